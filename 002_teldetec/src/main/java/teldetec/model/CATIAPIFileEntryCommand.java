package teldetec.model;

/**
 * Class representing the data of the entity 'FileEntryCommand' used in service function calls.
 */

public class CATIAPIFileEntryCommand {
	
}
