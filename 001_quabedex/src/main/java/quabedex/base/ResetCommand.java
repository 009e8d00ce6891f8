package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>clear(ARRAY)</code>: sets the target array back to its initial values.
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
