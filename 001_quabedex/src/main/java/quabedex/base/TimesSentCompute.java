package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>timessent(QUESTION)</code>: how often the screen of the question has been submitted in
 * this interview.
 */
final class TimesSentCompute extends FunctionVariable
{
	private ExportableItem question;

	TimesSentCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	/**
	 * Looks up the question; its name is the argument.
	 */
	@Override
	public void resolve()
	{
		// Looked up only while still unknown, and only for a single-token argument. An expression
		// leaves the question unknown.
		if (question == null && definition.length == 1)
		{
			question = script.getQuestion(definition[0].getText());
		}

		if (question == null && script.getLogger().isDebug())
		{
			script.getLogger().logErrorText("timessent() unknown question: " + Token.toText(definition));
		}
	}

	@Override
	public NumericValue evaluate()
	{
		// An unknown question reads as a missing value, not as 0.
		if (question == null)
			return NumericValue.empty();

		return new NumericValue(question.getSubmitCount());
	}
}
