package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterDialerSetStatusObject' used in service function calls.
 */

public class CATIAPIParameterDialerSetStatusObject {
	
}
