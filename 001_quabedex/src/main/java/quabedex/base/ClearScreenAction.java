package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>clearscreen(SCREEN …)</code>: deletes the answers given on the named
 * screens, e.g. so they are asked afresh.
 */
final class ClearScreenAction implements Bindable
{
	private final Token[] arguments;

	private final List<QScreen> screens = new LinkedList<QScreen>();

	ClearScreenAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		// The list is cleared so binding again does not add screens twice.
		this.screens.clear();

		for (Token token : Token.stripSeparators(this.arguments))
		{
			QScreen screen = script.getScreen(token.getText());

			// Unknown names are logged and skipped; the other screens are still bound.
			if (screen != null)
				this.screens.add(screen);
			else
				script.getLogger().logDebugText("clearscreen: unknown screen '" + token.getText() + "'");
		}
	}

	@Override
	public void execute()
	{
		// Before bind the list is empty and nothing is cleared.
		for (QScreen screen : this.screens)
			screen.clearAnswers();
	}
}
