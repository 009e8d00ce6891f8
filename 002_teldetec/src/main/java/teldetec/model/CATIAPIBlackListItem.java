package teldetec.model;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIBlackListItem {
	
	public String        customerID						= null;

	
	public String        blackListID					= null;

	
	/**
	 * Holds a single item, so several items need several objects.
	 */
	public String        item							= null;

	
}
