package teldetec.model;

/**
 * Class representing a single data record of the entity 'ParameterDialerSoundOff'.
 */

public class CATIAPIParameterDialerSoundOff {
	
	/**
	 * All four IDs default to null until the caller sets them.
	 */
	public String        aqmID							= null;

	
	public String        customerID							= null;

	
	public String        sessionID							= null;

	
	public String        studyID							= null;

	
}
