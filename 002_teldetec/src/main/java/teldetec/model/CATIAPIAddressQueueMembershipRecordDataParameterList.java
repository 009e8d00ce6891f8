package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AddressQueueMembershipRecordData' that can be used as a parameter in service function calls.
 */

public class CATIAPIAddressQueueMembershipRecordDataParameterList {
	
	/**
	 * Stays null until assigned. It travels together with actingUserID in the same call.
	 */
	public CATIAPIAddressQueueMembershipRecordData[] data						= null;

	
	/**
	* User id is specified, only data fields that are accessible for the user are retrieved
	*/
	public String        actingUserID					= null;

	
}
