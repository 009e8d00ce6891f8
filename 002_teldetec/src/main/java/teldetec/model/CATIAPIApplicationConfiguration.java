package teldetec.model;

/**
 * Class representing a single data record of the entity 'ApplicationConfiguration'.
 */

public class CATIAPIApplicationConfiguration {
	
	public String        _cid							= null;

	
	/**
	* The ID of the application configuration record.
	*/
	public String        _id							= null;

	
	/**
	 * Primitive long, so an unset value reads as 0; the other fields stay null until assigned.
	 */
	public long          _rev								= 0L;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* The name of the application
	*/
	public String        appName						= null;

	
}
