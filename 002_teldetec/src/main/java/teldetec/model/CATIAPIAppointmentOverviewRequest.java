package teldetec.model;

import java.time.OffsetDateTime;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIAppointmentOverviewRequest {
	
	public String        customerID						= null;

	
	/**
	 * idList and queueIDList are single strings rather than arrays, so several ids must be packed
	 * into one value.
	 */
	public String        idList							= null;

	
	public OffsetDateTime startTS							= null;

	
	public OffsetDateTime stopTS								= null;

	
	/**
	* Indicates whether entries containing a 0 in the count column should be removed or not.
	*/
	public Boolean       removeEmptyEntries				= null;

	
	public String        reportType						= null;

	
	public String        queueIDList					= null;

	
}
