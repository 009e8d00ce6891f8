package quabedex.base;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.enums.QTYPE;

/**
 * A question of the script (<code>singleq</code>, <code>numq</code>, ...), built from its
 * {@link QuestionDefinition}. The answer is held by variables of the script named after the
 * question (see the question types), so conditions, computes and actions read and set it, and it
 * is kept with the case and exported like any variable.
 * <br>
 * The question reads its answer from a posted form ({@link #loadInput(ReplaceMap)}), gives the
 * values its inputs show ({@link #getInputValue(String)}), checks the answer when the respondent
 * goes on ({@link #check(ScreenResult)}) and runs its action blocks. A screen shows it through its
 * own {@link ScreenBody} ({@link #getScreenBody()}).
 */
public abstract class ExportableItem implements NamedEntry
{
	/** The definition the question is built from. */
	protected final QuestionDefinition definition;

	/** The script the question belongs to. */
	protected final SurveyScript script;

	/** Name of the question. */
	protected final String name;

	/** Type of the question. */
	private final QTYPE type;

	/** Sort id of the question's screen (<code>sortid</code>); an empty text if it has none. */
	String label;

	/** Whether the question was shown in this interview. */
	boolean shown;

	/** How often the respondent sent the question's screen on. */
	private int submitCount;

	/** Whether the question is on the screen shown now. */
	private boolean active;

	/** Index of the screen layout the question was defined with. */
	private final int screenIndex;

	/** The texts of the question; null where the script gives none. */
	protected final TextBlock text;
	protected final TextBlock title;
	protected final TextBlock preHelpText;
	protected final TextBlock postHelpText;
	protected final TextBlock preInterviewerHelpText;
	protected final TextBlock postInterviewerHelpText;

	/** The variables that hold the answer; the first is named after the question. */
	private final List<GenericVariable> answerVariables = new ArrayList<GenericVariable>();

	/** The answer as it was last accepted, one entry per answer variable. */
	private List<String> backupState;

	/** The text replacements of the question (<code>srcreplace</code>). */
	private DataEntityList replacements;

	/** The body that shows the question on a screen. */
	private ScreenBody body;

	/** Whether the conditions of the question are bound. */
	private boolean bound;

	protected ExportableItem(QuestionDefinition qd)
	{
		this.definition = qd;
		this.script = qd.getSurveyContext();
		this.name = qd.getName();
		this.type = qd.getQuestionType();
		// Without layout parameters the question uses layout index 0.
		this.screenIndex = (qd.getParams() == null) ? 0 : qd.getParams().getIndex();

		String sortId = qd.getSortId();
		// Without a sortid, the question's name becomes the sort id if the script creates default
		// sort ids, otherwise the empty text.
		if (sortId == null)
			sortId = this.script.isCreateDefaultSortId() ? this.name : "";
		this.label = sortId;

		// Each text gets an element named after the question, e.g. q1_qtext for question q1. A
		// text the script does not give creates no element and stays null.
		this.text = createText("_qtext", qd.getText());
		this.title = createText("_qtitle", qd.getTitle());
		this.preHelpText = createText("_prehelptext", qd.getPreHelpText());
		this.postHelpText = createText("_posthelptext", qd.getPostHelpText());
		this.preInterviewerHelpText = createText("_preinterviewerhelptext", qd.getPreInterviewerHelpText());
		this.postInterviewerHelpText = createText("_postinterviewerhelptext", qd.getPostInterviewerHelpText());
	}

	private TextBlock createText(String suffix, String content)
	{
		if (content == null)
			return null;

		return this.script.createTextElement(this.name + suffix, content);
	}

	/**
	 * Registers a variable that holds (part of) the answer with the script; it gets its default
	 * data columns.
	 */
	protected final void addAnswerVariable(GenericVariable variable)
	{
		// The declaration is reset to the variable's default before the variable is registered.
		variable.setDeclaration(variable.getDefaultDeclaration());
		variable.text = exportText(this.definition.getExportText(), this.text);
		variable.title = exportText(this.definition.getExportTitle(), this.title);
		this.script.addVariable(variable);
		// The order of adding is the order of the saved state and of the display text, whose value
		// comes from the first variable. All answer variables must be added before the first
		// backup(), since revert() reads the saved state by position.
		this.answerVariables.add(variable);
	}

	/**
	 * @param field the export text or title the script gives (<code>exporttext</code>,
	 *            <code>exporttitle</code>), or null
	 * @param fallback the text exported without a field: the question's text for the export text,
	 *            its title for the export title
	 * @return the text exported: the question's text or title, or the custom text
	 */
	private TextBlock exportText(ExportField field, TextBlock fallback)
	{
		if (field == null)
			return fallback;

		// A text or title field refers to the question's own text or title, whichever field it is
		// given for. A custom field gives its block, which is null until ExportField.setText is
		// called.
		switch (field.getType())
		{
			case text:
				return this.text;
			case title:
				return this.title;
			default:
				return field.getTextBlock();
		}
	}

	/**
	 * @return the variables that hold the answer
	 */
	protected final List<GenericVariable> getAnswerVariables()
	{
		return this.answerVariables;
	}

	@Override
	public final String getName()
	{
		return this.name;
	}

	/**
	 * @return the type of the question
	 */
	public final QTYPE getType()
	{
		return this.type;
	}

	/**
	 * @return the definition the question is built from
	 */
	public final QuestionDefinition getDefinition()
	{
		return this.definition;
	}

	/**
	 * @return the body that shows the question on a screen; always the same object
	 */
	public final ScreenBody getScreenBody()
	{
		// The body is built on the first call and kept. A question without layout parameters has
		// no body and gets null on each call.
		if (this.body == null && this.definition.getParams() != null)
			this.body = new QuestionBody(this, this.definition.getParams());

		return this.body;
	}

	/**
	 * @return the text replacements of the question (<code>srcreplace</code>)
	 */
	public final DataEntityList getReplacements()
	{
		// The replacements are built on the first call and kept for later calls.
		if (this.replacements == null)
			this.replacements = QScreen.buildReplacements(this.definition, this.script);

		return this.replacements;
	}

	/**
	 * @return index of the screen layout the question was defined with
	 */
	public final int getScreenIndex()
	{
		return this.screenIndex;
	}

	/**
	 * @return the filter of the question (<code>flt</code>), or null
	 */
	public final ConditionExpression getFilter()
	{
		return this.definition.getFilter();
	}

	/**
	 * @return whether the question is shown: its filter holds or it has none
	 */
	public final boolean isVisible()
	{
		ConditionExpression filter = getFilter();
		// When the script ignores filters, the filter is not evaluated at all.
		return this.script.isIgnoreFilter() || filter == null || filter.evaluate();
	}

	/**
	 * @return how often the respondent sent the question's screen on
	 */
	public final int getSubmitCount()
	{
		return this.submitCount;
	}

	public final void setSubmitCount(int count)
	{
		this.submitCount = count;
	}

	public final void setShown(boolean shown)
	{
		this.shown = shown;
	}

	/**
	 * @param active whether the question is on the screen shown now
	 */
	public final void setActive(boolean active)
	{
		this.active = active;
	}

	public final boolean isActive()
	{
		return this.active;
	}

	/**
	 * Prepares the question for an interview: binds its conditions, texts and action blocks
	 * (once).
	 */
	public void init()
	{
		if (this.bound)
			return;
		// The flag is set before binding, so a second call, also one made while binding runs,
		// returns at once.
		this.bound = true;

		ConditionExpression filter = getFilter();
		if (filter != null)
			filter.init(this.script);

		for (Assertion assertion : this.definition.getAssertions())
		{
			assertion.init(this.script);
		}

		ConditionExpression restriction = this.definition.getRestriction();
		if (restriction != null)
			restriction.init(this.script);

		for (TextBlock block : getTexts())
		{
			block.init(this.script);
		}

		for (ActionBlock block : new ActionBlock[] { this.definition.getInitActionBlock(), this.definition.getPreAssertionBlock(),
		        this.definition.getContinueActionBlock(), this.definition.getBackActionBlock() })
		{
			if (block != null)
				block.prepare(this.script);
		}
	}

	/**
	 * @return the texts of the question that exist
	 */
	private List<TextBlock> getTexts()
	{
		// The order is fixed: text, title, respondent help texts, then interviewer help texts.
		// appendComponents follows the same order.
		List<TextBlock> texts = new LinkedList<TextBlock>();
		for (TextBlock block : new TextBlock[] { this.text, this.title, this.preHelpText, this.postHelpText,
		        this.preInterviewerHelpText, this.postInterviewerHelpText })
		{
			if (block != null)
				texts.add(block);
		}
		return texts;
	}

	/**
	 * Adds the components the texts of the question use.
	 */
	void appendComponents(List<TextSink> list)
	{
		for (TextBlock block : getTexts())
		{
			block.appendTo(list);
		}
	}

	TextBlock getText()
	{
		return this.text;
	}

	TextBlock getTitle()
	{
		return this.title;
	}

	TextBlock getPreHelpText()
	{
		return this.preHelpText;
	}

	TextBlock getPostHelpText()
	{
		return this.postHelpText;
	}

	TextBlock getPreInterviewerHelpText()
	{
		return this.preInterviewerHelpText;
	}

	TextBlock getPostInterviewerHelpText()
	{
		return this.postInterviewerHelpText;
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Answer */

	/**
	 * @return whether the question has an answer
	 */
	public boolean hasAnswer()
	{
		for (GenericVariable variable : this.answerVariables)
		{
			if (variable.hasValue())
				return true;
		}
		return false;
	}

	/**
	 * @return whether the question has an answer that the respondent sent
	 */
	public final boolean isAnswered()
	{
		// An answer present before the screen was ever sent on, e.g. one set by a compute, does
		// not count as answered.
		return this.submitCount > 0 && hasAnswer();
	}

	/**
	 * Drops the answer.
	 */
	public void clearAnswer()
	{
		for (GenericVariable variable : this.answerVariables)
		{
			variable.reset();
		}
	}

	/**
	 * Takes the answer from a posted form.
	 * 
	 * @param data the values of the form by input name
	 */
	abstract void loadInput(ReplaceMap data);

	/**
	 * @param inputName name of an input of the question's form
	 * @return the value the input shows: the text of a text input, "1" for a check box that is
	 *         checked, the code of the radio button chosen; an empty text if there is none
	 */
	public abstract String getInputValue(String inputName);

	/**
	 * Checks the answer when the respondent goes on and adds a message to the result for each
	 * fault. A question that is not shown is not checked.
	 */
	final void check(ScreenResult result)
	{
		// A hidden question gets no messages at all, even when it must be answered.
		if (!isVisible())
			return;

		// The missing-answer message is added only when checkAnswer reported nothing, so the
		// question never gets both a message of its own and the missing message.
		int before = result.messages.size();
		checkAnswer(result);

		if (result.messages.size() == before && !hasAnswer() && isNoMissing())
			result.addError(this.script.getMissingText(), ScreenMessage.ANSWER, this.name);
	}

	/**
	 * @return whether the question must be answered: <code>nomissing</code>, unless the script
	 *         ignores it (<code>ignorenomissing</code>)
	 */
	final boolean isNoMissing()
	{
		return this.definition.isNoMissing() && !this.script.isIgnoreNoMissing();
	}

	/**
	 * Checks the answer as given, e.g. whether a number has its format; a question without an
	 * answer is reported as missing afterwards if it must be answered.
	 */
	abstract void checkAnswer(ScreenResult result);

	/**
	 * @return the answer as it is shown: the label texts chosen, the number, the text
	 */
	public String getDisplayText()
	{
		// The first answer variable gives the display text; with no variables the text is empty.
		return this.answerVariables.isEmpty() ? "" : this.answerVariables.get(0).getText();
	}

	/**
	 * @return the lines of the answer for the printed interview (LaTeX)
	 */
	public List<String> getNotes()
	{
		List<String> lines = new LinkedList<String>();
		// Without a question text the name is printed instead. Question and answer both pass
		// through LatexEscaper before they go into the markup.
		String question = (this.text != null) ? this.text.toString() : this.name;

		lines.add("\\par\\noindent\\textbf{" + LatexEscaper.escape(question) + "}\\\\");
		lines.add(LatexEscaper.escape(getDisplayText()) + "\\par");
		return lines;
	}

	/**
	 * Adds the answer to the data of a case: an entry per answer variable that has a value.
	 */
	public final void addTo(Map<String, ? super String> data)
	{
		for (GenericVariable variable : this.answerVariables)
		{
			// Variables whose string value is null add no entry, so a partial answer adds only the
			// parts given.
			String value = variable.getStringValue();
			if (value != null)
				data.put(variable.getName(), value);
		}
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Accepted answer */

	private List<String> currentState()
	{
		List<String> state = new ArrayList<String>(this.answerVariables.size());
		for (GenericVariable variable : this.answerVariables)
		{
			// Entries are null for variables without a value; List.equals compares them position
			// by position.
			state.add(variable.getStringValue());
		}
		return state;
	}

	/**
	 * Remembers the answer as the one to go back to.
	 */
	public final void backup()
	{
		this.backupState = currentState();
	}

	/**
	 * Accepts the answer: it becomes the one to go back to.
	 */
	public void commit()
	{
		// Accepting is a backup of the current answer; the method is not final, so question types
		// may do more here.
		backup();
	}

	/**
	 * Gives the question the answer it had at the last {@link #backup()} again.
	 */
	public final void revert()
	{
		// Before any backup there is nothing to go back to, and the answer stays as it is.
		if (this.backupState == null)
			return;

		for (int i = 0; i < this.answerVariables.size(); i++)
		{
			// Saved entries are matched to variables by position, and a null entry is passed on as
			// it is.
			this.answerVariables.get(i).setValue(this.backupState.get(i));
		}
	}

	/**
	 * @return whether the answer differs from the one at the last {@link #backup()}
	 */
	public final boolean isModified()
	{
		// Without a backup, any answer counts as a change. With one, e.g. [null, "2"] against
		// ["1", "2"], any differing position counts.
		return this.backupState == null ? hasAnswer() : !this.backupState.equals(currentState());
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Action blocks */

	private static void run(ActionBlock block)
	{
		// Action blocks the question does not define are skipped.
		if (block != null)
			block.run();
	}

	/**
	 * Runs the init action block, when the question is about to be shown.
	 */
	final void runInitAction()
	{
		run(this.definition.getInitActionBlock());
	}

	/**
	 * Runs the pre-assertion action block, before the answer is checked.
	 */
	final void runPreAssertionAction()
	{
		run(this.definition.getPreAssertionBlock());
	}

	/**
	 * Runs the continue action block, when the answer was accepted.
	 */
	final void runContinueAction()
	{
		run(this.definition.getContinueActionBlock());
	}

	/**
	 * Runs the back action block, when the respondent goes back from the question.
	 */
	final void runBackAction()
	{
		run(this.definition.getBackActionBlock());
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Labels and label order */

	/**
	 * @return the labels as they are shown, for choice questions; the columns of a grid
	 */
	public abstract List<AbstractScreenElement> getLabelElements();

	/**
	 * @return the items (rows) of a grid as they are shown; empty for other questions
	 */
	public abstract List<AbstractScreenElement> getGridElements();

	/**
	 * @param path the name of the question, optionally followed by a part (<code>q.item</code>)
	 * @return the order the question's labels are shown in, as a sort order
	 */
	public abstract ContentEntry getSortOrder(quabedex.base.tokenizer.Token[] path);

	/**
	 * @return whether the question has data besides its answer that is kept with the case: the
	 *         order of randomly ordered labels
	 */
	public abstract boolean hasData();

	/**
	 * @return the data kept with the case besides the answer, see {@link #hasData()}
	 */
	public abstract String getDataValue();

	/**
	 * Restores the data kept with the case besides the answer, see {@link #hasData()}.
	 */
	public abstract void applyLabels(String data, Interpreter logger);

	/**
	 * @return whether the question is shown the same way every time: it has no filtered, randomly
	 *         ordered or restricted labels
	 */
	public abstract boolean isStatic();

	/**
	 * Drops the labels worked out for showing the question, so they are worked out anew.
	 */
	public abstract void clearCache();

	/**
	 * @param cached whether the labels worked out are kept until {@link #clearCache()}
	 */
	public abstract void setCached(boolean cached);

	/**
	 * Works out anew what the question shows (its labels), before its screen is shown.
	 */
	abstract void refresh();

	@Override
	public String toString()
	{
		return this.type + " " + this.name;
	}
}
