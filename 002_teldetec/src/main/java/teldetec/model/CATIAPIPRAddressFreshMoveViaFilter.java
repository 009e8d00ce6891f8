package teldetec.model;

/**
 * Class representing the data of the entity 'PRAddressFreshMoveViaFilter' used in service function calls.
 */

public class CATIAPIPRAddressFreshMoveViaFilter {
	
}
