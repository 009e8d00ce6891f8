package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Compute command that appends the listed variables to the target array.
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
