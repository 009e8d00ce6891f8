package quabedex.base;

/**
 * An element with a label: the code of a label or grid item, the sort id of a block.
 */
public interface Labeled
{
	/**
	 * @return the label, or null if the element has none
	 */
	String getLabel();
}
