package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AddressManagement' that can be used as a parameter in service function calls.
 */

public class CATIAPIAddressManagementParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAddressManagement[] data						= null;

	
}
