package quabedex.base;

/**
 * Changes a text, e.g. shortens a case id to the form the open answers of the ASCII export
 * carry (see {@link AsciiDataConverter}).
 */
abstract class StringTransform
{
	/**
	 * Number of characters a trimmer keeps.
	 */
	protected int length;

	/**
	 * Number of characters a remover drops.
	 */
	protected int count;

	/**
	 * @param text the text to change
	 * @return the changed text
	 */
	public abstract String apply(String text);
}
