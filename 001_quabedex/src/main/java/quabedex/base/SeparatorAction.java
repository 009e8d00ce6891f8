package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Base of the script actions that change a separator of the number format from now on: the
 * argument is the new separator, a single character.
 */
abstract class SeparatorAction implements Bindable
{
	private final Token[] arguments;
	private final String command;

	private SurveyScript script;
	private char separator;
	private boolean valid;

	SeparatorAction(String command, Token[] arguments)
	{
		this.command = command;
		this.arguments = arguments;
	}

	/**
	 * Sets the separator in the script.
	 */
	abstract void apply(SurveyScript script, char separator);

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// Exactly one argument of exactly one character: "," is accepted, ",." or an empty text is
		// not.
		this.valid = this.arguments.length == 1 && this.arguments[0].getText().length() == 1;

		if (this.valid)
			this.separator = this.arguments[0].getText().charAt(0);
		else
			script.getLogger().logDebugText(this.command + ": a single character is expected '" + Token.toText(this.arguments) + "'");
	}

	@Override
	public void execute()
	{
		// An invalid argument was logged once in bind; execute then changes nothing.
		if (this.valid)
			apply(this.script, this.separator);
	}
}
