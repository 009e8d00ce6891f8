package teldetec.model;

/**
 * Class representing the data of the entity 'ParameterScheduleQMembership' used in service function calls.
 */

public class CATIAPIParameterScheduleQMembership {
	
}
