package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterCheckAddressesAgainstPrequota' used in service function calls.
 */

public class CATIAPIParameterCheckAddressesAgainstPrequota {
	
}
