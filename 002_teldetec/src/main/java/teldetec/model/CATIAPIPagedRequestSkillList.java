package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestSkillList' used in service function calls.
 */

public class CATIAPIPagedRequestSkillList {
	
}
