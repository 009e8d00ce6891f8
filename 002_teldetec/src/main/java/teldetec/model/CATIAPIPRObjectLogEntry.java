package teldetec.model;

/**
 * Class representing the data of the entity 'PRObjectLogEntry' used in service function calls.
 */

public class CATIAPIPRObjectLogEntry {
	
}
