package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>target(QUOTAVAR)</code>: the number of interviews a quota cell should get, as the quota
 * list gives it.
 */
final class TargetCompute extends FunctionVariable
{
	TargetCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	@Override
	public void resolve()
	{
		super.resolve();

		// A null argument is not reported here; only an argument of another kind is, and only in
		// debug mode.
		if (argument != null && !(argument instanceof QuotaVariable))
		{
			if (script.getLogger().isDebug())
			{
				script.getLogger().logErrorText("invalid target(): " + Token.toText(definition) + " is not a quotavar!");
			}
		}
	}

	@Override
	public NumericValue evaluate()
	{
		// Also covers a null argument, as instanceof is false for null.
		if (!(argument instanceof QuotaVariable))
			return NumericValue.empty();

		return new NumericValue(((QuotaVariable) argument).getTarget());
	}
}
