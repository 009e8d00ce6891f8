package teldetec.model;

/**
 * Class representing a single data record of the entity 'PRStudyPrequotaList'.
 */

public class CATIAPIPRStudyPrequotaList {
	
	/**
	 * Paging values default to 0; the ID strings default to null.
	 */
	public long          limit							= 0L;

	
	public long          start							= 0L;

	
	public String        customerID							= null;

	
	public String        studyID							= null;

	
	public String        prequotaID							= null;

	
}
