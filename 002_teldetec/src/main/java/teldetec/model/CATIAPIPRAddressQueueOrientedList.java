package teldetec.model;

/**
 * Class representing the data of the entity 'PRAddressQueueOrientedList' used in service function calls.
 */

public class CATIAPIPRAddressQueueOrientedList {
	
}
