package quabedex.base;

import java.util.List;

/**
 * A multiple choice question (<code>multiq</code>): any number of its labels are chosen, between
 * the script's <code>minnumanswers</code> and <code>maxnumanswers</code>; an exclusive label cannot
 * be chosen with others. The answer is the codes of the labels, in a variable named after the
 * question. In a form each label is a check box named after the question and the code
 * (<code>q_3</code>) with the value 1.
 */
public final class MultiQuestion extends QuestionRef
{
	private final ChoiceVariable answer;

	public MultiQuestion(QuestionDefinition qd)
	{
		super(qd, false);
		this.answer = new ChoiceVariable(this.name, this, true);
		addAnswerVariable(this.answer);
	}

	@Override
	void loadInput(ReplaceMap data)
	{
		for (AbstractScreenElement element : getLabelElements())
		{
			String code = element.getLabel();
			// Labels without a code and locked labels keep their state. An unchecked box is absent
			// from the data, so its code is unchosen.
			if (code != null && !element.isLocked())
				this.answer.choose(code, "1".equals(data.get(this.name + "_" + code)));
		}
		// Runs after the choices are updated, so it gets the codes chosen in this input.
		loadOpenInputs(data, this.answer.getCodes());
	}

	@Override
	public String getInputValue(String inputName)
	{
		String prefix = this.name + "_";
		// A code that is not chosen, or any other name, falls through to the open inputs; an
		// unknown name gives "".
		if (inputName.startsWith(prefix) && this.answer.isChosen(inputName.substring(prefix.length())))
			return "1";

		String open = getOpenInputValue(inputName);
		return open == null ? "" : open;
	}

	/**
	 * The labels chosen must be shown, their number within the script's limits, and an exclusive
	 * label must be the only one.
	 */
	@Override
	void checkAnswer(ScreenResult result)
	{
		List<String> chosen = this.answer.getCodes();

		// The first bad code adds a single error and ends the check before the count is tested.
		for (String code : chosen)
		{
			LabelItem item = findChoice(code);
			// A chosen label that is not shown, or an exclusive label chosen together with others,
			// is invalid.
			if (!isShownChoice(code) || (item != null && item.isExclusive() && chosen.size() > 1))
			{
				result.addError(this.script.getInvalidSingleMsg().toString(), ScreenMessage.ANSWER, this.name);
				return;
			}
		}

		// An empty answer skips the limits: with minnumanswers 2, one chosen label is an error but
		// none is not.
		if (!chosen.isEmpty() && (chosen.size() < this.script.getMinAnswers() || chosen.size() > this.script.getMaxAnswers()))
		{
			result.addError(this.script.getInvalidSingleMsg().toString(), ScreenMessage.ANSWER, this.name);
			return;
		}
		// Open inputs are checked only once the choices have passed.
		checkOpenInputs(result, chosen);
	}
}
