package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>round(x)</code>: the value rounded to the nearest whole number, halves rounded up; a
 * value that is not valid stays as it is.
 */
final class RoundCompute extends FunctionVariable
{
	RoundCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		if (argument == null)
			return NumericValue.empty();

		NumericValue operand = argument.evaluate();

		// A non-numeric operand, such as a missing value, comes back unchanged as a new value.
		if (!operand.isNumeric())
			return new NumericValue(operand);

		// Halves round towards positive infinity: 2.5 gives 3, and -2.5 gives -2.
		return new NumericValue(Math.round(operand.value));
	}
}
