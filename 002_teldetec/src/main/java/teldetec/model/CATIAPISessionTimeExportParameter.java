package teldetec.model;

/**
 * Class representing the data of the entity 'SessionTimeExportParameter' used in service function calls.
 */

public class CATIAPISessionTimeExportParameter {
	
}
