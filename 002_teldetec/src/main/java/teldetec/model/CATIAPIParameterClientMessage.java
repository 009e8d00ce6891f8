package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterClientMessage' used in service function calls.
 */

public class CATIAPIParameterClientMessage {
	
}
