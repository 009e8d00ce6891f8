package teldetec.model;

/**
 * Class representing the data of the entity 'PRSourceCodeList' used in service function calls.
 */

public class CATIAPIPRSourceCodeList {
	
}
