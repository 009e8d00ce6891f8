package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Moves the progress bar on by a number of screens when a condition holds: the script action
 * <code>changepbar((CONDITION), N)</code>, and the <code>changepbar (N)</code> part of a filter,
 * which moves the bar on when the filter skips its question or block.
 */
final class ChangePbarAction implements Bindable, Countable
{
	private final Token[] conditionTokens;
	private final int count;
	private final ProgressBar progressBar;

	private ConditionExpression condition;

	/**
	 * @param condition the tokens of the condition
	 * @param count the number of screens the bar moves on
	 * @param progressBar the progress bar of the script
	 */
	ChangePbarAction(Token[] condition, int count, ProgressBar progressBar)
	{
		this.conditionTokens = condition;
		this.count = count;
		this.progressBar = progressBar;
	}

	@Override
	public void bind(SurveyScript script)
	{
		// The condition is built at binding rather than in the constructor, because the names it
		// uses are known only then. Binding again replaces it.
		this.condition = new ConditionExpression(this.conditionTokens);
		this.condition.init(script);
	}

	/**
	 * Moves the bar on if the condition holds.
	 */
	@Override
	public void execute()
	{
		// Before bind the condition is null and nothing moves. The count is passed on as given.
		if (this.condition != null && this.condition.evaluate())
			this.progressBar.skipScreens(this.count);
	}

	/**
	 * @return the number of screens the bar moves on
	 */
	@Override
	public int getCount()
	{
		return this.count;
	}
}
