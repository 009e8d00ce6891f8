package teldetec.model;

/**
 * Class representing the data of the entity 'ParamaterAddressQueueRequest' used in service function calls.
 */

public class CATIAPIParamaterAddressQueueRequest {
	
}
