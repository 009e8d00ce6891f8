package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AddressQueue' that can be used as a parameter in service function calls.
 */

public class CATIAPIAddressQueueParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAddressQueue[] data							= null;

	
}
