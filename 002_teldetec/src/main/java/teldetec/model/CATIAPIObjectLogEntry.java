package teldetec.model;

/**
 * Class representing the data of the entity 'ObjectLogEntry' used in service function calls.
 */

public class CATIAPIObjectLogEntry {
	
}
