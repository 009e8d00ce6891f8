package teldetec.model;

/**
 * Class representing the data of the entity 'PRTaskQueues' used in service function calls.
 */

public class CATIAPIPRTaskQueues {
	
}
