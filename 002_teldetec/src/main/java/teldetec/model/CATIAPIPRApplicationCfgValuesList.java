package teldetec.model;

/**
 * Class representing the data of the entity 'PRApplicationCfgValuesList' used in service function calls.
 */

public class CATIAPIPRApplicationCfgValuesList {
	
}
