package quabedex.base;

import quabedex.base.enums.TEXTFIELD;
import quabedex.base.tokenizer.Token;

/**
 * The export text or title of a question (question statements <code>exporttext = ...</code> and
 * <code>exporttitle = ...</code>): the question's <code>text</code>, its <code>title</code>, or a
 * custom text in quotes.
 */
public final class ExportField
{
	private final TEXTFIELD type;
	private final String text;
	private TextBlock block;

	private ExportField(TEXTFIELD type, String text)
	{
		this.type = type;
		this.text = text;
	}

	/**
	 * Reads the statement <code>exporttext = text|title|"custom text"</code>.
	 * 
	 * @param tokens the statement
	 * @param logger receives the errors in debug mode
	 * @return the export field, or null if the statement is invalid
	 */
	public static ExportField parse(Token[] tokens, Interpreter logger)
	{
		// Exactly three tokens are accepted, the second of type 8, e.g. exporttext = title or
		// exporttext = "Age".
		if (tokens.length == 3 && tokens[1].getType() == 8)
		{
			// A type 3 token is kept as custom text; getText() returns it as written until setText
			// is called.
			if (tokens[2].getType() == 3)
				return new ExportField(TEXTFIELD.custom, tokens[2].getText());

			if (tokens[2].getType() == 2)
			{
				String keyword = tokens[2].getKeyword();
				// The keyword must equal the enum names text or title; any other word makes the
				// statement invalid.
				if (keyword.equals(TEXTFIELD.text.name()))
					return new ExportField(TEXTFIELD.text, null);
				if (keyword.equals(TEXTFIELD.title.name()))
					return new ExportField(TEXTFIELD.title, null);
			}
		}

		logger.logDebugText("invalid export field: " + Token.toText(tokens));
		return null;
	}

	/**
	 * @return where the text comes from
	 */
	public TEXTFIELD getType()
	{
		return this.type;
	}

	/**
	 * @return the custom text, with its values filled in once it is a text of the script; null for
	 *         the question's text or title
	 */
	public String getText()
	{
		// Once setText has given a block, the block's text is returned instead of the text as
		// written.
		return this.block != null ? this.block.toString() : this.text;
	}

	/**
	 * @return the custom text as a text of the script, or null
	 */
	public TextBlock getTextBlock()
	{
		return this.block;
	}

	/**
	 * Makes the custom text a text of the script, so it is translated.
	 */
	public void setText(TextBlock block)
	{
		this.block = block;
	}
}
