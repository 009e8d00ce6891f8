package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AddressFieldRole' that can be used as a parameter in service function calls.
 */

public class CATIAPIAddressFieldRoleParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAddressFieldRole[] data							= null;

	
}
