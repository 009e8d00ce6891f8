package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterCustomerList' used in service function calls.
 */

public class CATIAPIParameterCustomerList {
	
}
