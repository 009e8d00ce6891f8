package teldetec.model;

/**
 * Class representing a single data record of the entity 'AddressQueueMembershipRecordData'.
 */

public class CATIAPIAddressQueueMembershipRecordData {
	
	/**
	 * Holds one named column value for one queue entry. recordValue is a String whatever the
	 * column holds, so typed values need parsing by the reader. editable and viewable are Boolean
	 * objects, so null stays distinct from false.
	 */
	public String        _cid							= null;

	
	/**
	* The ID of the record data: a combination of _id of the Address Queue Membership and the name of the data column
	*/
	public String        _id							= null;

	
	/**
	* Not used
	*/
	public long          _rev								= 0L;

	
	/**
	* The ID of the address record placed in the study queue, that this data row belongs to
	*/
	public String        aid							= null;

	
	/**
	* The ID of the customer to which the study belongs, that this data row belongs to
	*/
	public String        cid							= null;

	
	/**
	* The ID of the study to which the entry in the address queue belongs, that this data row belongs to
	*/
	public String        sid							= null;

	
	/**
	* The ID of the study queue to in which the entry in the address queue is placed, that this data row belongs to
	*/
	public String        qid							= null;

	
	/**
	* The name of the data record.
	*/
	public String        columnName						= null;

	
	/**
	* The value and means of the data record.
	*/
	public String        recordValue					= null;

	
	/**
	* The address field role that can be filled in with the value of this data record
	*/
	public String        addressFieldRole				= null;

	
	/**
	* Boolean value indicating, if the field is editable for intterviewers
	*/
	public Boolean       editable						= null;

	
	/**
	* The name of the appropriate data field that filled with this data record value in export file
	*/
	public String        recordExportName				= null;

	
	/**
	* Boolean value indicating, if the field is visible for intterviewers
	*/
	public Boolean       viewable						= null;

	
}
