package teldetec.model;

/**
 * A class holding a list of data records of the entity 'ApplicationConfigurationValue' that can be used as a parameter in service function calls.
 */

public class CATIAPIApplicationConfigurationValueParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIApplicationConfigurationValue[] data							= null;

	
}
