package teldetec.model;

/**
 * Class representing a single data record of the entity 'CaseIDNameSpace'.
 */

public class CATIAPICaseIDNameSpace {
	
	public String        _cid							= null;

	
	/**
	* CaseIDNameSpace id, PK
	*/
	public String        _id							= null;

	
	/**
	 * Primitive long, 0 when unset; name is not checked for uniqueness here.
	 */
	public long          _rev								= 0L;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* Name of the namespace
	*/
	public String        name							= null;

	
}
