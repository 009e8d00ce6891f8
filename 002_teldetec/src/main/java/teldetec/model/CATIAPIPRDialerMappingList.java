package teldetec.model;

/**
 * Class representing the data of the entity 'PRDialerMappingList' used in service function calls.
 */

public class CATIAPIPRDialerMappingList {
	
}
