package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * A text that is the current value of a compute expression, e.g. a variable, an array element
 * or a function call; a text variable gives its text, a number its plain digits.
 */
final class ExpressionCompute extends Expression
{
	private Variable compute;

	ExpressionCompute(Token[] tokens, SurveyScript script)
	{
		// compile gives null when the tokens make no valid expression; toString then gives an
		// empty text. resolve runs once, here.
		this.compute = ComputeParser.compile(tokens, script);

		if (this.compute != null)
			this.compute.resolve();
	}

	/**
	 * @return the text of the value, or an empty text if the expression is invalid
	 */
	@Override
	public final String toString()
	{
		if (this.compute == null)
			return "";

		return this.compute.getText();
	}
}
