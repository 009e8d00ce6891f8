package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>strlen(TEXT)</code>: the number of characters of the text of the argument.
 */
final class StrlenCompute extends FunctionVariable
{
	StrlenCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		// With no argument the result is empty rather than 0.
		if (argument == null)
			return NumericValue.empty();

		return new NumericValue(argument.getText().length());
	}
}
