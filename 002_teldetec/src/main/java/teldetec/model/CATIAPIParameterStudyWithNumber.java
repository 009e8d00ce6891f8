package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterStudyWithNumber' used in service function calls.
 */

public class CATIAPIParameterStudyWithNumber {
	
}
