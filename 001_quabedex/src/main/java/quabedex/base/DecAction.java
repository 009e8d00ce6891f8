package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>dec(VARIABLE)</code>: subtracts 1 from a variable or an array element. A
 * variable without a valid value counts as 0, so its first decrement gives -1.
 */
final class DecAction extends IncAction
{
	DecAction(Token[] arguments, SurveyScript script)
	{
		// Same as inc, with a step of -1.
		super(arguments, "dec", -1);
	}
}
