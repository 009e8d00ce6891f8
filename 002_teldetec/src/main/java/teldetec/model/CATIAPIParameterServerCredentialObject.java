package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterServerCredentialObject' used in service function calls.
 */

public class CATIAPIParameterServerCredentialObject {
	
}
