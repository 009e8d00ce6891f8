package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AppointmentTimeslots' that can be used as a parameter in service function calls.
 */

public class CATIAPIAppointmentTimeslotsParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAppointmentTimeslots[] data							= null;

	
}
