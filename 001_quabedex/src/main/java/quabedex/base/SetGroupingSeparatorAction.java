package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>setgroupingseparator(".")</code>: changes the grouping separator of the
 * numbers shown from now on, as the script command <code>groupingseparator</code> does when the
 * script is read.
 */
final class SetGroupingSeparatorAction implements Bindable
{
	private final Token[] arguments;

	private SurveyScript script;
	private char separator;
	private boolean valid;

	SetGroupingSeparatorAction(Token[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		this.valid = this.arguments.length == 1 && this.arguments[0].getText().length() == 1;

		if (this.valid)
			this.separator = this.arguments[0].getText().charAt(0);
		else
			script.getLogger().logDebugText("setgroupingseparator: a single character is expected '" + Token.toText(this.arguments) + "'");
	}

	@Override
	public void execute()
	{
		if (this.valid)
			this.script.setGroupingSeparator(this.separator);
	}
}
