package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>loadarrayex(ARRAY = VARIABLE …)</code>: appends the values of the listed
 * variables (plain or indexed array elements) to the values the target array got so far.
 */
/* package visible */final class AppendListCommand extends ListAssignCommand
{
	AppendListCommand(String name, Token[] args, SurveyScript context)
	{
		super(name, args, context);
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			array.assignVariables(variables, true);
		}
	}
}
