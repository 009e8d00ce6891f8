package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterStudyList' used in service function calls.
 */

public class CATIAPIParameterStudyList {
	
}
