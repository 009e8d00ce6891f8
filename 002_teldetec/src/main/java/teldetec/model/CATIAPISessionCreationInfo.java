package teldetec.model;

/**
 * Class representing a single data record of the entity 'SessionCreationInfo'.
 */

public class CATIAPISessionCreationInfo {
	
	/**
	* The name of the customer to log in to.
	*/
	public String        customerName							= null;

	
	/**
	* The login of the user.
	*/
	public String        login							= null;

	
	/**
	* The password of the user.
	*/
	public String        password							= null;

	
	/**
	* The application that opens the session (see CATIENUMAPPLICATION).
	*/
	public String        application							= null;

	
}
