package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AddressQueueMembership' that can be used as a parameter in service function calls.
 */

public class CATIAPIAddressQueueMembershipParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAddressQueueMembership[] data							= null;

	
}
