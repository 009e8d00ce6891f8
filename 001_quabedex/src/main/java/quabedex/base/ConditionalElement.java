/*
 * Wraps an Assertion so that it is evaluated only while its own condition expression is true. Both
 * constructors pass condition tokens and element tokens to setup, which builds the
 * ConditionExpression before initialising the assertion. init initialises the assertion first and
 * the condition after it.
 */
package quabedex.base;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Conditional survey element
 */

public final class ConditionalElement extends Assertion
{
	private Token[] tokens;
	private ConditionExpression condition;
	
	ConditionalElement(String name, Token[] condTokens, String conditionalElement1, String conditionalElement2, SurveyScript script, int pageNr, String surveyName, int surveyFirstLine)
	{
		// The second string is quoted, so the strings show and Hi tokenize as show "Hi".
		String rest = conditionalElement1 + " \"" + conditionalElement2 + "\"";
		Token[] tokenRest = Token.tokenize(rest);
		this.setup(name, condTokens, tokenRest, script, 1, surveyName, 1);
	}

	ConditionalElement(String name, Token[] tokenList, SurveyScript script, int pageNr, String surveyName, int surveyFirstLine)
	{
		Token[] tokens = Token.tokensAfter(tokenList, 2);
		// tokenList[1] must be a bracket token holding the condition; the element tokens are those
		// after index 2.
		this.setup(name, ((CompoundToken)(tokenList[1])).getTokens(), tokens, script, pageNr, surveyName, 2);
	}
	
	private void setup(String name, Token[] condTokens, Token[] tokenList, SurveyScript script, int pageNr, String surveyName, int surveyFirstLine)
	{
		this.tokens = condTokens;
		this.condition = new ConditionExpression(this.tokens);
		this.initAssertion(name, tokenList, script, pageNr, surveyName, surveyFirstLine);
	}
	
	@Override
	public final void evaluate(ScreenResult result)
	{
		if (this.condition.evaluate())
			super.evaluate(result);
	}
	
	@Override
	public final void init(SurveyScript script)
	{
		super.init(script);
		if (this.condition != null)
		{
			this.condition.init(script);
		}
	}
	
	public final ConditionExpression getCondition()
	{
		return this.condition;
	}
}
