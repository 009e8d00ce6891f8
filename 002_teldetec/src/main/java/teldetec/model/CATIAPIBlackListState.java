package teldetec.model;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIBlackListState {
	
	public String        customerID						= null;

	
	public String        blackListID					= null;

	
	/**
	 * Boolean object, so null stays distinct from both false and true.
	 */
	public Boolean       enabled						= null;

	
}
