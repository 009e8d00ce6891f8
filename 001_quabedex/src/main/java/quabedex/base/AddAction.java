package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>add(VARIABLE, EXPRESSION)</code>: adds the value of the expression to a
 * variable or an array element. A variable without a valid value counts as 0; an expression
 * without a valid value leaves the variable as it is.
 */
final class AddAction implements Bindable
{
	private final Token[] arguments;

	private Variable target;
	private Variable summand;

	AddAction(Token[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		Interpreter logger = script.getLogger();
		// The bindings are cleared first, so a failed rebind leaves the action doing nothing
		// instead of using old bindings.
		this.target = null;
		this.summand = null;

		List<Token[]> parts = Token.splitByType(this.arguments, 7, 2);
		// Fewer than two parts means the target or the expression is missing.
		if (parts.size() < 2)
		{
			logger.logDebugText("add: bad or missing parameters '" + Token.toText(this.arguments) + "'");
			return;
		}

		Variable left = ActionList.compileExpression(parts.get(0), script);
		if (!Variable.isTarget(left))
		{
			logger.logDebugText("add: invalid target '" + Token.toText(parts.get(0)) + "'");
			return;
		}

		this.summand = ActionList.compileExpression(parts.get(1), script);
		// The target is set only when the summand compiled, so execute's null check on the target
		// also covers the summand.
		if (this.summand != null)
			this.target = left;
	}

	@Override
	public void execute()
	{
		if (this.target == null)
			return;

		NumericValue value = this.summand.getValue();
		if (!value.isValid())
			return;

		NumericValue current = this.target.getValue();
		// An invalid current value counts as 0: adding 5 to an empty variable gives 5.
		double base = current.isValid() ? current.value : 0.0;

		this.target.setValue(new NumericValue(base + value.value));
	}
}
