package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterStudyIDs' used in service function calls.
 */

public class CATIAPIParameterStudyIDs {
	
}
