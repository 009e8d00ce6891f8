package teldetec.model;

/**
 * Class representing the data of the entity 'PRUserManualTimeRequests' used in service function calls.
 */

public class CATIAPIPRUserManualTimeRequests {
	
}
