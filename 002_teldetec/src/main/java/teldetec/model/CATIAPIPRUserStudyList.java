package teldetec.model;

/**
 * Class representing the data of the entity 'PRUserStudyList' used in service function calls.
 */

public class CATIAPIPRUserStudyList {
	
}
