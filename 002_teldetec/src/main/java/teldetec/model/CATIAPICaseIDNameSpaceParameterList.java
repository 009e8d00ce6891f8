package teldetec.model;

/**
 * A class holding a list of data records of the entity 'CaseIDNameSpace' that can be used as a parameter in service function calls.
 */

public class CATIAPICaseIDNameSpaceParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPICaseIDNameSpace[] data							= null;

	
}
