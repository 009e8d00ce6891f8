package teldetec.model;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIBlackListFile {
	
	public String        customerID						= null;

	
	public String        blackListID					= null;

	
	public String        fileName						= null;

	
	/**
	 * A free string; nothing here restricts which import types are accepted.
	 */
	public String        importType						= null;

	
}
