package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterAddressExport' used in service function calls.
 */

public class CATIAPIParameterAddressExport {
	
}
