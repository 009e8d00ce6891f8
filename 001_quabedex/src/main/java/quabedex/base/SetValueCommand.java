package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Compute command that fills the target array with a fixed value.
 */
/* package visible */ final class SetValueCommand extends AbstractCommand
{

	private int value;

	/**
	 * The first argument is the command text used as name in error messages.
	 */
	SetValueCommand(String textOfCommand, Token[] args, SurveyScript context, int val)
	{
		super(textOfCommand, args, context);
		this.value = val;
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			array.fill(value);
		}
	}
}
