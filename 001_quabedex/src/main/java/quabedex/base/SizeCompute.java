/*
 * Gives the number of positions of a script array: resolve runs the base resolve, then logs a
 * debug-mode error for a non-array argument; evaluate returns the array's size, otherwise an empty
 * value.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>size(ARRAY)</code>: the number of positions of a script array.
 */
final class SizeCompute extends FunctionVariable
{
	SizeCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	@Override
	public void resolve()
	{
		super.resolve();

		if (argument != null && !(argument instanceof DataArray))
		{
			if (script.getLogger().isDebug())
			{
				script.getLogger().logErrorText("invalid size(): " + Token.toText(definition) + " is not an array!");
			}
		}
	}

	@Override
	public NumericValue evaluate()
	{
		// A null argument also fails this instanceof test, so it yields the empty value.
		if (!(argument instanceof DataArray))
			return NumericValue.empty();

		return new NumericValue(((DataArray) argument).size());
	}
}
