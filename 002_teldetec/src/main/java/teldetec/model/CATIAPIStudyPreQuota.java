package teldetec.model;

/**
 * Class representing a single data record of the entity 'StudyPreQuota'.
 */

public class CATIAPIStudyPreQuota {
	
	/**
	* The ID of the prequota.
	*/
	public String        _id							= null;

	
	/**
	* The name of the prequota.
	*/
	public String        name							= null;

	
}
