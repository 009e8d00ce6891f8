package quabedex.base;

/**
 * An open question (<code>openq</code>): a text is entered, kept in a variable named after the
 * question. With <code>coordinates</code> the text is the list of points marked on an image, as
 * JSON, which the script reads with <code>xcoord</code> and <code>ycoord</code>.
 */
public class OpenQuestion extends QuestionRef
{
	protected final TextVariable answer;

	/**
	 * The answer variable takes the question's name, so the posted input, the script and
	 * getInputValue all use that one name.
	 */
	public OpenQuestion(QuestionDefinition qd)
	{
		super(qd, false);
		this.answer = new TextVariable(this.name, this.script);
		addAnswerVariable(this.answer);
	}

	/**
	 * @return the text entered, or an empty text
	 */
	public final String getAnswerText()
	{
		return this.answer.getText();
	}

	@Override
	void loadInput(ReplaceMap data)
	{
		// A question missing from the posted form keeps its earlier answer. A blank text clears
		// it, and any other text is kept untrimmed.
		String text = data.get(this.name);
		if (text != null)
			this.answer.setValue(text.trim().isEmpty() ? null : text);
	}

	@Override
	public String getInputValue(String inputName)
	{
		// Any other input name gives an empty text.
		return this.name.equals(inputName) ? this.answer.getText() : "";
	}

	/**
	 * A text needs no further check.
	 */
	@Override
	void checkAnswer(ScreenResult result)
	{
		// any text is an answer
	}
}
