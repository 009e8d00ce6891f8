package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterSessionObject' used in service function calls.
 */

public class CATIAPIParameterSessionObject {
	
}
