package teldetec.model;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIBlackListParameter {
	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	 * Stays null until assigned, like customerID; nothing here checks either.
	 */
	public String        blackListID					= null;

	
}
