package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterQueueMembership' used in service function calls.
 */

public class CATIAPIParameterQueueMembership {
	
}
