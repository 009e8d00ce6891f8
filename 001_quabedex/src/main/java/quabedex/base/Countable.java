package quabedex.base;

/**
 * Implemented by objects that report a single integer count through getCount.
 */
public interface Countable {

	/**
	 * Get the count value.
	 */
	public int getCount();
}
