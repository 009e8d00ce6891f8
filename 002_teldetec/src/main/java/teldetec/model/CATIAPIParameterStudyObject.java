package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterStudyObject' used in service function calls.
 */

public class CATIAPIParameterStudyObject {
	
}
