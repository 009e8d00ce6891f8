package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterAlternateStudy' used in service function calls.
 */

public class CATIAPIParameterAlternateStudy {
	
}
