package quabedex.base;

/**
 * A replacement of a screen (<code>srcreplace KEY = "text"</code>): where the key occurs in the
 * screen's source files (src1 to src4), the text is put in, with its values filled in.
 */
public final class ReplacementEntry implements Replacement
{
	private final String key;
	private final TextBlock text;

	/**
	 * @param key the text that is replaced
	 * @param text the text put in its place
	 */
	public ReplacementEntry(String key, TextBlock text)
	{
		this.key = key;
		this.text = text;
	}

	@Override
	public String getName()
	{
		return this.key;
	}

	@Override
	public String getText()
	{
		// Never null: a missing text block gives empty text. The values are filled in again on
		// each call.
		return this.text == null ? "" : this.text.toString();
	}
}
