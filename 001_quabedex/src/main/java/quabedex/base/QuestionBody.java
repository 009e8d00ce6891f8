package quabedex.base;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The body of a screen part that is one question: it reads the question's answer from a posted
 * form, checks it, runs the question's action blocks and gives the question's texts. A view wraps
 * it to write the question's markup.
 */
final class QuestionBody extends ScreenBody
{
	private final ExportableItem question;

	QuestionBody(ExportableItem question, ScreenModel model)
	{
		super(model);
		this.question = question;
	}

	/**
	 * Works out the labels the question shows now.
	 */
	@Override
	public void refresh()
	{
		this.question.refresh();
	}

	@Override
	public void collectQuestions(List<ExportableItem> list)
	{
		list.add(this.question);
	}

	/**
	 * The answer is accepted.
	 */
	@Override
	public void flush()
	{
		// flush and onExit both commit the answer.
		this.question.commit();
	}

	/**
	 * Adds the names of the variables that hold the answer.
	 */
	@Override
	public void applyVariables(Set<String> recallVars)
	{
		for (GenericVariable variable : this.question.getAnswerVariables())
		{
			recallVars.add(variable.getName());
		}
	}

	/**
	 * Gives the variables that hold the answer the values given for their names.
	 */
	@Override
	public void applyVariableValues(Map<String, DataValue> uses)
	{
		for (GenericVariable variable : this.question.getAnswerVariables())
		{
			// Variables whose names are missing from the map keep their values.
			DataValue value = uses.get(variable.getName());
			if (value != null)
				variable.setValue(value.getValue());
		}
	}

	@Override
	public void addItems(LinkedList<TextSink> textMap)
	{
		this.question.appendComponents(textMap);
	}

	@Override
	public void clearAnswers()
	{
		this.question.clearAnswer();
	}

	/**
	 * At the first step of the checks (1) the question runs its pre-assertion action block, checks
	 * its answer and applies its assertions.
	 */
	@Override
	public void applyActionsAt(ScreenResult sr, int questionCode)
	{
		// Only step 1 does anything; every other step is passed over.
		if (questionCode != 1)
			return;

		// The pre-assertion action runs before the answer is checked, so it can set values the
		// check then sees.
		this.question.runPreAssertionAction();
		this.question.check(sr);

		// The assertions of a question whose filter does not hold are not evaluated.
		if (!this.question.isVisible())
			return;

		for (Assertion assertion : this.question.definition.getAssertions())
		{
			// Only assertions whose phase equals the step run, which here means phase 1.
			if (assertion.getPhase() == questionCode)
				assertion.evaluate(sr);
		}
	}

	/**
	 * @return whether the question is shown: its filter holds
	 */
	@Override
	public boolean isValid()
	{
		return this.question.isVisible();
	}

	/**
	 * The answer is accepted when the screen's data is kept.
	 */
	@Override
	public void onExit()
	{
		this.question.commit();
	}

	@Override
	public void loadDataOptionally(ReplaceMap data, SurveyScript session, boolean isPlain)
	{
		// The session and isPlain are not used; the question reads only its own inputs.
		this.question.loadInput(data);
	}

	@Override
	public TextBlock getQuestionText()
	{
		return this.question.getText();
	}

	@Override
	public TextBlock getPreHelpText()
	{
		return this.question.getPreHelpText();
	}

	@Override
	public TextBlock getPostHelpText()
	{
		return this.question.getPostHelpText();
	}

	@Override
	public TextBlock getPreInterviewerHelpText()
	{
		return this.question.getPreInterviewerHelpText();
	}

	@Override
	public TextBlock getPostInterviewerHelpText()
	{
		return this.question.getPostInterviewerHelpText();
	}

	/**
	 * The respondent goes on from the screen: the question was shown and sent once more.
	 */
	@Override
	public void prepare()
	{
		// The count goes up each time the screen is left forward.
		this.question.setSubmitCount(this.question.getSubmitCount() + 1);
		this.question.setShown(true);
	}

	/**
	 * The respondent goes back from the screen: the question's back action block runs.
	 */
	@Override
	public void finish()
	{
		this.question.runBackAction();
	}

	/**
	 * Drops the labels worked out, so they are worked out anew.
	 */
	@Override
	public void reset()
	{
		this.question.clearCache();
	}

	@Override
	public String toString()
	{
		return this.question.toString();
	}
}
