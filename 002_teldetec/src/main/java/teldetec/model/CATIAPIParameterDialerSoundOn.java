package teldetec.model;

/**
 * Class representing a single data record of the entity 'ParameterDialerSoundOn'.
 */

public class CATIAPIParameterDialerSoundOn {
	
	public String        aqmID							= null;

	
	public String        customerID							= null;

	
	/**
	 * The only field beyond the four IDs shared with ParameterDialerSoundOff.
	 */
	public String        filename							= null;

	
	public String        sessionID							= null;

	
	public String        studyID							= null;

	
}
