package teldetec.model;

/**
 * Class representing the data of the entity 'PROOPOrientedList' used in service function calls.
 */

public class CATIAPIPROOPOrientedList {
	
}
