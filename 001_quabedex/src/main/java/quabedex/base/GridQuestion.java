package quabedex.base;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import quabedex.base.enums.GRIDERRORTYPE;

/**
 * A grid of choices: a row per item (<code>griditems</code>), a column per label
 * (<code>gridlabels</code>). Each item has its own answer, the codes of the labels chosen for it,
 * in a variable named after the question and the item (<code>q.item</code>). In a form an item of
 * a single choice grid is a group of radio buttons named after the question and the item
 * (<code>q_item</code>), an item of a multiple choice grid a check box per label
 * (<code>q_item_code</code>).
 */
abstract class GridQuestion extends QuestionRef
{
	/** The answers of the items by item code. */
	private final Map<String, ChoiceVariable> answers = new LinkedHashMap<String, ChoiceVariable>();

	private final boolean multi;

	GridQuestion(QuestionDefinition qd, boolean multi)
	{
		super(qd, true);
		this.multi = multi;

		// One answer variable per row, keyed by item code. The rows are fixed when the question is
		// built.
		for (LabelItem item : getRows())
		{
			ChoiceVariable variable = new ChoiceVariable(this.name + "." + item.getLabel(), this, multi);
			this.answers.put(item.getLabel(), variable);
			addAnswerVariable(variable);
		}
	}

	@Override
	void loadInput(ReplaceMap data)
	{
		for (AbstractScreenElement row : getGridElements())
		{
			ChoiceVariable answer = this.answers.get(row.getLabel());
			// Locked rows keep their answer. Rows without an answer variable are skipped.
			if (answer == null || row.isLocked())
				continue;

			String rowName = this.name + "_" + row.getLabel();
			if (this.multi)
			{
				for (AbstractScreenElement column : getLabelElements())
				{
					if (column.getLabel() != null)
						answer.choose(column.getLabel(), "1".equals(data.get(rowName + "_" + column.getLabel())));
				}
			}
			else
			{
				String code = data.get(rowName);
				// A blank or missing radio field clears the item's answer.
				if (code == null || code.trim().isEmpty())
					answer.reset();
				else
					answer.choose(code.trim(), true);
			}

			LabelItem item = (LabelItem) row;
			if (item.getOpenVariable() != null)
			{
				// The open text is read and stored for every row with a text input, whether the
				// row was answered or not.
				item.handleInput(data.get(item.getOpenVariable().getName()));
				item.storeInput();
			}
		}
	}

	@Override
	public String getInputValue(String inputName)
	{
		for (Map.Entry<String, ChoiceVariable> entry : this.answers.entrySet())
		{
			String rowName = this.name + "_" + entry.getKey();
			ChoiceVariable answer = entry.getValue();

			if (!this.multi && rowName.equals(inputName))
				return answer.hasValue() ? answer.getCodes().get(0) : "";

			if (this.multi && inputName.startsWith(rowName + "_")
			        && answer.isChosen(inputName.substring(rowName.length() + 1)))
				return "1";

			LabelItem item = this.labels.findItem(entry.getKey());
			if (item != null && item.getOpenVariable() != null && item.getOpenVariable().getName().equals(inputName))
				return item.getOpenText();
		}
		return "";
	}

	/**
	 * The codes chosen must be labels shown. If the question must be answered, every item shown
	 * must be; with <code>griderrortype = all</code> each missing item is reported, else one
	 * message for the grid. With <code>gridopennomissing</code> an item with a text input that is
	 * answered needs a text.
	 */
	@Override
	void checkAnswer(ScreenResult result)
	{
		int missing = 0;

		for (AbstractScreenElement row : getGridElements())
		{
			ChoiceVariable answer = this.answers.get(row.getLabel());
			if (answer == null)
				continue;

			List<String> chosen = answer.getCodes();
			for (String code : chosen)
			{
				// A chosen code that is not shown ends the check at once with one error, and later
				// items are not checked.
				if (!isShownChoice(code))
				{
					result.addError(this.script.getInvalidSingleMsg().toString(), ScreenMessage.ANSWER, this.name);
					return;
				}
			}

			if (chosen.isEmpty())
			{
				missing++;
				if (hasAnswer() && isNoMissing() && this.script.getGridErrorType() == GRIDERRORTYPE.all)
					result.addError(this.script.getItemMissingText() + " (" + row.getText() + ")", ScreenMessage.LABEL,
					        this.name);
			}
			else if (this.definition.isSkipped() && ((LabelItem) row).isOpen() && !((LabelItem) row).isInputValid())
			{
				result.addError(this.script.getLabelOpenErrorMessage(), ScreenMessage.LABEL, this.name);
			}
		}

		// Without griderrortype all, any number of missing items gives a single message for the
		// grid.
		if (missing > 0 && hasAnswer() && isNoMissing() && this.script.getGridErrorType() != GRIDERRORTYPE.all)
			result.addError(this.script.getItemMissingText(), ScreenMessage.ANSWER, this.name);
	}

	/**
	 * @return the answers of the items shown, as they are shown
	 */
	@Override
	public String getDisplayText()
	{
		StringBuilder sb = new StringBuilder();

		for (AbstractScreenElement row : getGridElements())
		{
			ChoiceVariable answer = this.answers.get(row.getLabel());
			if (answer == null || !answer.hasValue())
				continue;
			if (sb.length() > 0)
				sb.append("; ");
			sb.append(row.getText()).append(": ").append(answer.getText());
		}
		return sb.toString();
	}
}
