package teldetec.model;

/**
 * Class representing a single data record of the entity 'StudyPreQuotaCell'.
 */

public class CATIAPIStudyPreQuotaCell {
	
	/**
	* The value (name) of the prequota cell.
	*/
	public String        value							= null;

	
}
