package teldetec.model;

/**
 * Class representing a single data record of the entity 'AddressManagement'.
 */

public class CATIAPIAddressManagement {
	
	public String        _cid							= null;

	
	public String        _id							= null;

	
	/**
	 * Primitive long like every counter below, so unset values arrive as 0, indistinguishable from
	 * a real zero.
	 */
	public long          _rev								= 0L;

	
	/**
	* The total number of successful interviews in the study
	*/
	public long          totalNumberOfInterviewsWithSuccess = 0L;

	
	public long          lastImportNumber				= 0L;

	
	/**
	* The total number of interviews in the study
	*/
	public long          totalNumberOfCurrentInterviews	= 0L;

	
	public long          numberOfAddressesinUse			= 0L;

	
	/**
	 * Held as a whole-number long, so a fractional percentage cannot be stored here.
	 */
	public long          percentOpenPrequotaCells		= 0L;

	
	/**
	* The number of addresses marked as Retry (and not fresh) in the study
	*/
	public long          numberOfAddressesRetries		= 0L;

	
	/**
	* The number of fresh addresses in the study
	*/
	public long          numberOfFreshAddresses			= 0L;

	
	/**
	* The number of addresses marked as Appointment in the study
	*/
	public long          numberOfAppointments			= 0L;

	
	/**
	 * Kept as its own field beside totalNumbersOfInterviewsWanted; the class derives neither from
	 * the other.
	 */
	public long          totalNumberOfInterviewsNeeded	= 0L;

	
	/**
	* The total number of interviews wanted in the study
	*/
	public long          totalNumbersOfInterviewsWanted	= 0L;

	
	/**
	* Type of the address class in randdir
	*/
	public String        addressClassName				= null;

	
	/**
	* Name of the study
	*/
	public String        name							= null;

	
	public long          oop							= 0L;

	
}
