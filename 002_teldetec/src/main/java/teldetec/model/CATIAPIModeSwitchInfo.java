package teldetec.model;

/**
 * Class representing the data of the entity 'ModeSwitchInfo' used in service function calls.
 */

public class CATIAPIModeSwitchInfo {
	
}
