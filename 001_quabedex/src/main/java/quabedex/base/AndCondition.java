/*
 * Joins two condition expressions with a short-circuit and, both for the plain truth test and for
 * the test against lower and upper bounds.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>A and B</code>: satisfied if both parts are.
 */
final class AndCondition extends ListCondition
{
	private ConditionExpression first, second;

	/**
	 * Each side is wrapped and bound to the script once, here.
	 */
	AndCondition(Token[] leftSide, Token[] rightSide, SurveyScript script)
	{
		this.first = new ConditionExpression(leftSide);
		this.second = new ConditionExpression(rightSide);
		this.first.init(script);
		this.second.init(script);
	}

	@Override
	public final boolean isTrue()
	{
		// The second part is evaluated only when the first is true.
		return this.first.evaluate() && this.second.evaluate();
	}

	@Override
	public final boolean evaluate(NumericValue lowerBound, NumericValue upperBound)
	{
		return this.first.evaluate(lowerBound, upperBound) && this.second.evaluate(lowerBound, upperBound);
	}
}
