package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterDeletion' used in service function calls.
 */

public class CATIAPIParameterDeletion {
	
}
