package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>if (CONDITION) {…}</code>: runs the actions between the braces when the
 * condition holds.
 */
final class IfAction implements Bindable
{
	private final ConditionExpression condition;
	private final ActionList actions;

	/**
	 * @param condition the tokens of the condition
	 * @param body the statements between the braces
	 */
	IfAction(Token[] condition, Token[] body, SurveyScript script)
	{
		this.condition = new ConditionExpression(condition);
		this.actions = new ActionList(body, script);
	}

	/**
	 * Binds the condition and the block once the script is parsed. The condition is evaluated anew
	 * at each execute.
	 */
	@Override
	public void bind(SurveyScript script)
	{
		this.condition.init(script);
		this.actions.runActions(script);
	}

	@Override
	public void execute()
	{
		// Evaluated at run time, so values set by earlier actions count.
		if (this.condition.evaluate())
			this.actions.finishActions();
	}
}
