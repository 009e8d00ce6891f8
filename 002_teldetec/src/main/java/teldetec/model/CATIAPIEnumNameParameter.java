package teldetec.model;

/**
 * Class representing the data of the entity 'EnumNameParameter' used in service function calls.
 */

public class CATIAPIEnumNameParameter {
	
}
