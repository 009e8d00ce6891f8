package teldetec.model;

/**
 * Class representing the data of the entity 'LogMessage' used in service function calls.
 */

public class CATIAPILogMessage {
	
}
