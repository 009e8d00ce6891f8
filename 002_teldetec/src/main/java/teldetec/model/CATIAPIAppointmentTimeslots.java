package teldetec.model;

import java.time.LocalTime;

/**
 * Class representing a single data record of the entity 'AppointmentTimeslots'.
 */

public class CATIAPIAppointmentTimeslots {
	
	public String        _cid							= null;

	
	/**
	* The id of the parent study the record belongs to.
	*/
	public String        _id							= null;

	
	public long          _rev								= 0L;

	
	/**
	 * A String, not a number or DayOfWeek, so its values are not checked here. start and end are
	 * LocalTime with no date or offset, and end is not checked to follow start.
	 */
	public String        dayIndexOfWeek					= null;

	
	/**
	* The id of the customer the record belongs to. Mandatory created field.
	*/
	public String        customerID						= null;

	
	/**
	* The id of the study the record belongs to. Mandatory created field.
	*/
	public String        studyID						= null;

	
	/**
	* The begin time of the timeslot
	*/
	public LocalTime     start							= null;

	
	/**
	* The end time of the timeslot
	*/
	public LocalTime     end							= null;

	
	/**
	* The type of the appo to set the limitation for: "InitialBooking", "Inbound", "Outbound", "Order", ... 
	*/
	public String        appoType						= null;

	
}
