package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterDialerWithFilename' used in service function calls.
 */

public class CATIAPIParameterDialerWithFilename {
	
}
