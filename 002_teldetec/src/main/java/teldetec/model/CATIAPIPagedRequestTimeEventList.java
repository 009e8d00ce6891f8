package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestTimeEventList' used in service function calls.
 */

public class CATIAPIPagedRequestTimeEventList {
	
}
