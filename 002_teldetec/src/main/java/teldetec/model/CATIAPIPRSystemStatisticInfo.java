package teldetec.model;

/**
 * Class representing the data of the entity 'PRSystemStatisticInfo' used in service function calls.
 */

public class CATIAPIPRSystemStatisticInfo {
	
}
