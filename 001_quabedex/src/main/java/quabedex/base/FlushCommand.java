package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>remove(ARRAY)</code>: removes all values from the target array, leaving
 * every position empty.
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
