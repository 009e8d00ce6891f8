package teldetec.model;

/**
 * Class representing the data of the entity 'PagedRequestCustomerOrientedList' used in service function calls.
 */

public class CATIAPIPagedRequestCustomerOrientedList {
	
}
