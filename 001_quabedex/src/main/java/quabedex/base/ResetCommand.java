package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Compute command that resets the target array.
 */
/* package visible */final class ResetCommand extends AbstractCommand
{

	ResetCommand(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			array.reset();
		}
	}

}
