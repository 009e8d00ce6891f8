package teldetec.model;

/**
 * Class representing the data of the entity 'SingleStudyAddressPrequotaCheckResult' used in service function calls.
 */

public class CATIAPISingleStudyAddressPrequotaCheckResult {
	
}
