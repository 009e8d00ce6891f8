package teldetec.model;

import java.time.OffsetDateTime;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIAppointmentCreationInfo {
	
	public String        customerID						= null;

	
	public String        studyID						= null;

	
	public String        queueID						= null;

	
	public String        entryID						= null;

	
	public String        appType						= null;

	
	/**
	 * Keeps its offset from UTC. It stays null until assigned, with no check that it lies ahead.
	 */
	public OffsetDateTime fireTS								= null;

	
	public String        logStatement					= null;

	
}
