package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequest' used in service function calls.
 */

public class CATIAPIPagedRequest {
	
}
