package teldetec.model;

/**
 * Class representing the data of the entity 'InitializeCreationInfo' used in service function calls.
 */

public class CATIAPIInitializeCreationInfo {
	
}
