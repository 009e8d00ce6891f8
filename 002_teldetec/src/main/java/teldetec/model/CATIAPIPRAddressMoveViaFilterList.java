package teldetec.model;

/**
 * Class representing the data of the entity 'PRAddressMoveViaFilterList' used in service function calls.
 */

public class CATIAPIPRAddressMoveViaFilterList {
	
}
