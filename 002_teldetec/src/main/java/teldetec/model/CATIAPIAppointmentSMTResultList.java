package teldetec.model;

import java.time.OffsetDateTime;

/**
 * A class holding a list of data records of the entity 'AppointmentSMT' that can be retrieved from service function calls.
 */

public class CATIAPIAppointmentSMTResultList {
	
	/**
	* Indicates whether the operation was successful or not.
	*/
	public Boolean       success						= null;

	
	/**
	* Reserved
	*/
	public long          dbgss							= 0L;

	
	/**
	* Information about an (eventual) error that occurred in the database or the application related to a specific operation (see message, status and reason for additional error information).
	*/
	public CATIAPIError	 error 		   	   				= null;

	
	/**
	* Reserved
	*/
	public long          dbgms							= 0L;

	
	/**
	* Reserved
	*/
	public String        dbgapi						= null;

	
	/**
	* Reserved
	*/
	public String        dbgloc						= null;

	
	/**
	* Reserved
	*/
	public OffsetDateTime dbts								= null;

	
	/**
	* Reserved
	*/
	public CATIAPIExecutionHint execHint						= null;

	
	/**
	 * Primitive count, 0 when unset; nothing in this class ties it to data.length, so read each on
	 * its own. success is a Boolean, so null stays distinct from false. data stays null until
	 * assigned.
	 */
	public long          total							= 0L;

	
	/**
	* The list of data records retrieved from the service function call (can be an empty list).
	*/
	public CATIAPIAppointmentSMT[] data							= null;

	
}
