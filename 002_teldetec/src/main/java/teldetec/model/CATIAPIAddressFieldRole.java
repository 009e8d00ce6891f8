package teldetec.model;

/**
 * Class representing a single data record of the entity 'AddressFieldRole'.
 */

public class CATIAPIAddressFieldRole {
	
	/**
	 * Every field here is a plain public value with no checks, so mandatory fields such as
	 * customerID and studyID must be set by the caller.
	 */
	public String        _cid							= null;

	
	public String        _id							= null;

	
	/**
	 * Primitive long, so an unset value reads as 0 and cannot be told apart from an explicit zero.
	 */
	public long          _rev								= 0L;

	
	/**
	* The name of the delivered data field
	*/
	public String        attributeName					= null;

	
	/**
	* The type of the data field: "Text", "DateTime", "Date", "Decimal", "Integer", "Boolean"
	*/
	public String        dataType						= null;

	
	/**
	* The role of the data field (will be available for the interviewer): "Email", "Salutation1", "Salutation2", "Salutation3", "FirstName", "Surname", "Title", "Organization", "Department", "Mobile", "Zip", "City", "Street", "Position", "Street", "LastContactDate", "NextContactDate", "WebsiteURL", "NextAppointmentDate", "NextLastAppointmentData", "Menu", "Menu1", "Menu2", "Menu3"
	*/
	public String        role							= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* The id of the study the record belongs to. Mandatory created field.
	*/
	public String        studyID						= null;

	
	/**
	* Export header of the data field in the Q-DOT.
	*/
	public String        qDotExportName					= null;

	
	/**
	* The name of the exported under label.
	*/
	public String        exportedUnderLabel				= null;

	
	/**
	* The name of the field in which values will be stored (in the schema of the underlying database)
	*/
	public String        exportedInFieldName			= null;

	
	public String        exportedColumnValue			= null;

	
	/**
	 * The three flags are Boolean objects, so null stays distinct from false.
	 */
	public Boolean       interviewerViewable			= null;

	
	public Boolean       interviewerEditable			= null;

	
	public Boolean       supervisorEditable				= null;

	
}
