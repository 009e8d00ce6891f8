package teldetec.model;

/**
 * Reserved
 */

public class CATIAPIExecutionHint {
	
}
