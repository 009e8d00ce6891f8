package teldetec.model;

/**
 * Class representing a single data record of the entity 'AppointmentRetryConfigValue'.
 */

public class CATIAPIAppointmentRetryConfigValue {
	
	/**
	 * Times in sVal and scheduledValues are plain strings, not LocalTime, so their format is not
	 * checked here.
	 */
	public String        _cid							= null;

	
	/**
	* The id of the parent study the record belongs to. Mandatory created field.
	*/
	public String        _id							= null;

	
	/**
	 * Primitive long, like min and max below, so unset values read as 0; nothing here checks that
	 * min does not exceed max.
	 */
	public long          _rev								= 0L;

	
	/**
	* The id of the study the record belongs to. Mandatory created field.
	*/
	public String        studyID						= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* Min values of seconds, minutes and hours.
	*/
	public long          min							= 0L;

	
	/**
	* Max parts of a line emphasised by the property Min.
	*/
	public long          max							= 0L;

	
	/**
	* The type of the retry config value: "Intervals" (Retry intervals), "Values" (Retry values), "HitCounter" (Hit counter values), "Lengths" (Time intervall gap values), ... 
	*/
	public String        retryType						= null;

	
	/**
	* The string value of the retry config value: like "13:00:00" or "13:00:00"
	*/
	public String        sVal							= null;

	
	/**
	* The appointment type: "UserFixed", "AgentFixed", "AgentFlexible", "AppoOnly", "FriendlyCodes"
	*/
	public String        appointmentType				= null;

	
	/**
	* Scheduled values of the retry values.
	*/
	public String        scheduledValues				= null;

	
}
