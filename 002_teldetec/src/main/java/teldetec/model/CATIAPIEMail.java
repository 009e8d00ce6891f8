package teldetec.model;

/**
 * Class representing the data of the entity 'EMail' used in service function calls.
 */

public class CATIAPIEMail {
	
}
