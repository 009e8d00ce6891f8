package quabedex.base;

import java.util.List;

/**
 * A single choice question (<code>singleq</code>): one of its labels is chosen. The answer is the
 * code of the label, in a variable named after the question; the text of an open label goes into
 * the label's own variable (<code>q_3_o</code>). In a form the question is a group of radio
 * buttons named after the question, with the codes as values.
 */
public final class SingleChoiceQuestion extends QuestionRef
{
	private final ChoiceVariable answer;

	public SingleChoiceQuestion(QuestionDefinition qd)
	{
		super(qd, false);
		this.answer = new ChoiceVariable(this.name, this, false);
		addAnswerVariable(this.answer);
	}

	@Override
	void loadInput(ReplaceMap data)
	{
		String code = data.get(this.name);

		// A missing or blank field clears the answer rather than keeping an earlier one.
		if (code == null || code.trim().isEmpty())
			this.answer.reset();
		else
			this.answer.choose(code.trim(), true);

		// Open texts are read only for the codes now chosen.
		loadOpenInputs(data, this.answer.getCodes());
	}

	@Override
	public String getInputValue(String inputName)
	{
		if (this.name.equals(inputName))
			return this.answer.hasValue() ? this.answer.getCodes().get(0) : "";

		String open = getOpenInputValue(inputName);
		return open == null ? "" : open;
	}

	/**
	 * The code chosen must be one of the labels shown.
	 */
	@Override
	void checkAnswer(ScreenResult result)
	{
		List<String> chosen = this.answer.getCodes();

		for (String code : chosen)
		{
			// One code that is not shown gives one error, and the open inputs are then left
			// unchecked.
			if (!isShownChoice(code))
			{
				result.addError(this.script.getInvalidSingleMsg().toString(), ScreenMessage.ANSWER, this.name);
				return;
			}
		}
		checkOpenInputs(result, chosen);
	}
}
