package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>exit(CODE)</code>: ends the interview with an exit code. The code is an
 * expression; the interview ends when the next screen would be shown.
 */
final class ExitAction implements Bindable
{
	private final Token[] arguments;

	private SurveyScript script;
	private Variable code;

	ExitAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		this.code = null;

		// Without arguments the code stays null, and execute() then does nothing.
		if (this.arguments.length == 0)
		{
			script.getLogger().logDebugText("exit: missing exit code");
			return;
		}
		this.code = ActionList.compileExpression(this.arguments, script);
	}

	/**
	 * Sets the exit code; a code without a valid value does not end the interview.
	 */
	@Override
	public void execute()
	{
		if (this.code == null)
			return;

		NumericValue value = this.code.getValue();
		// The value is rounded to the nearest whole number: 2.5 gives 3 and -2.5 gives -2.
		if (value.isValid())
			this.script.setCaseNumber(Integer.valueOf((int) Math.round(value.value)));
		else
			this.script.getLogger().logDebugText("exit: invalid exit code '" + Token.toText(this.arguments) + "'");
	}
}
