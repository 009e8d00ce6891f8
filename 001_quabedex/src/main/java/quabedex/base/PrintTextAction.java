package quabedex.base;

/**
 * Script action <code>printtext("text")</code>: writes a text to the survey's action log
 * (<code>actionlog.txt</code> in its text folder). Values the text refers to are filled in when
 * the action runs.
 */
final class PrintTextAction implements Bindable
{
	private final String rawArgument;
	private final RessourceAccess access;

	private SurveyScript script;
	private CompiledText text;

	/**
	 * @param rawArgument the text between the brackets as written
	 */
	PrintTextAction(String rawArgument, SurveyScript script, RessourceAccess access)
	{
		this.rawArgument = rawArgument;
		this.access = access;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// The quotes are taken off before compiling, so they are not written into the log.
		this.text = new CompiledText(ActionList.unquote(this.rawArgument), script);
		this.text.resolve(script);
	}

	@Override
	public void execute()
	{
		// The text is filled in here, on every run, with the values the interview has then.
		this.access.appendAction(this.script.getSurveyName(), this.text.toString());
	}
}
