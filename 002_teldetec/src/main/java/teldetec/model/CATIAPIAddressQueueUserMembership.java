package teldetec.model;

/**
 * Class representing a single data record of the entity 'AddressQueueUserMembership'.
 */

public class CATIAPIAddressQueueUserMembership {
	
	/**
	 * Links one user to one address queue. User and study each carry their own customer id, and
	 * nothing here requires userCustomerID to equal studyCustomerID.
	 */
	public String        _cid							= null;

	
	/**
	* The unique ID of a user <-> (address) queue connection
	*/
	public String        _id							= null;

	
	/**
	 * Primitive long, so an unset value reads as 0 rather than null.
	 */
	public long          _rev								= 0L;

	
	/**
	* The id of the addressQueue record to which this connection belongs to, mandatory
	*/
	public String        addressQueueID					= null;

	
	/**
	* The number of the study to which this queue belongs to, mandatory
	*/
	public String        studyNumber					= null;

	
	/**
	* The first name of the user this queue connection belongs to
	*/
	public String        userFirstName					= null;

	
	/**
	* The id of the user this queue connection belongs to
	*/
	public String        userID							= null;

	
	/**
	* The customer id of the user this queue connection belongs to
	*/
	public String        userCustomerID					= null;

	
	/**
	* The customer id of the study this queue connection to which this queue connection belongs to
	*/
	public String        studyCustomerID				= null;

	
	/**
	* The last name of the user this queue connection belongs to
	*/
	public String        userName						= null;

	
	/**
	* The id of the study to which this queue belongs to, mandatory
	*/
	public String        studyID						= null;

	
}
