package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterSkillList' used in service function calls.
 */

public class CATIAPIParameterSkillList {
	
}
