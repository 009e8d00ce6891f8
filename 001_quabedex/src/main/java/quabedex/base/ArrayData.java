package quabedex.base;

/**
 * Counting over the values of an array, for the compute functions count and hasduplicatevalues.
 */
public interface ArrayData
{
	/**
	 * @return how many positions hold the value (a missing value counts the empty positions)
	 */
	int countOf(NumericValue value);

	/**
	 * @return how many valid values repeat a value found at an earlier position
	 */
	int countDuplicates();
}
