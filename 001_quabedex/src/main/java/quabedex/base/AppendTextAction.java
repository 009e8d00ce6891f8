package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>appendtext(TEXTELEMENT, "text")</code>: adds a text to the end of the text
 * of a text element. Values the texts refer to are filled in when the text element is shown.
 */
final class AppendTextAction implements Bindable
{
	private final Token[] arguments;

	private TextElement element;
	private String text;

	AppendTextAction(Token[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		// Cleared first, so a failed rebind leaves the action doing nothing.
		this.element = null;

		// Anything other than the expected three-token form disables the action. The name is token
		// 0 and the text is token 2.
		if (!Token.matchesTypes(this.arguments, 2, 7, 3))
		{
			script.getLogger().logDebugText("appendtext: bad or missing parameters '" + Token.toText(this.arguments) + "'");
			return;
		}

		String name = this.arguments[0].getText();
		GenericVariable variable = script.getVariable(name);

		if (variable instanceof TextElement)
		{
			this.element = (TextElement) variable;
			this.text = this.arguments[2].getText();
		}
		else
			script.getLogger().logDebugText("appendtext: unknown text variable: " + name);
	}

	@Override
	public void execute()
	{
		if (this.element == null)
			return;

		String current = this.element.getStringValue();
		// A null current value gives the text alone, without a "null" prefix; "ab" then "cd" gives
		// "abcd".
		this.element.setValue(current == null ? this.text : current + this.text);
	}
}
