package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>script(NAME)</code>: runs the actions of the action block declared as
 * <code>actionblock NAME = {…}</code>, so one block of actions can be used at several places.
 */
final class RunScriptAction implements Bindable
{
	private final Token[] arguments;

	private ActionBlock block;

	RunScriptAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		// Reset so that a failed bind leaves execute doing nothing.
		this.block = null;

		// The only argument must be a single token of type 2, naming the block.
		if (this.arguments.length != 1 || this.arguments[0].getType() != 2)
		{
			script.getLogger().logDebugText("script: bad or missing parameters '" + Token.toText(this.arguments) + "'");
			return;
		}

		this.block = script.getActionBlock(this.arguments[0].getText());

		if (this.block != null)
			this.block.prepare(script);
		else
			script.getLogger().logDebugText("script: unknown action block '" + this.arguments[0].getText() + "'");
	}

	@Override
	public void execute()
	{
		if (this.block != null)
			this.block.run();
	}
}
