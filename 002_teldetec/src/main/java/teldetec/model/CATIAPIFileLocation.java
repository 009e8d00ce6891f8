package teldetec.model;

/**
 * Class representing the data of the entity 'FileLocation' used in service function calls.
 */

public class CATIAPIFileLocation {
	
}
