package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>a % b</code>: the remainder of the left operand divided by the right one.
 */
final class ModuloCompute extends BinaryOperation
{
	ModuloCompute(Token[] inLeftParseTree,Token[] inRightParseTree,SurveyScript inScript)
	{
		super(inLeftParseTree,inRightParseTree,inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		NumericValue leftValue;
		NumericValue rightValue;

		// Both operands are always evaluated. The result keeps the left operand's sign: -7 % 3
		// gives -1, and 7.5 % 2 gives 1.5.
		leftValue = left.evaluate();
		rightValue = right.evaluate();

		// Double remainder, so a zero divisor gives NaN (a missing value) instead of throwing.
		return new NumericValue(leftValue.value % rightValue.value);
	}
}
