package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>while (CONDITION) {…}</code>: runs the actions between the braces again
 * and again as long as the condition holds; the condition is checked before each round. The
 * actions must change what the condition tests, or the loop does not end.
 */
final class WhileAction implements Bindable
{
	private final ConditionExpression condition;
	private final ActionList actions;

	/**
	 * @param condition the tokens of the condition
	 * @param body the statements between the braces
	 * @param access not needed by the action; the actions of the block reach the resources through
	 *            the script
	 */
	WhileAction(Token[] condition, Token[] body, SurveyScript script, RessourceAccess access)
	{
		this.condition = new ConditionExpression(condition);
		this.actions = new ActionList(body, script);
	}

	@Override
	public void bind(SurveyScript script)
	{
		// The condition is bound here, before execute evaluates it for the first time.
		this.condition.init(script);
		this.actions.runActions(script);
	}

	@Override
	public void execute()
	{
		// Checked before every round, so a block whose condition is false at the start never runs.
		while (this.condition.evaluate())
			this.actions.finishActions();
	}
}
