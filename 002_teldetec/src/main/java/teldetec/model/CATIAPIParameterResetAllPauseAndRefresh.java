package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterResetAllPauseAndRefresh' used in service function calls.
 */

public class CATIAPIParameterResetAllPauseAndRefresh {
	
}
