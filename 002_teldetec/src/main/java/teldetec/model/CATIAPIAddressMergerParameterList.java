package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AddressMerger' that can be used as a parameter in service function calls.
 */

public class CATIAPIAddressMergerParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAddressMerger[] data							= null;

	
}
