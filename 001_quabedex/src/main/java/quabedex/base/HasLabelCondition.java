package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>haslabel(VARIABLE)</code>: satisfied if the variable has at least one active label, i.e.
 * a label whose condition holds (for a plain variable: a value).
 */
final class HasLabelCondition extends ListCondition
{
	private GenericVariable variable;

	HasLabelCondition(Token[] args, SurveyScript script)
	{
		// Any other arguments are logged and leave the variable null, so the condition never
		// holds.
		if (args.length == 1 && args[0].getType() == 2)
			this.variable = script.getVariable(args[0].getText());
		else
			script.getLogger().logDebugText("haslabel(VARIABLE) bad syntax: " + Token.toText(args));
	}

	@Override
	public final boolean isTrue()
	{
		return this.variable != null && this.variable.getActiveLabelCount() > 0;
	}
}
