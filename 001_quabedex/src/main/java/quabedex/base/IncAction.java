package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>inc(VARIABLE)</code>: adds 1 to a variable or an array element. A variable
 * without a valid value counts as 0, so its first increment gives 1.
 */
class IncAction implements Bindable
{
	private final Token[] arguments;
	private final String command;
	private final int step;

	private Variable target;

	IncAction(Token[] arguments, SurveyScript script)
	{
		this(arguments, "inc", 1);
	}

	/**
	 * @param command the name of the action, for messages
	 * @param step the number added
	 */
	IncAction(Token[] arguments, String command, int step)
	{
		this.arguments = arguments;
		this.command = command;
		this.step = step;
	}

	@Override
	public final void bind(SurveyScript script)
	{
		this.target = ActionList.compileExpression(this.arguments, script);

		// An unusable target is logged and dropped. Execute then does nothing.
		if (!Variable.isTarget(this.target))
		{
			script.getLogger().logDebugText(this.command + ": invalid target '" + Token.toText(this.arguments) + "'");
			this.target = null;
		}
	}

	@Override
	public final void execute()
	{
		if (this.target == null)
			return;

		NumericValue current = this.target.getValue();
		// An invalid value counts as 0, so the first inc gives 1. A value of 2.5 with step 1 gives
		// 3.5.
		double base = current.isValid() ? current.value : 0.0;

		this.target.setValue(new NumericValue(base + this.step));
	}
}
