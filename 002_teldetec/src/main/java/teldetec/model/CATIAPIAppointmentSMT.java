package teldetec.model;

/**
 * Class representing a single data record of the entity 'AppointmentSMT'.
 */

public class CATIAPIAppointmentSMT {
	
	public String        _cid							= null;

	
	/**
	* The id of the parent study the record belongs to.
	*/
	public String        _id							= null;

	
	/**
	 * Primitive long, 0 when unset. locale is a free string, and nothing here limits a study to
	 * one txt per locale.
	 */
	public long          _rev								= 0L;

	
	/**
	* The shortcut language for the SMT
	*/
	public String        locale							= null;

	
	/**
	* The id of the study the record belongs to. Mandatory created field.
	*/
	public String        studyID						= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* The text of the Systemmessage for the appointments
	*/
	public String        txt							= null;

	
}
