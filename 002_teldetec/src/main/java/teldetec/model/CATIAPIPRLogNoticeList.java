package teldetec.model;

/**
 * Class representing the data of the entity 'PRLogNoticeList' used in service function calls.
 */

public class CATIAPIPRLogNoticeList {
	
}
