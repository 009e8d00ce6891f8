package teldetec.model;

/**
 * Class representing a single data record of the entity 'PagedRequestStudyOrientedList'.
 */

public class CATIAPIPagedRequestStudyOrientedList {
	
	/**
	 * Paging fields start at 0 and the IDs at null.
	 */
	public long          limit							= 0L;

	
	public long          start							= 0L;

	
	public String        customerID							= null;

	
	public String        studyID							= null;

	
}
