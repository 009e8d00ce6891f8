package quabedex.base;

import java.util.List;

/**
 * A text of the script (a question text, a label, a message, a text element ...), known by its
 * name. The language files replace the text as written ({@link #setText(String, SurveyScript)});
 * {@link #toString()} gives the text as shown, with the values it refers to filled in.
 * <br>
 * {@link SurveyScript#createTextElement(String, String)} makes the texts of a script and keeps the
 * named ones for the language files.
 */
public abstract class TextBlock implements NamedEntry
{
	/** Name of the text, the key of its line in a language file; may be null. */
	private final String name;

	/** Whether the text goes into the language files. */
	private boolean translatable = true;

	/** Whether the values the text refers to are filled in when it is read. */
	private boolean dynamic = true;

	/** Whether the text is in use; an unused text reads as empty through {@link #resolve()}. */
	private boolean active = true;

	protected TextBlock(String name)
	{
		this.name = name;
	}

	@Override
	public final String getName()
	{
		return this.name;
	}

	/**
	 * @return the text as written in the script or the language file
	 */
	public abstract String getText();

	/**
	 * Replaces the text, e.g. by the text of a language file.
	 * 
	 * @param text the new text as written
	 * @param script the script whose values the text may refer to
	 */
	public abstract void setText(String text, SurveyScript script);

	/**
	 * Binds the names the text refers to to the objects of the script; done once the script is
	 * parsed, as texts may refer to objects declared after them.
	 */
	public abstract void resolve(SurveyScript script);

	/**
	 * Adds the components (script <code>component</code>) the text refers to, so a page can write
	 * their header code once.
	 */
	public abstract void appendTo(List<TextSink> list);

	/**
	 * Prepares the text once the script is parsed or the text was replaced.
	 */
	public final void init(SurveyScript script)
	{
		// The same step serves after parsing and after a replaced text, so a new text binds its
		// names again.
		resolve(script);
	}

	/**
	 * @return the text of an active block as it is read: with the values filled in if the text is
	 *         dynamic, else as written; an empty text if the block is not active
	 */
	public final String resolve()
	{
		// An inactive block reads as empty whatever its text, before the dynamic flag is looked
		// at.
		if (!this.active)
			return "";

		// toString() gives the text with the values filled in; getText() gives it as written.
		return this.dynamic ? toString() : getText();
	}

	/**
	 * @param source true for the text as written, false for the text with the values filled in
	 * @param html false to drop the HTML tags of the text
	 * @return the formatted text, never null
	 */
	public final String format(boolean source, boolean html)
	{
		String result = source ? getText() : toString();

		// Either source may give null; format() turns that into an empty text.
		if (result == null)
			return "";

		if (!html)
			result = result.replaceAll("<[^>]*>", "");

		return result;
	}

	/**
	 * @return whether the text goes into the language files: a named text that may be translated
	 */
	public final boolean isExportable()
	{
		// A text without a name has no key in a language file, so it is never exported, whatever
		// its translatable flag says.
		return this.name != null && this.translatable;
	}

	public final void setTranslatable(boolean translatable)
	{
		this.translatable = translatable;
	}

	/**
	 * @param dynamic false if the text is read as written, without values filled in (e.g. json
	 *            attributes)
	 */
	public final void setDynamic(boolean dynamic)
	{
		this.dynamic = dynamic;
	}

	/**
	 * @param active whether the text is in use, e.g. the text of a label that is shown
	 */
	public final void setActive(boolean active)
	{
		this.active = active;
	}

	public final boolean isActive()
	{
		return this.active;
	}
}
