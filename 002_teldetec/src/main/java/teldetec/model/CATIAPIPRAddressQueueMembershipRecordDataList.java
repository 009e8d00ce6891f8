package teldetec.model;

/**
 * Class representing a single data record of the entity 'PRAddressQueueMembershipRecordDataList'.
 */

public class CATIAPIPRAddressQueueMembershipRecordDataList {
	
	/**
	 * Paging window fields; both default to 0 when the caller leaves them unset.
	 */
	public long          limit							= 0L;

	
	public long          start							= 0L;

	
	public String        customerID							= null;

	
	public String        studyID							= null;

	
	public String        queueID							= null;

	
	public String        aqmID							= null;

	
}
