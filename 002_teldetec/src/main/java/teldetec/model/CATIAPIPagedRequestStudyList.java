package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestStudyList' used in service function calls.
 */

public class CATIAPIPagedRequestStudyList {
	
}
