package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterAddressSearch' used in service function calls.
 */

public class CATIAPIParameterAddressSearch {
	
}
