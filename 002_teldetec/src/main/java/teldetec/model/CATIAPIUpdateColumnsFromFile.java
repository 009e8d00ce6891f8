package teldetec.model;

/**
 * Class representing the data of the entity 'UpdateColumnsFromFile' used in service function calls.
 */

public class CATIAPIUpdateColumnsFromFile {
	
}
