package teldetec.model;

/**
 * Class representing the data of the entity 'PRAddressInUseListQuery' used in service function calls.
 */

public class CATIAPIPRAddressInUseListQuery {
	
}
