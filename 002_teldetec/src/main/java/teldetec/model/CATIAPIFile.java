package teldetec.model;

/**
 * Class representing the data of the entity 'File' used in service function calls.
 */

public class CATIAPIFile {
	
}
