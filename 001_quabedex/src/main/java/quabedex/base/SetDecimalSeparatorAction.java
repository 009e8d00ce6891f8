package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>setdecimalseparator(",")</code>: changes the decimal separator numbers are
 * shown and entered with from now on, as the script command <code>decimalseparator</code> does
 * when the script is read.
 */
final class SetDecimalSeparatorAction extends SeparatorAction
{
	SetDecimalSeparatorAction(Token[] arguments)
	{
		// The name is only used in the log message for a bad argument.
		super("setdecimalseparator", arguments);
	}

	@Override
	void apply(SurveyScript script, char separator)
	{
		script.setDecimalSeparator(separator);
	}
}
