package teldetec.model;

/**
 * A class holding a list of data records of the entity 'AppointmentRetryConfigValue' that can be used as a parameter in service function calls.
 */

public class CATIAPIAppointmentRetryConfigValueParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIAppointmentRetryConfigValue[] data							= null;

	
}
