package teldetec.model;

/**
 * Class representing a single data record of the entity 'Session'.
 */

public class CATIAPISession {
	
	/**
	* The ID of the session, appended to every request URL of the session.
	*/
	public String        _id							= null;

	
}
