package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestUserList' used in service function calls.
 */

public class CATIAPIPagedRequestUserList {
	
}
