package teldetec.model;

import java.time.OffsetDateTime;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIChartStatisticRequest {
	
	/**
	 * limit, start and page are primitive longs, so unset paging values read as 0,
	 * indistinguishable from an explicit 0.
	 */
	public long          limit							= 0L;

	
	public long          start							= 0L;

	
	public long          page							= 0L;

	
	public String        gsquery						= null;

	
	public String        gssort						= null;

	
	public String        filter						= null;

	
	public String        sort							= null;

	
	public String        query							= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	public String        statisticType					= null;

	
	/**
	 * domainID and studyID are arrays that stay null until set, unlike the single-string ids
	 * elsewhere.
	 */
	public String[]      domainID						= null;

	
	public String        statisticDurationType			= null;

	
	public OffsetDateTime startTS							= null;

	
	public OffsetDateTime stopTS								= null;

	
	public String[]      studyID						= null;

	
	public String        attribute						= null;

	
}
