package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterProjectDialerObject' used in service function calls.
 */

public class CATIAPIParameterProjectDialerObject {
	
}
