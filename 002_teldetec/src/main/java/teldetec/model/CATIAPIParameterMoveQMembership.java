package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterMoveQMembership' used in service function calls.
 */

public class CATIAPIParameterMoveQMembership {
	
}
