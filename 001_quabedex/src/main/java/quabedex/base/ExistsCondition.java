package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>exists(VARIABLE)</code>: satisfied if the variable is declared and has a value. An
 * undeclared name is no error here, so scripts can test for optional (e.g. preloaded) variables.
 */
final class ExistsCondition extends ListCondition
{
	private Variable variable;

	ExistsCondition(Token[] args, SurveyScript script)
	{
		if (args.length == 1 && args[0].getType() == 2)
		{
			// A single name is only looked up, so an undeclared name gives null and the condition
			// is false without an error. With no arguments the variable also stays null.
			this.variable = script.findVariable(args[0].getText());
		}
		else if (args.length > 0)
		{
			this.variable = ComputeParser.compile(args, script);
			if (this.variable != null)
				this.variable.resolve();
		}
	}

	@Override
	public final boolean isTrue()
	{
		return this.variable != null && this.variable.hasValue();
	}
}
