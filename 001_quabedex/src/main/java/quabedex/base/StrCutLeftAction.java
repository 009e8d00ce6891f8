package quabedex.base;

/**
 * Script action <code>strcutleft(SOURCE, TARGET, N)</code>: puts the first N characters of the
 * text of the source variable into the target variable (the whole text if it is shorter).
 */
class StrCutLeftAction implements Bindable
{
	private final String sourceName;
	private final String targetName;
	protected final int length;

	private GenericVariable source;
	private GenericVariable target;

	/**
	 * @param source name of the variable whose text is cut
	 * @param target name of the variable that gets the part
	 * @param length number of characters
	 */
	StrCutLeftAction(String source, String target, int length)
	{
		this.sourceName = source;
		this.targetName = target;
		this.length = length;
	}

	@Override
	public final void bind(SurveyScript script)
	{
		this.source = script.getVariable(this.sourceName);
		this.target = script.getVariable(this.targetName);
	}

	@Override
	public final void execute()
	{
		// An unknown source or target name was not logged in bind; the action then does nothing.
		if (this.source == null || this.target == null)
			return;

		this.target.setValue(cut(this.source.getText()));
	}

	/**
	 * @return the part of the text that is kept
	 */
	protected String cut(String text)
	{
		// E.g. "Hamburg" with 3 keeps "Ham"; a text of 3 or fewer characters is kept whole.
		return text.length() <= this.length ? text : text.substring(0, this.length);
	}
}
