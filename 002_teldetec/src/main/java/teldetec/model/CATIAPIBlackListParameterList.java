package teldetec.model;

/**
 * A class holding a list of data records of the entity 'BlackList' that can be used as a parameter in service function calls.
 */

public class CATIAPIBlackListParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIBlackList[] data								= null;

	
}
