package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>num(TEXT)</code>: the number a text stands for, e.g. the answer of an open question; a
 * text that is no number gives a missing value.
 */
final class NumCompute extends FunctionVariable
{
	NumCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		// No argument gives a missing value. Text that is no number also gives missing, and "3,5"
		// reads as 3.5.
		if (argument == null)
			return NumericValue.empty();

		return new NumericValue(argument.getText());
	}
}
