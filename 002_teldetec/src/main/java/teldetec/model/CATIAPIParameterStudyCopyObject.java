package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterStudyCopyObject' used in service function calls.
 */

public class CATIAPIParameterStudyCopyObject {
	
}
