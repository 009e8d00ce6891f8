package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterCustomerObject' used in service function calls.
 */

public class CATIAPIParameterCustomerObject {
	
}
