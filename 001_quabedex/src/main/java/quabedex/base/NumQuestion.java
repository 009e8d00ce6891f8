package quabedex.base;

/**
 * A numeric question (<code>numq</code>): a number is entered, in the number format of the
 * question (<code>format NAME</code>, see {@link OpenNumFormat}); without a format any number is
 * taken. The answer is kept in a variable named after the question. An input that is no number of
 * the format is shown again with the format's message.
 */
public final class NumQuestion extends QuestionRef
{
	private final NumericVariable answer;

	/** The text entered and not yet accepted, or null. */
	private String input;

	public NumQuestion(QuestionDefinition qd)
	{
		super(qd, false);
		this.answer = new NumericVariable(this.name, this.script);
		addAnswerVariable(this.answer);

		// The declaration follows the format: the width comes from getWidth, and the pattern has
		// one # per decimal, so 2 decimals give "0.##".
		OpenNumFormat format = getFormat();
		if (format != null)
			this.answer.setDeclaration(new VariableDeclaration(1, format.getWidth(), format.getDecimals() > 0 ? "0."
			        + "#".repeat(format.getDecimals()) : "0"));
	}

	/**
	 * @return the number format of the question, or null
	 */
	public OpenNumFormat getFormat()
	{
		EntityStatus format = this.definition.getNumFormat();
		return (format instanceof OpenNumFormat) ? (OpenNumFormat) format : null;
	}

	@Override
	void loadInput(ReplaceMap data)
	{
		String text = data.get(this.name);
		if (text == null)
			return;

		// The raw text is kept even when invalid, so the form shows the input again as typed.
		this.input = text;
		// Blank input clears the answer and is no error.
		if (text.trim().isEmpty())
		{
			this.answer.reset();
			return;
		}

		OpenNumFormat format = getFormat();
		NumericValue value = (format != null) ? format.parse(text) : new NumericValue(text);
		// An invalid number is not stored as the answer; checkAnswer reports it from the kept
		// input text.
		this.answer.setValue(value.isValid() ? value : null);
	}

	@Override
	public String getInputValue(String inputName)
	{
		if (!this.name.equals(inputName))
			return "";

		// Until commit or clearAnswer, the typed text takes precedence over the stored number.
		if (this.input != null)
			return this.input;

		OpenNumFormat format = getFormat();
		NumericValue value = this.answer.getValue();
		// Without a format, toString gives "2" for 2.0 and "" for a missing value.
		return (format != null) ? format.format(value) : value.toString();
	}

	/**
	 * A text entered must be a number of the question's format.
	 */
	@Override
	void checkAnswer(ScreenResult result)
	{
		// Only typed text is checked; no input or blank input is never an error here.
		if (this.input == null || this.input.trim().isEmpty())
			return;

		OpenNumFormat format = getFormat();
		if (format != null)
		{
			if (!format.accepts(this.input))
				result.addError(format.getMessage(), ScreenMessage.ANSWER, this.name);
		}
		else if (!new NumericValue(this.input).isValid())
		{
			// Without a format, the script's missing text is the message.
			result.addError(this.script.getMissingText(), ScreenMessage.ANSWER, this.name);
		}
	}

	/**
	 * The number is accepted; the input shows it in the question's format from now on.
	 */
	@Override
	public void commit()
	{
		super.commit();
		// With the typed text dropped, getInputValue formats the stored number from now on.
		this.input = null;
	}

	@Override
	public void clearAnswer()
	{
		super.clearAnswer();
		this.input = null;
	}
}
