/*
 * Returns the largest value among the valid arguments, skipping invalid ones.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

final class Maximum extends MultiArgumentFunction
{
	Maximum(Token[] inParseTree,SurveyScript inScript)
	{
		super(inParseTree,inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		NumericValue result;
		NumericValue operand;

		// With no valid argument the result stays at -Double.MAX_VALUE, about -1.8E308.
		result = new NumericValue(-Double.MAX_VALUE);

		for (Variable var : arguments)
		{
			operand = var.evaluateChecked();

			if (operand.isValid())
			{
				if (operand.value > result.value)
				{
					result.value = operand.value;
				}
			}
		}

		return result;
	}
}
