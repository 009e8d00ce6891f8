package teldetec.model;

/**
 * Class representing a single data record of the entity 'ApplicationConfigurationValue'.
 */

public class CATIAPIApplicationConfigurationValue {
	
	public String        _cid							= null;

	
	/**
	* The ID of the application configuration record.
	*/
	public String        _id							= null;

	
	/**
	 * Primitive long, 0 when unset. key and value are plain strings, so any typed value must be
	 * parsed by the reader, and nothing here keeps keys unique.
	 */
	public long          _rev								= 0L;

	
	/**
	* Key for the application configuration
	*/
	public String        key							= null;

	
	/**
	* Value for the application configuration
	*/
	public String        value							= null;

	
	/**
	* Optional topic for the application configuration (Used for Notification Database)
	*/
	public String        topic							= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* The id of the user the record belongs to.
	*/
	public String        userOwnerID					= null;

	
	/**
	* Reference to the application
	*/
	public String        applicationID					= null;

	
}
