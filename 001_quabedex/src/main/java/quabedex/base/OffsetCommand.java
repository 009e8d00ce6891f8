/*
 * Sets the offset of an array from an expression. bind splits the arguments into the array and the
 * offset expression, and execute evaluates that expression again each time it runs.
 */
package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Compute command that sets the offset of the target array from an expression.
 */
/* package visible */ final class OffsetCommand extends AbstractCommand
{

	private Variable offset;

	OffsetCommand(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public final void bind(SurveyScript context)
	{
		List<Token[]> parts;
		Token[] left, right;

		parts = Token.splitByType(arguments, 7, 2);

		// With fewer than two parts the offset stays null and execute changes nothing.
		if (parts.size() < 2)
		{
			if (context.getLogger().isDebug())
				context.getLogger().logErrorText(name + ": bad or missing parameters");
			return;
		}

		left = parts.get(0);
		variable = ComputeParser.compile(left, context);
		checkAssignable();

		right = parts.get(1);
		offset = ComputeParser.compile(right, context);

		if (offset == null)
		{
			if (context.getLogger().isDebug())
			{
				context.getLogger().logErrorText(name + ": invalid offset '" + Token.toText(right) + "'");
			}
		}
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			// A small amount is added before truncating, so 2.99999 from floating arithmetic gives
			// 3 rather than 2; negative values truncate toward zero.
			if (offset != null)
				array.setOffset((int) (offset.getValue().value + 0.0001));
		}
	}
}
