package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>setgroupingseparator(".")</code>: changes the grouping separator of the
 * numbers shown from now on, as the script command <code>groupingseparator</code> does when the
 * script is read.
 */
final class SetGroupingSeparatorAction extends SeparatorAction
{
	SetGroupingSeparatorAction(Token[] arguments)
	{
		// The name is only used in the log message for a bad argument.
		super("setgroupingseparator", arguments);
	}

	@Override
	void apply(SurveyScript script, char separator)
	{
		script.setGroupingSeparator(separator);
	}
}
