package teldetec.model;

/**
 * Class representing the data of the entity 'PRDialerOrientedList' used in service function calls.
 */

public class CATIAPIPRDialerOrientedList {
	
}
