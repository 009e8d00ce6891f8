/*
 * Stores the index of the largest entry of an array in a second variable. bind splits the
 * arguments into the array part and the target part and compiles both. execute writes indexOfMax
 * of the array into the target, and subclasses may override execute to use another lookup.
 */
package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>findmaxvalindex(ARRAY, TARGET)</code>: stores indexOfMax() of the target
 * array in a second variable.
 */
/* package visible */class AssignTargetCommand extends AbstractCommand
{

	protected Variable target;

	AssignTargetCommand(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			if (target != null)
				target.setValue(new NumericValue(array.indexOfMax()));
		}
	}

	@Override
	public final void bind(SurveyScript context)
	{
		Token[] left, right;

		Interpreter logger = context.getLogger();
		List<Token[]> parts = Token.splitByType(arguments, 7, 2);

		// Without two parts bind returns early; variable and target stay null, so execute does
		// nothing.
		if (parts.size() < 2)
		{
			if (logger.isDebug())
				logger.logErrorText(name + ": bad or missing parameters");
			return;
		}

		left = parts.get(0);
		variable = ComputeParser.compile(left, context);
		checkAssignable();

		right = parts.get(1);
		target = ComputeParser.compile(right, context);

		if (logger.isDebug())
		{
			if (!(Variable.isTarget(target)))
			{
				context.getLogger().logErrorText(
						name + ": invalid target '" + Token.toText(right) + "'");
			}
		}
	}
}
