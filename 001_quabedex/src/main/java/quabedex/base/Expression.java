package quabedex.base;

/**
 * A text given in a script as either quoted text ({@link LiteralText}) or an expression whose
 * value is shown ({@link ExpressionCompute}); see
 * {@link ComputeParser#createExpression(SurveyScript, quabedex.base.tokenizer.Token...)}.
 */
public abstract class Expression
{
	/**
	 * @return the text as it stands now
	 */
	@Override
	public abstract String toString();
}
