package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>settext(TEXTELEMENT, "text")</code>: replaces the text of a text element
 * while the interview runs, as the script command <code>settext</code> does when the script is
 * read. Values the text refers to are filled in when it is shown.
 */
final class SetTextAction implements Bindable
{
	private final Token[] arguments;

	private TextElement element;
	private String text;

	SetTextAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.element = null;

		// Exactly NAME, separator, text: three tokens, with the separator in the middle.
		if (this.arguments.length != 3 || this.arguments[1].getType() != 7)
		{
			script.getLogger().logDebugText("settext: bad or missing parameters '" + Token.toText(this.arguments) + "'");
			return;
		}

		String name = this.arguments[0].getText();
		GenericVariable variable = script.getVariable(name);

		// A name that exists but is not a text element is logged the same way as an unknown one.
		if (variable instanceof TextElement)
		{
			this.element = (TextElement) variable;
			// The text is stored as written; values it refers to are filled in only when it is
			// shown.
			this.text = this.arguments[2].getText();
		}
		else
			script.getLogger().logDebugText("settext: unknown text variable: " + name);
	}

	@Override
	public void execute()
	{
		if (this.element != null)
			this.element.setValue(this.text);
	}
}
