/*
 * Divides the left operand's value by the right's as doubles, evaluating both on each call.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

final class Division extends BinaryOperation
{
	Division(Token[] inLeftParseTree,Token[] inRightParseTree,SurveyScript inScript)
	{
		super(inLeftParseTree,inRightParseTree,inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		NumericValue leftValue;
		NumericValue rightValue;

		leftValue = left.evaluate();
		rightValue = right.evaluate();

		// A zero divisor raises no exception: 1/0 gives Infinity and 0/0 gives NaN.
		return new NumericValue(leftValue.value / rightValue.value);
	}
}
