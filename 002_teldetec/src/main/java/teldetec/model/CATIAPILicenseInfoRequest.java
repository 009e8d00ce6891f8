package teldetec.model;

/**
 * Class representing the data of the entity 'LicenseInfoRequest' used in service function calls.
 */

public class CATIAPILicenseInfoRequest {
	
}
