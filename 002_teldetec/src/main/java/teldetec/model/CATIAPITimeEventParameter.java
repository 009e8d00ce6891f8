package teldetec.model;

/**
 * Class representing the data of the entity 'TimeEventParameter' used in service function calls.
 */

public class CATIAPITimeEventParameter {
	
}
