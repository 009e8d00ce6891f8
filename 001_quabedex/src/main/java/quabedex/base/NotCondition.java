/*
 * Negates one condition built from the tokens inside not(...), both for the plain truth test and
 * for the evaluation against a lower and upper bound.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>not (A)</code>: satisfied if the part is not.
 */
final class NotCondition extends ListCondition
{
	private ConditionExpression negated;

	NotCondition(Token[] tokens, SurveyScript script)
	{
		this.negated = new ConditionExpression(tokens);
		this.negated.init(script);
	}

	@Override
	public final boolean isTrue()
	{
		return !this.negated.evaluate();
	}

	@Override
	public final boolean evaluate(NumericValue lowerBound, NumericValue upperBound)
	{
		// The bounds are passed unchanged to the inner condition; only its result is inverted.
		return !this.negated.evaluate(lowerBound, upperBound);
	}
}
