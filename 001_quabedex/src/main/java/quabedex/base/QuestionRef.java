package quabedex.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.tokenizer.Token;

/**
 * A question with its labels. A choice question has its labels (<code>labels</code>, with
 * <code>addlabels</code> and <code>insertlabels</code>); a grid has its items as rows
 * (<code>griditems</code>) and its labels as columns (<code>gridlabels</code>). Before the
 * question is shown the labels whose conditions hold are worked out ({@link #refresh()}), in the
 * script's order or, with <code>random</code>, in an order drawn at the start of the interview and
 * kept with the case. <code>showmaxlabels</code> limits the number of labels shown.
 * <br>
 * The question is also the sort order of its labels (<code>sortorder = q</code>): the codes in the
 * order they are shown.
 */
public abstract class QuestionRef extends ExportableItem implements ContentEntry
{
	/** The labels of a choice question, the items (rows) of a grid; may be null. */
	protected final ContainerItem labels;

	/** The labels (columns) of a grid; null for other questions. */
	protected final ContainerItem columns;

	/** The codes of the labels (of a grid: of the items) in the order drawn for this interview. */
	private List<String> order;

	/** The labels (of a grid: the items) worked out for showing, null until worked out. */
	private List<AbstractScreenElement> shownLabels;

	/** The columns of a grid worked out for showing, null until worked out. */
	private List<AbstractScreenElement> shownColumns;

	/** Whether the labels worked out are kept until {@link #clearCache()}. */
	private boolean cached = true;

	protected QuestionRef(QuestionDefinition qd, boolean grid)
	{
		super(qd);

		ContainerItem main = qd.getLabelBlock();
		// Inserted and added labels apply only to choice questions; a grid ignores them.
		if (!grid && main != null)
		{
			if (qd.getInsertedLabels() != null)
			{
				// Each insertlabels block goes in with its map key as text, before the addlabels
				// block, which is given null. The blocks are merged into the label block object
				// itself.
				for (Map.Entry<Integer, ContainerItem> entry : qd.getInsertedLabels().entrySet())
				{
					main.insertItems(entry.getValue(), String.valueOf(entry.getKey()));
				}
			}
			if (qd.getAddLabelsBlock() != null)
				main.insertItems(qd.getAddLabelsBlock(), null);
		}
		this.labels = main;

		ContainerItem gridColumns = null;
		if (grid)
		{
			// The first gridlabels block becomes the column list, and the other blocks are merged
			// into it in order.
			for (ContainerItem block : qd.getGridLabelBlocks())
			{
				if (gridColumns == null)
					gridColumns = block;
				else
					gridColumns.insertItems(block, null);
			}
		}
		this.columns = gridColumns;

		// Owner name and open variables are set after the merging, so inserted and added labels
		// get them too.
		if (this.labels != null)
		{
			this.labels.setOwnerName(this.name);
			this.labels.createOpenVariables();
		}
		if (this.columns != null)
		{
			this.columns.setOwnerName(this.name);
			this.columns.createOpenVariables();
		}
	}

	/**
	 * @return the labels as written in the question's <code>labels</code> statement, for
	 *         <code>labels = copy q</code>
	 */
	public final Token[] getTokens()
	{
		return this.definition.getLabelTokens();
	}

	/**
	 * @return the list whose codes the answer holds: the labels, of a grid the columns
	 */
	protected final ContainerItem getChoiceList()
	{
		// A grid's answer holds column codes, so its columns are the choice list.
		return (this.columns != null) ? this.columns : this.labels;
	}

	/**
	 * @return the labels of the list that have a code, in the script's order
	 */
	private static List<LabelItem> codedItems(ContainerItem list)
	{
		List<LabelItem> result = new ArrayList<LabelItem>();
		if (list == null)
			return result;

		for (AbstractScreenElement item : list.getItems(false))
		{
			// Elements without a code are left out.
			if (item instanceof LabelItem && item.getLabel() != null)
				result.add((LabelItem) item);
		}
		return result;
	}

	/**
	 * @return the labels the answer may hold (of a grid: the columns) that have a code
	 */
	protected final List<LabelItem> getChoices()
	{
		return codedItems(getChoiceList());
	}

	/**
	 * @return the items of a grid (or the labels of a choice question) that have a code
	 */
	protected final List<LabelItem> getRows()
	{
		return codedItems(this.labels);
	}

	/**
	 * @return the label of the answer list with this code, or null
	 */
	protected final LabelItem findChoice(String code)
	{
		ContainerItem list = getChoiceList();
		return (list == null) ? null : list.findItem(code);
	}

	/**
	 * @return the text of the label with this code, or the code if there is no such label
	 */
	final String getLabelText(String code)
	{
		LabelItem item = findChoice(code);
		// Falls back to the code itself when there is no such label or it has no text.
		if (item == null || item.getTextObject() == null)
			return code;

		return item.getText();
	}

	/**
	 * @return the number of labels the answer may hold
	 */
	final int getCodeCount()
	{
		return getChoices().size();
	}

	/**
	 * @return the length of the longest code the answer may hold
	 */
	final int getCodeWidth()
	{
		// The width is 0 when there are no choices.
		int width = 0;
		for (LabelItem item : getChoices())
		{
			width = Math.max(width, item.getLabel().length());
		}
		return width;
	}

	/**
	 * Puts codes into the order of the labels.
	 */
	final void sortCodes(List<String> codes)
	{
		final List<String> all = new ArrayList<String>();
		for (LabelItem item : getChoices())
		{
			all.add(item.getLabel());
		}
		// Codes that are not among the choices sort last. List.sort is stable, so those codes keep
		// their order among themselves.
		codes.sort((a, b) -> Integer.compare(index(all, a), index(all, b)));
	}

	private static int index(List<String> all, String code)
	{
		int i = all.indexOf(code);
		// MAX_VALUE puts unknown codes after all known ones; Integer.compare keeps that large
		// value from overflowing a subtraction.
		return (i < 0) ? Integer.MAX_VALUE : i;
	}

	/**
	 * Writes the labels the answer may hold for the analysis include.
	 */
	final void appendLabelLines(LineFile file)
	{
		List<LabelItem> choices = getChoices();
		if (choices.isEmpty())
			return;

		file.addLine("labels=");
		for (LabelItem item : choices)
		{
			String labelText = (item.getTextObject() == null) ? "" : item.getText();
			file.addLine(item.getLabel() + " \"" + ComputeParser.stripLineBreaks(labelText) + "\"");
		}
		file.addLine(";");
	}

	/**
	 * Binds the conditions of the question and its labels and, for randomly ordered labels, draws
	 * their order for the interview.
	 */
	@Override
	public void init()
	{
		super.init();

		// Rules are bound before the order is drawn and the cache is cleared.
		if (this.labels != null)
			this.labels.applyRule(this.script);
		if (this.columns != null)
			this.columns.applyRule(this.script);

		// Each init drops the order and draws a new one only if the question is random;
		// applyLabels can replace it.
		this.order = null;
		if (this.definition.isRandom())
			drawOrder();
		// Drops the labels worked out before, so the next read works them out anew.
		clearCache();
	}

	/**
	 * Shuffles the codes of the labels (of a grid: the items); headings and exclusive labels keep
	 * their places.
	 */
	private void drawOrder()
	{
		// Only coded rows take part, and exclusive rows keep their slots.
		List<LabelItem> rows = getRows();
		List<String> movable = new ArrayList<String>();
		for (LabelItem item : rows)
		{
			if (!item.isExclusive())
				movable.add(item.getLabel());
		}
		Collections.shuffle(movable);

		List<String> result = new ArrayList<String>();
		int next = 0;
		for (LabelItem item : rows)
		{
			// E.g. rows A, B, X (exclusive), C may give C, A, X, B: X stays third, and the others
			// fill the remaining slots in shuffled order.
			result.add(item.isExclusive() ? item.getLabel() : movable.get(next++));
		}
		this.order = result;
	}

	/**
	 * @return the elements of the list that are shown, in the order drawn for the interview
	 */
	private List<AbstractScreenElement> shown(ContainerItem list, boolean ordered)
	{
		List<AbstractScreenElement> result = new LinkedList<AbstractScreenElement>();
		if (list == null)
			return result;

		// The question's restriction is applied to the list before its shown elements are taken.
		list.applyCondition(this.definition.getRestriction());
		List<AbstractScreenElement> elements = list.getElements(this.script.isIgnoreFilter(), Integer.MAX_VALUE);

		// Only the labels list is reordered; the columns are passed with ordered set to false.
		if (ordered && this.order != null)
		{
			// the labels that move keep the places of moving labels, in the order drawn
			final List<String> drawn = this.order;
			List<AbstractScreenElement> moving = new ArrayList<AbstractScreenElement>();
			for (AbstractScreenElement element : elements)
			{
				if (isMoving(element))
					moving.add(element);
			}
			// Moving elements whose codes are not in the drawn order sort last, in their list
			// order.
			moving.sort((a, b) -> Integer.compare(index(drawn, a.getLabel()), index(drawn, b.getLabel())));

			List<AbstractScreenElement> reordered = new ArrayList<AbstractScreenElement>();
			int next = 0;
			for (AbstractScreenElement element : elements)
			{
				// Uncoded and exclusive elements stay where they are, and moving ones fill the
				// moving slots in drawn order. E.g. shown A, X, B with the order B, A gives B, X,
				// A.
				reordered.add(isMoving(element) ? moving.get(next++) : element);
			}
			elements = reordered;
		}

		int max = this.definition.getShowMaxLabels();
		for (AbstractScreenElement element : elements)
		{
			// showmaxlabels counts every element taken, coded or not; 0 or less means no limit.
			if (max > 0 && result.size() >= max)
				break;
			result.add(element);
		}
		return result;
	}

	private static boolean isMoving(AbstractScreenElement element)
	{
		return element instanceof LabelItem && element.getLabel() != null && !((LabelItem) element).isExclusive();
	}

	private static AbstractScreenElement findIn(List<AbstractScreenElement> elements, String code)
	{
		for (AbstractScreenElement element : elements)
		{
			if (code.equals(element.getLabel()))
				return element;
		}
		return null;
	}

	@Override
	final void refresh()
	{
		// Columns are never reordered, only filtered and limited.
		this.shownLabels = shown(this.labels, true);
		this.shownColumns = shown(this.columns, false);
	}

	/**
	 * @return the labels shown; the columns of a grid
	 */
	@Override
	public final List<AbstractScreenElement> getLabelElements()
	{
		// With cached set to false, the labels are worked out again on every call.
		if (this.shownLabels == null || !this.cached)
			refresh();

		// For a grid, the label elements are its columns; its rows come from getGridElements.
		return (this.columns != null) ? this.shownColumns : this.shownLabels;
	}

	/**
	 * @return the items of a grid shown; empty for a choice question
	 */
	@Override
	public final List<AbstractScreenElement> getGridElements()
	{
		if (this.columns == null)
			return new LinkedList<AbstractScreenElement>();

		if (this.shownLabels == null || !this.cached)
			refresh();

		return this.shownLabels;
	}

	/**
	 * @return whether the code is one of the labels shown
	 */
	protected final boolean isShownChoice(String code)
	{
		return findIn(getLabelElements(), code) != null;
	}

	@Override
	public final void clearCache()
	{
		this.shownLabels = null;
		this.shownColumns = null;
	}

	@Override
	public final void setCached(boolean cached)
	{
		this.cached = cached;
	}

	@Override
	public final boolean isStatic()
	{
		// Static means no random order, no restriction and no label rules, so the labels shown
		// never change.
		return !this.definition.isRandom() && this.definition.getRestriction() == null && !hasRules(this.labels)
		        && !hasRules(this.columns);
	}

	private static boolean hasRules(ContainerItem list)
	{
		if (list == null)
			return false;

		for (AbstractScreenElement item : list.getItems(false))
		{
			if (item.getRule() != null)
				return true;
		}
		return false;
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Label order */

	/**
	 * @return the codes of the labels (of a grid: the items) in the order they are shown
	 */
	@Override
	public final LineFile getSortedIds()
	{
		LineFile ids = new LineFile();
		// For a grid, the codes are those of its items (rows), not its columns.
		List<AbstractScreenElement> elements = (this.columns != null) ? getGridElements() : getLabelElements();

		for (AbstractScreenElement element : elements)
		{
			if (element.getLabel() != null)
				ids.addLine(element.getLabel());
		}
		return ids;
	}

	@Override
	public final ContentEntry getSortOrder(Token[] path)
	{
		return this;
	}

	/**
	 * @return whether the labels are ordered randomly, so their order is kept with the case
	 */
	@Override
	public final boolean hasData()
	{
		return this.order != null;
	}

	/**
	 * @return the codes in the order drawn, separated by blanks
	 */
	@Override
	public final String getDataValue()
	{
		// The codes are separated by blanks, as applyLabels reads them back.
		return (this.order == null) ? "" : String.join(" ", this.order);
	}

	/**
	 * Restores the order of the labels kept with the case; codes the question does not know are
	 * left out.
	 */
	@Override
	public final void applyLabels(String data, Interpreter logger)
	{
		List<String> known = new ArrayList<String>();
		for (LabelItem item : getRows())
		{
			known.add(item.getLabel());
		}

		List<String> restored = new ArrayList<String>();
		// Splitting a blank text gives one empty code, which is skipped without a log line.
		for (String code : data.trim().split("\\s+"))
		{
			// Unknown and repeated codes are logged and skipped.
			if (known.contains(code) && !restored.contains(code))
				restored.add(code);
			else if (!code.isEmpty())
				logger.logDebugText("question " + this.name + ": unknown label " + code);
		}
		// Known codes that the data lacks are appended in script order, so every row has a place.
		for (String code : known)
		{
			if (!restored.contains(code))
				restored.add(code);
		}
		// The order is set even for a question not ordered randomly, so hasData is true
		// afterwards.
		this.order = restored;
		clearCache();
	}

	/**
	 * Reads the texts of the open labels chosen from a posted form; the texts of the other open
	 * labels are dropped.
	 * 
	 * @param data the posted form
	 * @param chosen the codes chosen
	 */
	protected final void loadOpenInputs(ReplaceMap data, List<String> chosen)
	{
		for (LabelItem item : getChoices())
		{
			GenericVariable variable = item.getOpenVariable();
			if (variable == null)
				continue;

			// The open text of a chosen label is read and stored. An unchosen label has its text
			// dropped and its variable reset, so no earlier text stays.
			if (chosen.contains(item.getLabel()))
			{
				item.handleInput(data.get(variable.getName()));
				item.storeInput();
			}
			else
			{
				item.dropInput();
				variable.reset();
			}
		}
	}

	/**
	 * @return the text of the input of an open label if the input name is one, else null
	 */
	protected final String getOpenInputValue(String inputName)
	{
		for (LabelItem item : getChoices())
		{
			GenericVariable variable = item.getOpenVariable();
			if (variable != null && variable.getName().equals(inputName))
				return item.getOpenText();
		}
		// null, not an empty text, tells the caller that the name is not an open input of this
		// question.
		return null;
	}

	/**
	 * Checks the inputs of the open labels chosen: with a number format the input must have it;
	 * with <code>createlabelopenvalidation</code> a text must be given.
	 */
	protected final void checkOpenInputs(ScreenResult result, List<String> chosen)
	{
		for (String code : chosen)
		{
			LabelItem item = findChoice(code);
			// Codes without a label, or whose label has no open input, are skipped.
			if (item == null || !item.isOpen())
				continue;

			String input = item.getOpenText();
			boolean empty = input == null || input.trim().isEmpty();

			// The format is only checked when a text is given; an empty text is an error only with
			// createlabelopenvalidation.
			if (!empty && item.getStatus() != null && !item.getStatus().accepts(input))
				result.addError(item.getStatus().getMessage(), ScreenMessage.LABEL, this.name);
			else if (empty && this.script.isCreateLabelOpenValidation())
				result.addError(this.script.getLabelOpenErrorMessage(), ScreenMessage.LABEL, this.name);
		}
	}
}
