package teldetec.model;

/**
 * A class holding a list of data records of the entity 'GeneralComputerServer' that can be used as a parameter in service function calls.
 */

public class CATIAPIGeneralComputerServerParameterList {
	
}
