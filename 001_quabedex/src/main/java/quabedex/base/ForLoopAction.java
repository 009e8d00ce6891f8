package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>for (VARIABLE = START to END) {…}</code>: runs the actions between the
 * braces once for each whole number from START to END, both included, with the loop variable set
 * to the number. START and END are numbers or variables, read each time the loop starts; with
 * START above END the loop counts down. The next round follows on the value the loop variable has
 * after the actions, so actions that change it change where the loop goes on.
 * <br>
 * The loop variable is a number variable of the script that the loop declares; it is not written
 * to the data. A variable of that name declared before is used as it is.
 */
final class ForLoopAction implements Bindable
{
	private final String variableName;
	private final String start;
	private final String end;
	private final ActionList actions;

	private GenericVariable variable;
	private Variable from;
	private Variable to;

	/**
	 * @param variableName the name of the loop variable
	 * @param start the first number, or the name of a variable holding it
	 * @param end the last number, or the name of a variable holding it
	 * @param body the statements between the braces
	 */
	ForLoopAction(String variableName, String start, String end, Token[] body, SurveyScript script)
	{
		this.variableName = variableName;
		this.start = start;
		this.end = end;

		// the loop variable must be known before the actions of the body are bound
		if (script.findVariable(variableName) == null)
		{
			NumericVariable loopVariable = new NumericVariable(variableName, script);
			loopVariable.setDeclaration((VariableDeclaration) null);
			script.addVariable(loopVariable);
		}

		this.actions = new ActionList(body, script);
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.variable = script.getVariable(this.variableName);
		// Either end may fail to parse; execute then runs no round.
		this.from = ComputeParser.parseExpression(this.start, script);
		this.to = ComputeParser.parseExpression(this.end, script);
		this.actions.runActions(script);
	}

	/**
	 * Runs the rounds; a START or END without a valid value runs none.
	 */
	@Override
	public void execute()
	{
		if (this.variable == null || this.from == null || this.to == null)
			return;

		// Both ends are read once per start. Changing END's variable during the rounds does not
		// move the stop.
		NumericValue first = this.from.getValue();
		NumericValue last = this.to.getValue();
		if (!first.isValid() || !last.isValid())
			return;

		long i = Math.round(first.value);
		long stop = Math.round(last.value);
		// The direction is fixed at the start from the rounded ends. For example, 1.5 to 4.4 runs
		// 2, 3, 4.
		int step = i <= stop ? 1 : -1;

		while (step > 0 ? i <= stop : i >= stop)
		{
			this.variable.setValue(new NumericValue(i));
			this.actions.finishActions();

			// the actions may have changed the loop variable
			NumericValue current = this.variable.getValue();
			if (!current.isValid())
				break;
			// The next round follows from the loop variable's current value. In 1 to 10, if the
			// actions set it to 5 during the second round, the next round is 6. If the actions
			// leave it without a valid value, the loop ends.
			i = Math.round(current.value) + step;
		}
	}
}
