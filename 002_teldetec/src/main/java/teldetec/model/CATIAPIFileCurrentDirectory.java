package teldetec.model;

/**
 * Class representing the data of the entity 'FileCurrentDirectory' used in service function calls.
 */

public class CATIAPIFileCurrentDirectory {
	
}
