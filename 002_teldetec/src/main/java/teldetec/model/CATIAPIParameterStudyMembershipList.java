package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterStudyMembershipList' used in service function calls.
 */

public class CATIAPIParameterStudyMembershipList {
	
}
