package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>setcurrentscreen(SCREEN)</code>: the interview goes on at the named screen
 * or block instead of the next one in the routing. The jump is taken when the next screen is
 * chosen.
 */
final class SetCurrentScreenAction implements Bindable
{
	private final Token[] arguments;

	private SurveyScript script;
	private String target;

	SetCurrentScreenAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// Reset before parsing, so a bad argument leaves no jump from an earlier bind.
		this.target = null;

		if (this.arguments.length == 1 && (this.arguments[0].getType() == 2 || this.arguments[0].getType() == 3))
			this.target = this.arguments[0].getText();
		else
			script.getLogger().logDebugText("setcurrentscreen: bad or missing parameters '" + Token.toText(this.arguments) + "'");
	}

	@Override
	public void execute()
	{
		// This only records the name; the jump is taken when the routing chooses the next screen.
		if (this.target != null)
			this.script.setScriptName(this.target);
	}
}
