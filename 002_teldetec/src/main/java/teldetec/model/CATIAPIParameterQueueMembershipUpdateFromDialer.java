package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterQueueMembershipUpdateFromDialer' used in service function calls.
 */

public class CATIAPIParameterQueueMembershipUpdateFromDialer {
	
}
