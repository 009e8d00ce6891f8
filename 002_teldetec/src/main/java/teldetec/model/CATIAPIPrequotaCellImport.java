package teldetec.model;

/**
 * Class representing the data of the entity 'PrequotaCellImport' used in service function calls.
 */

public class CATIAPIPrequotaCellImport {
	
}
