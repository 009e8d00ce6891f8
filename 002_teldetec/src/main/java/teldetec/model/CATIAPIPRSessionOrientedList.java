package teldetec.model;

/**
 * Class representing the data of the entity 'PRSessionOrientedList' used in service function calls.
 */

public class CATIAPIPRSessionOrientedList {
	
}
