package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterStudyQueueIDList' used in service function calls.
 */

public class CATIAPIParameterStudyQueueIDList {
	
}
