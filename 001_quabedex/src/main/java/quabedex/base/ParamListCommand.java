/*
 * Appends the current values of a list of expressions to an array each time it executes. bind
 * compiles the array part and each parameter once.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Compute command that adds the values of the listed parameters to the target array.
 */
/* package visible */ final class ParamListCommand extends AbstractCommand
{

	private List<Variable> params;

	ParamListCommand(String name, Token[] args, SurveyScript context)
	{
		super(name, args, context);
	}

	@Override
	public final void bind(SurveyScript context)
	{
		params = new LinkedList<Variable>();
		Token[] left, right;
		Variable p;

		List<Token[]> parts = Token.splitByType(arguments, 7, 2);

		// Unlike the other commands, a missing second part is not logged; params stays empty and
		// the array stays unbound, so execute does nothing.
		if (parts.size() < 2)
			return;

		left = parts.get(0);
		variable = ComputeParser.compile(left, context);
		checkAssignable();

		right = parts.get(1);

		// The right side is split again at the same token type, one expression per parameter;
		// expressions that fail to compile are dropped.
		parts = Token.splitByType(right, 7);
		for (Token[] param : parts)
		{
			if ((p = ComputeParser.compile(param, context)) == null)
			{
				if (context.getLogger().isDebug())
					context.getLogger().logErrorText(name + ": bad param '" + Token.toText(param) + "'");
			}
			else
				params.add(p);
		}
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			for (Variable var : params)
			{
				array.addValue(var.getValue());
			}
		}
	}

}
