package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AddressQueueUserMembership' that can be used as a parameter in service function calls.
 */

public class CATIAPIAddressQueueUserMembershipParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAddressQueueUserMembership[] data							= null;

	
}
