package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>setdecimalseparator(",")</code>: changes the decimal separator numbers are
 * shown and entered with from now on, as the script command <code>decimalseparator</code> does
 * when the script is read.
 */
final class SetDecimalSeparatorAction implements Bindable
{
	private final Token[] arguments;

	private SurveyScript script;
	private char separator;
	private boolean valid;

	SetDecimalSeparatorAction(Token[] arguments)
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
			script.getLogger().logDebugText("setdecimalseparator: a single character is expected '" + Token.toText(this.arguments) + "'");
	}

	@Override
	public void execute()
	{
		if (this.valid)
			this.script.setDecimalSeparator(this.separator);
	}
}
