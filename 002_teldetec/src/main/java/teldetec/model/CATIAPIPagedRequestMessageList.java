package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestMessageList' used in service function calls.
 */

public class CATIAPIPagedRequestMessageList {
	
}
