package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterFindAQM' used in service function calls.
 */

public class CATIAPIParameterFindAQM {
	
}
