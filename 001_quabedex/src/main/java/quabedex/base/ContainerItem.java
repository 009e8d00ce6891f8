package quabedex.base;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * A list of labels (question statements <code>labels</code>, <code>griditems</code>,
 * <code>gridlabels</code>, <code>addlabels</code>, <code>insertlabels</code>,
 * <code>htmllabels</code>). Each label is a code followed by its text and options:
 * <pre>
 * labels = 1 "Yes" 2 "No" (age gt 17) 3 "Other" open 98 "Don't know" exclusive heading "More" 99 "None";
 * </pre>
 * <ul>
 * <li>a code is a number, for grid items also a name; a minus sign before a number is an
 * error</li>
 * <li>a text in quotes is the text of the label</li>
 * <li><code>(condition)</code> or <code>flt (condition)</code>: the label is shown only if the
 * condition holds</li>
 * <li><code>[a b]</code>: variables checked against the question's restriction
 * (<code>restrict</code>); the label is shown if one of them passes</li>
 * <li><code>open</code>: a text input goes with the label, <code>open FORMAT</code> one for a
 * number of a number format</li>
 * <li><code>exclusive</code>: the label drops the other labels of a multiple choice;
 * <code>hidden</code>, <code>locked</code>: the label is not shown, or cannot be changed</li>
 * <li><code>json = "..."</code>: json attributes of the label</li>
 * <li><code>heading "text"</code>: a heading between the labels</li>
 * </ul>
 */
public final class ContainerItem extends AbstractScreenElement
{
	/** Name of the list, the start of the text names of its labels. */
	private final String keyName;

	/** The labels in the order of the script. */
	private final List<AbstractScreenElement> items = new ArrayList<AbstractScreenElement>();

	/** The script the list belongs to. */
	private final SurveyScript script;

	/** The question the list belongs to. */
	private String ownerName;

	/** Name of the sort order the labels are shown in (<code>sortorder</code>), or null. */
	private String containerId;

	/** Whether the labels' conditions are bound. */
	private boolean bound;

	/**
	 * @param keyName name of the list, the start of the text names of its labels
	 * @param body the labels as written
	 * @param owner name of the question the list belongs to
	 * @param script the script the texts of the labels are made in
	 * @param source the script of a question whose labels are copied (<code>labels = copy q</code>),
	 *            used when no script is given
	 * @param container true for grid items; their answers are kept by the question
	 */
	public ContainerItem(String keyName, Token[] body, String owner, SurveyScript script, SurveyScript source,
	        boolean container)
	{
		super(null, keyName);
		this.keyName = keyName;
		this.ownerName = owner;
		// At least one of script and source must be non-null, because parse below takes the logger
		// from it at once.
		this.script = (script != null) ? script : source;
		this.enabled = true;
		// A null body gives an empty list.
		parse(body == null ? new Token[0] : body);
	}

	@Override
	protected String getKeyName()
	{
		return this.keyName;
	}

	private void parse(Token[] tokens)
	{
		Interpreter log = this.script.getLogger();
		// The label that the following texts and options apply to; before the first code or
		// heading they are logged or dropped.
		LabelItem current = null;
		int n = 0;

		while (n < tokens.length)
		{
			Token token = tokens[n];
			String word = token.getKeyword();

			// Tokens of these types attach to the current label as text, condition or variable
			// group, and type 10 is logged and skipped. With no current label they are dropped.
			switch (token.getType())
			{
				case 3:
					if (current == null)
					{
						log.logDebugText(this.keyName + ": label text without code: " + token.getText());
					}
					else
					{
						current.setText(token.getText(), this.script);
					}
					n++;
					continue;
				case 4:
					if (current != null)
						current.setRule(((CompoundToken) token).getTokens());
					n++;
					continue;
				case 5:
					if (current != null)
						current.setVariableGroups(new Token[] { token }, this.script);
					n++;
					continue;
				case 10:
					log.logDebugText(String.format("%s: Negative labelcodes are not allowed", this.keyName));
					n++;
					continue;
				default:
					break;
			}

			// Only word tokens get past the switch; any other token is logged and skipped one at a
			// time.
			if (token.getType() != 2)
			{
				log.logDebugText(this.keyName + ": invalid label definition: " + token.getText());
				n++;
				continue;
			}

			if (word.equals("flt"))
			{
				n++;
				// An optional type-8 token between flt and the condition is skipped.
				if (n < tokens.length && tokens[n].getType() == 8)
					n++;
				// Without a current label the condition is not consumed here; the next round drops
				// it in the switch.
				if (n < tokens.length && tokens[n].getType() == 4 && current != null)
				{
					current.setRule(((CompoundToken) tokens[n]).getTokens());
					n++;
				}
				else
				{
					log.logDebugText(this.keyName + ": invalid label flt statement");
				}
			}
			else if (word.equals("json"))
			{
				n++;
				// Needs a type-8 token and a text after json; otherwise only the keyword is
				// consumed and the rest is read as labels and options.
				if (n + 1 < tokens.length && tokens[n].getType() == 8 && current != null)
				{
					String json = tokens[n + 1].getText();
					try
					{
						JsonParser.fromJson(json, Map.class);
					}
					catch (Exception e)
					{
						log.logWarningIfDebug(this.keyName + ": Invalid Json content: " + json);
					}
					// Json that fails to parse is only logged; it is still loaded into the label.
					current.loadJson(json, this.script);
					n += 2;
				}
				else
				{
					log.logDebugText(this.keyName + ": Json attribute missing '='");
				}
			}
			else if (word.equals("open"))
			{
				n++;
				if (current != null)
				{
					current.type = LabelItem.OPEN;
					// The next word is taken as a number format only if the script knows it.
					// Otherwise it stays and becomes the next label code, e.g. open 98.
					if (n < tokens.length && tokens[n].getType() == 2)
					{
						OpenNumFormat format = this.script.getNumFormat(tokens[n].getText());
						if (format != null)
						{
							current.setStatus(format);
							n++;
						}
					}
				}
			}
			else if (word.equals("exclusive"))
			{
				if (current != null)
					current.setExclusive(true);
				n++;
			}
			else if (word.equals("hidden"))
			{
				if (current != null)
					current.markHidden(true);
				n++;
			}
			else if (word.equals("locked"))
			{
				if (current != null)
					current.markLocked(true);
				n++;
			}
			else if (word.equals("heading"))
			{
				// A heading becomes the current label, so options after it apply to the heading,
				// not to the label before it.
				current = new LabelItem(this, this.keyName, null, LabelItem.HEADING, this.items.size());
				this.items.add(current);
				n++;
				if (n < tokens.length && tokens[n].getType() == 3)
				{
					current.setText(tokens[n].getText(), this.script);
					n++;
				}
			}
			else
			{
				String code = token.getText();
				// Duplicate codes are reported only in debug and are still added; findItem then
				// always finds the first.
				if (log.isDebug() && findItem(code) != null)
					log.logErrorText(String.format("duplicate label value %s in %s", code, this.keyName));

				current = new LabelItem(this, this.keyName, code, LabelItem.PLAIN, this.items.size());
				// An empty text is set first, so a code without quoted text still has one.
				current.setText("", this.script);
				this.items.add(current);
				n++;
			}
		}
	}

	/**
	 * @param owner name of the question the list belongs to
	 */
	public void setOwnerName(String owner)
	{
		this.ownerName = owner;
	}

	/**
	 * @param sortOrder name of the sort order the labels are shown in
	 */
	public void setContainerId(String sortOrder)
	{
		this.containerId = sortOrder;
	}

	/**
	 * @param code a label code
	 * @return the label with this code, or null
	 */
	public LabelItem findItem(String code)
	{
		for (AbstractScreenElement item : this.items)
		{
			if (code != null && code.equals(item.getLabel()))
				return (LabelItem) item;
		}
		return null;
	}

	/**
	 * @param matchedOnly true for the labels shown at the last evaluation only
	 * @return the labels in the order of the script
	 */
	public List<AbstractScreenElement> getItems(boolean matchedOnly)
	{
		List<AbstractScreenElement> result = new LinkedList<AbstractScreenElement>();

		for (AbstractScreenElement item : this.items)
		{
			if (!matchedOnly || item.matched)
				result.add(item);
		}
		return result;
	}

	/**
	 * Adds the labels of another list (<code>addlabels</code>, <code>insertlabels</code>) before the
	 * label with the given code, or at the end.
	 */
	public void insertItems(ContainerItem other, String beforeCode)
	{
		int position = this.items.size();
		LabelItem before = findItem(beforeCode);
		// An unknown or null code leaves the position at the end.
		if (before != null)
			position = this.items.indexOf(before);

		for (AbstractScreenElement item : other.items)
		{
			// The label objects of the other list are shared, not copied, and keep their order.
			this.items.add(position++, item);
		}
	}

	/**
	 * Binds the conditions of the labels once the script is parsed.
	 */
	@Override
	public void applyRule(SurveyScript context)
	{
		// applyCondition calls this at every evaluation; the flag makes the labels bind only once.
		if (this.bound)
			return;
		this.bound = true;

		super.applyRule(context);
		for (AbstractScreenElement item : this.items)
		{
			item.applyRule(context);
			item.processText(context);
		}
	}

	/**
	 * Evaluates the conditions of the labels: a label is shown if its condition holds and, with a
	 * restriction, one of its variables passes the restriction.
	 * 
	 * @param restriction the restriction of the question (<code>restrict</code>), or null
	 */
	public void applyCondition(ConditionExpression restriction)
	{
		applyRule(this.script);
		if (restriction != null)
			restriction.init(this.script);

		for (AbstractScreenElement item : this.items)
		{
			item.evaluate(restriction);
		}
	}

	/**
	 * @param ignoreFilter true to give every label, false for the labels shown at the last
	 *            evaluation
	 * @param max the most labels given
	 * @return the labels in the order they are shown
	 */
	public List<AbstractScreenElement> getElements(boolean ignoreFilter, int max)
	{
		LinkedList<AbstractScreenElement> result = new LinkedList<AbstractScreenElement>();

		for (AbstractScreenElement item : sorted())
		{
			item.collectInto(result, ignoreFilter, max);
		}
		return result;
	}

	/**
	 * @return the labels in the order of the sort order set, else in the order of the script
	 */
	private List<AbstractScreenElement> sorted()
	{
		// Without a sort order, or with one the script does not know, the list itself is returned,
		// not a copy.
		if (this.containerId == null)
			return this.items;

		ContentEntry order = this.script.getSortOrder(this.containerId);
		if (order == null)
			return this.items;

		List<AbstractScreenElement> result = new LinkedList<AbstractScreenElement>();
		LineFile ids = order.getSortedIds();
		// Sort ids come first, trimmed, and ids naming no label or repeating one are skipped.
		// Labels the order leaves out follow in script order, e.g. labels 1 2 3 with ids 3 x 1
		// give 3 1 2.
		for (String id : ids.getLines())
		{
			LabelItem item = findItem(id.trim());
			if (item != null && !result.contains(item))
				result.add(item);
		}
		for (AbstractScreenElement item : this.items)
		{
			if (!result.contains(item))
				result.add(item);
		}
		return result;
	}

	/**
	 * Drops the texts typed into the inputs of the labels and not stored, so the inputs show the
	 * texts kept.
	 */
	public void clear()
	{
		for (AbstractScreenElement item : this.items)
		{
			if (item instanceof LabelItem)
				((LabelItem) item).dropInput();
		}
	}

	/**
	 * Stores the texts typed into the inputs of the labels in their variables.
	 */
	public void saveTo(SurveyScript target)
	{
		for (AbstractScreenElement item : this.items)
		{
			if (item instanceof LabelItem)
				((LabelItem) item).storeInput();
		}
	}

	/**
	 * Called when the page of the list is left: the texts typed and not stored are dropped.
	 */
	public void leave()
	{
		clear();
	}

	/**
	 * Creates the variables of the open labels, named after the question the list belongs to.
	 */
	void createOpenVariables()
	{
		for (AbstractScreenElement item : this.items)
		{
			if (item instanceof LabelItem)
				((LabelItem) item).createOpenVariable(this.ownerName, this.script);
		}
	}

	/**
	 * Adds the components the texts of the labels use.
	 */
	@Override
	public void collectStrings(LinkedList<TextSink> sinks)
	{
		for (AbstractScreenElement item : this.items)
		{
			// Labels without a text object add nothing.
			if (item.getTextObject() != null)
				item.collectStrings(sinks);
		}
	}
}
