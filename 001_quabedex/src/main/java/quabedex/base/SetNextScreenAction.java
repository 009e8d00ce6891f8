package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>setnextscreen(SCREEN)</code>: when the respondent goes on from the current
 * screen, the interview continues at the named screen or block. An empty name <code>("")</code>
 * removes the jump again.
 */
final class SetNextScreenAction implements Bindable
{
	private final Token[] arguments;

	private SurveyScript script;
	private String target;
	private boolean valid;

	SetNextScreenAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		this.valid = this.arguments.length == 1 && (this.arguments[0].getType() == 2 || this.arguments[0].getType() == 3);

		if (this.valid)
			this.target = this.arguments[0].getText();
		else
			script.getLogger().logDebugText("setnextscreen: bad or missing parameters '" + Token.toText(this.arguments) + "'");
	}

	@Override
	public void execute()
	{
		if (!this.valid)
			return;

		// The screen is looked up when the action runs, so the jump is set on whichever screen is
		// current then.
		QScreen screen = this.script.getScreen(this.script.getCurrentScreen());
		if (screen != null)
			screen.setNextScreen(this.target);
		else
			this.script.getLogger().logDebugText("setnextscreen: no current screen");
	}
}
