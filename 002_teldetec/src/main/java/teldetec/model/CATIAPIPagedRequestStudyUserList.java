package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestStudyUserList' used in service function calls.
 */

public class CATIAPIPagedRequestStudyUserList {
	
}
