package quabedex.base;

/**
 * One entry of a label list (a label of a choice question, a grid item, an HTML label): its code,
 * its text and its options. An open label (<code>open</code>) has a text input whose text is kept
 * in a variable of its own, named after the question and the code (<code>q_3_o</code>); with a
 * number format (<code>open FORMAT</code>) the input must be a number of that format. A heading
 * (<code>heading "text"</code>, type {@link #HEADING}) has no code and stands between the labels.
 */
final class LabelItem extends AbstractScreenElement implements StatusHolder
{
	/** Type of a plain label. */
	static final int PLAIN = 1;

	/** Type of a label with a text input. */
	static final int OPEN = 2;

	/** Type of a heading between the labels. */
	static final int HEADING = 4;

	/** Name of the list's texts, the start of the text names of the labels. */
	private final String keyName;

	/** Whether choosing the label drops all other labels of a multiple choice. */
	private boolean exclusive;

	/** The variable of the text input of an open label. */
	private GenericVariable openVariable;

	/** The text typed into the input and not yet stored. */
	private String pendingInput;

	/**
	 * @param parent the list the label belongs to
	 * @param keyName name of the list's texts
	 * @param code the code, or null for a heading
	 * @param type {@link #PLAIN}, {@link #OPEN} or {@link #HEADING}
	 * @param index position in the list, from 0
	 */
	LabelItem(ContainerItem parent, String keyName, String code, int type, int index)
	{
		super(parent, code);
		this.keyName = keyName;
		this.type = type;
		// The code is also the label. Null marks a heading.
		this.label = code;
		this.enabled = true;
		setIndex(index);
	}

	@Override
	protected String getKeyName()
	{
		// Labels are named by code, headings by position. List q1 gives q1_l_3 for code 3, and
		// q1_h_2 for a heading at index 2.
		return (this.label != null) ? this.keyName + "_l_" + this.label : this.keyName + "_h_" + getIndex();
	}

	/**
	 * Gives the label its text, a text of the script named after the list and the code.
	 */
	void setText(String text, SurveyScript script)
	{
		// a code gets an empty text first: its text is then changed, not made a second time under
		// the same name, which a language file would change instead of the one shown
		if (this.text != null)
			this.text.setText(text, script);
		else
			loadText(text, script);
	}

	void setExclusive(boolean exclusive)
	{
		this.exclusive = exclusive;
	}

	boolean isExclusive()
	{
		return this.exclusive;
	}

	boolean isOpen()
	{
		return this.type == OPEN;
	}

	/**
	 * Makes the variable of the input of an open label, named after the owner and the code, and
	 * registers it with the script.
	 * 
	 * @param owner name of the question
	 * @param script the script
	 * @return the variable, or null if the label is not open
	 */
	GenericVariable createOpenVariable(String owner, SurveyScript script)
	{
		// Made only once; later calls return the same variable. A label that is not open gets
		// null.
		if (!isOpen() || this.openVariable != null)
			return this.openVariable;

		// Question q and code 3 give the variable q_3_o.
		TextVariable variable = new TextVariable(owner + "_" + this.label + "_o", script);
		variable.type = Variable.VARTYPE.OPENLABEL;
		script.addVariable(variable);
		this.openVariable = variable;
		return variable;
	}

	GenericVariable getOpenVariable()
	{
		return this.openVariable;
	}

	/**
	 * @return the text of the input of an open label: the text typed, else the text kept
	 */
	String getOpenText()
	{
		// Typed text wins over the stored value until storeInput or dropInput clears it.
		if (this.pendingInput != null)
			return this.pendingInput;

		return this.openVariable == null ? "" : this.openVariable.getText();
	}

	/**
	 * Keeps the text typed into the input of an open label until it is stored.
	 */
	@Override
	public void handleInput(String input)
	{
		// Input for a label that is not open is ignored.
		if (isOpen())
			this.pendingInput = input;
	}

	/**
	 * Stores the text typed into the variable of the open label.
	 */
	void storeInput()
	{
		if (this.openVariable != null && this.pendingInput != null)
		{
			// Blank input empties the variable (null) instead of storing spaces. Other input is
			// stored untrimmed.
			this.openVariable.setValue(this.pendingInput.trim().isEmpty() ? null : this.pendingInput);
			markModified();
		}
		// Cleared even when nothing was stored, so getOpenText then reads the variable.
		this.pendingInput = null;
	}

	/**
	 * Drops the text typed and not stored.
	 */
	void dropInput()
	{
		this.pendingInput = null;
	}

	/**
	 * @return whether the input of an open label holds a text that the number format, if any,
	 *         accepts
	 */
	boolean isInputValid()
	{
		String input = getOpenText();

		// Missing or blank text is never valid, even without a number format.
		if (input == null || input.trim().isEmpty())
			return false;

		// Without a status, any non-blank text is accepted.
		return getStatus() == null || getStatus().accepts(input);
	}

	/**
	 * Writes the text input of an open label.
	 * 
	 * @param file receives the markup
	 * @param fieldName id of the input
	 */
	@Override
	public void writeExtra(LineFile file, String fieldName)
	{
		if (this.openVariable == null)
			return;

		// & is replaced first, so the entities added after it are not escaped again. The value
		// cannot end the double-quoted attribute or open a tag.
		String value = getOpenText().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
		// A disabled input is not sent with the form, so a locked label leaves nothing for
		// handleInput.
		file.addLine("<input type=\"text\" name=\"" + this.openVariable.getName() + "\" id=\"" + fieldName
		        + "_o\" class=\"qlabelopen\" value=\"" + value + "\"" + (isLocked() ? " disabled" : "") + ">");
	}
}
