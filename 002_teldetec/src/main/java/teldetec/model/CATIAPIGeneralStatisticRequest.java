package teldetec.model;

/**
 * Class representing the data of the entity 'GeneralStatisticRequest' used in service function calls.
 */

public class CATIAPIGeneralStatisticRequest {
	
}
