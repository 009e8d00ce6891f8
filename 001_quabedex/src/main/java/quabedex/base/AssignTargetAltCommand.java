package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>findminvalindex(ARRAY, TARGET)</code>: variant of
 * {@link AssignTargetCommand} that stores indexOfMin() of the target array.
 */
final class AssignTargetAltCommand extends AssignTargetCommand
{
	AssignTargetAltCommand(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			if (target != null)
				target.setValue(new NumericValue(array.indexOfMin()));
		}
	}
}
