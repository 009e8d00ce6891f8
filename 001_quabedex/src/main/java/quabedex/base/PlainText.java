package quabedex.base;

import java.util.List;

/**
 * A text shown as written, without values filled in; the script makes its texts this way when it
 * sets <code>enabletextreplace = no</code>.
 */
public final class PlainText extends TextBlock
{
	private String text;

	/**
	 * @param name text object name
	 * @param text any text
	 */
	public PlainText(String name, String text)
	{
		super(name);
		this.text = text;
	}

	@Override
	public String getText()
	{
		return this.text;
	}

	@Override
	public void setText(String text, SurveyScript script)
	{
		// The script is not used; the text is kept as given and binds no names.
		this.text = text;
	}

	/**
	 * A plain text refers to nothing.
	 */
	@Override
	public void resolve(SurveyScript script)
	{
		// no names to bind
	}

	/**
	 * A plain text uses no components.
	 */
	@Override
	public void appendTo(List<TextSink> list)
	{
		// no components
	}

	@Override
	public String toString()
	{
		// getText gives null for a null text, while toString gives an empty text.
		return this.text == null ? "" : this.text;
	}
}
