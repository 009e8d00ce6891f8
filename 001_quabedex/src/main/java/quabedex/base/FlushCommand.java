package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Compute command that flushes the target array.
 */
/* package visible */final class FlushCommand extends AbstractCommand
{

	FlushCommand(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			array.flush();
		}
	}

}
