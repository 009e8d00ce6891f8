package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>if (CONDITION) {…} else {…}</code>: runs the actions of the first block
 * when the condition holds, else those of the second.
 */
final class IfElseAction implements Bindable
{
	private final ConditionExpression condition;
	private final ActionList thenActions;
	private final ActionList elseActions;

	/**
	 * @param condition the tokens of the condition
	 * @param thenBody the statements of the first block
	 * @param elseBody the statements of the block after <code>else</code>
	 * @param access not needed by the action; the actions of the blocks reach the resources through
	 *            the script
	 */
	IfElseAction(Token[] condition, Token[] thenBody, Token[] elseBody, SurveyScript script, RessourceAccess access)
	{
		this.condition = new ConditionExpression(condition);
		this.thenActions = new ActionList(thenBody, script);
		this.elseActions = new ActionList(elseBody, script);
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.condition.init(script);
		this.thenActions.runActions(script);
		// Both blocks are bound, whichever will run, as each execute may take the other branch.
		this.elseActions.runActions(script);
	}

	@Override
	public void execute()
	{
		// Exactly one of the two blocks runs per execute, never both.
		if (this.condition.evaluate())
			this.thenActions.finishActions();
		else
			this.elseActions.finishActions();
	}
}
