package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterDirectoryContent' used in service function calls.
 */

public class CATIAPIParameterDirectoryContent {
	
}
