/*
 * Script expression returning an array's countOf result for the value of a second expression. The
 * constructor takes the array name and count token from the parse tree, resolve binds the array
 * and compiles the token, and evaluate relies on both having been set by resolve.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

final class ArrayCountVariable extends Variable
{
	private String        arrayName;
	private ArrayData     array;
	private Variable      countExpr;
	private Token         countToken;

	ArrayCountVariable(Token[] inParseTree,SurveyScript inScript)
	{
		super(inScript);

		// Expects token types 2 then 7, with the count in the third token; any other shape is only
		// logged in debug mode and leaves the name unset.
		if ((inParseTree[0].getType() == 2) &&
		    (inParseTree[1].getType() == 7))
		{
			arrayName      = inParseTree[0].getText();
			countToken = inParseTree[2];
		}
		else
		{
			Interpreter logger;

			logger = inScript.getLogger();

			if (logger.isDebug())
			{
				logger.logErrorText("invalid array count definition");
			}
		}
	}

	@Override
	public void resolve()
	{
		Variable tempVar;

		// An unknown name binds nothing and logs nothing; only a variable that is not an array is
		// reported.
		if ((tempVar = script.getVariable(arrayName)) != null)
		{
			if (tempVar.isArray())
			{
				this.array = (ArrayData)tempVar;

				// The single count token is wrapped as a one-element parse tree so the expression
				// compiler can take it.
				Token[] tokens = new Token[1];
				tokens[0] = countToken;
				countExpr = ComputeParser.compile(tokens, script);
				countExpr.resolve();
			}
			else
			{
				Interpreter logger;

				logger = script.getLogger();

				if (logger.isDebug())
				{
					logger.logErrorText("invalid array count definition: " + arrayName + " is not an array!");
				}
			}
		}
	}

	@Override
	public NumericValue evaluate()
	{
		NumericValue countValue;

		countValue = countExpr.evaluate();
		return new NumericValue(array.countOf(countValue));
	}
}
