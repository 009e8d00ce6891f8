package teldetec.model;

/**
 * Information about an error that occurred in the database or the application.
 */

public class CATIAPIError {
	
	/**
	* The error code of the failed operation.
	*/
	public long          code							= 0L;

	
	/**
	* The readable text of the error.
	*/
	public String        errorText							= null;

	
}
