/*
 * Sums two sub-expressions: the parent BinaryOperation builds the left and right operands from
 * their token lists, and evaluate adds their values.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>a + b</code>: the sum of both operands.
 */
final class AddCompute extends BinaryOperation
{
	AddCompute(Token[] inLeftParseTree,Token[] inRightParseTree,SurveyScript inScript)
	{
		super(inLeftParseTree,inRightParseTree,inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		NumericValue leftValue;
		NumericValue rightValue;

		// Both operands are evaluated again on every call, left first.
		leftValue = left.evaluate();
		rightValue = right.evaluate();

		return new NumericValue(leftValue.value + rightValue.value);
	}
}
