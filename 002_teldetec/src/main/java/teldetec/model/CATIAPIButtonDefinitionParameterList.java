package teldetec.model;

/**
 * A class holding a list of data records of the entity 'ButtonDefinition' that can be used as a parameter in service function calls.
 */

public class CATIAPIButtonDefinitionParameterList {
	
	/**
	 * Stays null until assigned; no empty array is substituted here.
	 */
	public CATIAPIButtonDefinition[] data							= null;

	
}
