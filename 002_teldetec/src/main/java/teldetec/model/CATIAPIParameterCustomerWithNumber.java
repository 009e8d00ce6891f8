package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterCustomerWithNumber' used in service function calls.
 */

public class CATIAPIParameterCustomerWithNumber {
	
}
