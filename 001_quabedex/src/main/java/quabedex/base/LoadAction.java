package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>load(NAME)</code>: loads a language file of the survey, so the texts of
 * the script are shown in that language from now on (see {@link SurveyScript#loadFile(String)}).
 */
final class LoadAction implements Bindable
{
	private final Token[] arguments;

	private SurveyScript script;
	private String fileName;

	LoadAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// Reset first, so a failed bind loads nothing rather than an earlier name.
		this.fileName = null;

		// Exactly one token of type 2 or 3 is taken. No argument, or more than one, is logged and
		// ignored.
		if (this.arguments.length == 1 && (this.arguments[0].getType() == 2 || this.arguments[0].getType() == 3))
			this.fileName = this.arguments[0].getText();
		else
			script.getLogger().logDebugText("load: bad or missing parameters '" + Token.toText(this.arguments) + "'");
	}

	@Override
	public void execute()
	{
		if (this.fileName != null)
			this.script.loadFile(this.fileName);
	}
}
