package quabedex.base;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Script action <code>replaceall(VARIABLE, "pattern", "replacement")</code>: replaces every match
 * of a regular expression in the text of a text variable or text element, as
 * {@link String#replaceAll(String, String)} does (so <code>$1</code> in the replacement stands for
 * the first group). Pattern and replacement are texts in quotes or names of variables whose text
 * is taken when the action runs.
 */
final class ReplaceAllAction implements Bindable
{
	private final CompoundToken argumentList;

	private SurveyScript script;
	private GenericVariable target;
	private Token pattern;
	private Token replacement;

	/**
	 * @param argumentList the argument list in round brackets
	 */
	ReplaceAllAction(CompoundToken argumentList, SurveyScript script)
	{
		this.argumentList = argumentList;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// Reset first, so a failed bind leaves an action that does nothing.
		this.target = null;

		Token[] args = this.argumentList.getTokens();
		// Exactly five tokens: the target, a separator, the pattern, a separator and the
		// replacement, each text being quoted or a name.
		if (args.length != 5 || args[0].getType() != 2 || args[1].getType() != 7 || args[3].getType() != 7
				|| !isText(args[2]) || !isText(args[4]))
		{
			script.getLogger().logDebugText("replaceall: bad or missing parameters '" + Token.toText(args) + "'");
			return;
		}

		// An unknown target name leaves target null, so execute does nothing.
		this.target = script.getVariable(args[0].getText());
		this.pattern = args[2];
		this.replacement = args[4];

		// Only a quoted pattern can be checked here; a pattern taken from a variable is checked
		// only when the action runs.
		if (this.pattern.getType() == 3)
		{
			try
			{
				Pattern.compile(this.pattern.getText());
			}
			catch (PatternSyntaxException e)
			{
				script.getLogger().logDebugText("replaceall: invalid pattern '" + this.pattern.getText() + "': " + e.getDescription());
				// An invalid quoted pattern disables the action for good.
				this.target = null;
			}
		}
	}

	@Override
	public void execute()
	{
		if (this.target == null)
			return;

		String regex = textOf(this.pattern);
		String with = textOf(this.replacement);
		// An unknown variable for pattern or replacement skips the action without a log entry.
		if (regex == null || with == null)
			return;

		try
		{
			this.target.setValue(this.target.getText().replaceAll(regex, with));
		}
		catch (IllegalArgumentException | IndexOutOfBoundsException e)
		{
			this.script.getRessources().logError(this.script, "replaceall on " + this.target.getName() + " failed: " + e.getMessage());
		}
	}

	private static boolean isText(Token token)
	{
		return token.getType() == 2 || token.getType() == 3;
	}

	/**
	 * @return the text in quotes, or the text of the variable named; null for an unknown variable
	 */
	private String textOf(Token token)
	{
		if (token.getType() == 3)
			return token.getText();

		GenericVariable variable = this.script.getVariable(token.getText());
		return variable == null ? null : variable.getText();
	}
}
