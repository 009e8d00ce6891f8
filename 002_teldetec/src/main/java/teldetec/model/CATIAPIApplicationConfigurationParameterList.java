package teldetec.model;

/**
 * A class holding a list of data records of the entity 'ApplicationConfiguration' that can be used as a parameter in service function calls.
 */

public class CATIAPIApplicationConfigurationParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIApplicationConfiguration[] data							= null;

	
}
