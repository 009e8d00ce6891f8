package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterLogout' used in service function calls.
 */

public class CATIAPIParameterLogout {
	
}
