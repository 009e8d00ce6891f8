package teldetec.model;

/**
 * Class representing the data of the entity 'PRAddressQueueMembershipList' used in service function calls.
 */

public class CATIAPIPRAddressQueueMembershipList {
	
}
