package teldetec.model;

/**
 * Class representing the data of the entity 'PRUserSessionList' used in service function calls.
 */

public class CATIAPIPRUserSessionList {
	
}
