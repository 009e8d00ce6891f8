package teldetec.model;

/**
 * Class representing the data of the entity 'TextMessageCreationInfo' used in service function calls.
 */

public class CATIAPITextMessageCreationInfo {
	
}
