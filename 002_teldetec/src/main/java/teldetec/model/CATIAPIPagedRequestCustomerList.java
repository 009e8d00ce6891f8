package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestCustomerList' used in service function calls.
 */

public class CATIAPIPagedRequestCustomerList {
	
}
