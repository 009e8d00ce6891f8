/*
 * Script function returning the duplicate count of its array argument, or 0 when the argument is
 * not an array.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

final class DuplicateValueCheck extends FunctionVariable
{
	DuplicateValueCheck(Token[] inParseTree,SurveyScript inScript)
	{
		super(inParseTree,inScript);
	}

	@Override
	public void resolve()
	{
		super.resolve();

		// A non-array argument is only reported in debug mode; evaluate then falls back to 0.
		if (argument != null)
		{
			if (!argument.isArray())
			{
				if (script.getLogger().isDebug())
				{
					script.getLogger().logErrorText("invalid duplicate value check: " +
					                                ((GenericVariable)argument).getName() + "is not an array!");
				}
			}
		}
	}

	@Override
	public NumericValue evaluate()
	{
		if (!argument.isArray())
		{
			return new NumericValue(0);
		}
		return new NumericValue(((ArrayData)argument).countDuplicates());
	}
}
