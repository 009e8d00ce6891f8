package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AppointmentSMT' that can be used as a parameter in service function calls.
 */

public class CATIAPIAppointmentSMTParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAppointmentSMT[] data							= null;

	
}
