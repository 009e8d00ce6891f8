package teldetec.model;

/**
 * Class representing the data of the entity 'MessageTextRequest' used in service function calls.
 */

public class CATIAPIMessageTextRequest {
	
}
