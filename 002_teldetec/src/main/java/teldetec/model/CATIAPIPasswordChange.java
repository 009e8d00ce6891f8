package teldetec.model;

/**
 * Class representing the data of the entity 'PasswordChange' used in service function calls.
 */

public class CATIAPIPasswordChange {
	
}
