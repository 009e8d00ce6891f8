package teldetec.model;

import java.time.OffsetDateTime;

/**
 * Class representing a single data record of the entity 'AppointmentOverviewEntry'.
 */

public class CATIAPIAppointmentOverviewEntry {
	
	/**
	* The id of the study the record belongs to. Mandatory created field.
	*/
	public String        studyID						= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	public String        studyInfo						= null;

	
	/**
	 * fromTS and toTS stay null until set, and nothing here checks that fromTS precedes toTS.
	 * booked is a long, 0 when unset.
	 */
	public OffsetDateTime fromTS								= null;

	
	public OffsetDateTime toTS									= null;

	
	/**
	* Booked appointments in the given study
	*/
	public long          booked							= 0L;

	
}
