package quabedex.base;

/**
 * An element that is found by its name, e.g. in a {@link DataEntityList}.
 */
public interface NamedEntry
{
	/**
	 * @return the name the entry is looked up by
	 */
	String getName();
}
