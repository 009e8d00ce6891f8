package teldetec.model;

import java.time.OffsetDateTime;

/**
 * Class representing the result data of a service function (different from a single data record).
 */

public class CATIAPIStringResult {
	
	/**
	* Indicates whether the operation was successful or not.
	*/
	public Boolean       success							= null;

	
	/**
	* Reserved
	*/
	public long          dbgss							= 0L;

	
	/**
	* Information about an (eventual) error that occurred in the database or the application related to a specific operation (see message, status and reason for additional error information).
	*/
	public CATIAPIError  error							= null;

	
	/**
	* Reserved
	*/
	public long          dbgms							= 0L;

	
	/**
	* Reserved
	*/
	public String        dbgapi							= null;

	
	/**
	* Reserved
	*/
	public String        dbgloc							= null;

	
	/**
	* Reserved
	*/
	public OffsetDateTime dbts							= null;

	
	/**
	* Reserved
	*/
	public CATIAPIExecutionHint execHint							= null;

	
}
