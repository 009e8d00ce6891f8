package teldetec.model;

/**
 * Class representing the data of the entity 'GeneralStudy' used in service function calls.
 */

public class CATIAPIGeneralStudy {
	
}
