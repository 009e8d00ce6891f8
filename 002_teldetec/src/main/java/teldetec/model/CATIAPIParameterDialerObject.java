package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterDialerObject' used in service function calls.
 */

public class CATIAPIParameterDialerObject {
	
}
