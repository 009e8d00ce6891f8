package quabedex.base;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import quabedex.base.tokenizer.Token;

/**
 * <code>regexp(TEXT, PATTERN)</code>: 1 if the whole text matches the regular expression, else 0,
 * e.g. <code>regexp(email, "[^@]+@[^@]+")</code>. Each argument is quoted text or an expression
 * whose text is taken; an invalid pattern gives a missing value.
 */
final class RegexpCompute extends Variable
{
	private Token[] definition;
	private Expression text, pattern;

	RegexpCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inScript);

		definition = inParseTree;
	}

	@Override
	public void resolve()
	{
		// Resolving is done once; after a failed resolve text stays null, so a later call parses
		// and logs again.
		if (text != null)
			return;

		// Exactly two parts are needed when split at the type 7 tokens; anything else is bad
		// syntax.
		List<Token[]> params = Token.splitByType(definition, 7);

		if (params.size() == 2)
		{
			text = ComputeParser.createExpression(script, params.get(0));
			pattern = ComputeParser.createExpression(script, params.get(1));
		}

		if (text == null || pattern == null)
		{
			// A null text is the sole marker of bad syntax, since evaluate checks only text.
			text = null;
			if (script.getLogger().isDebug())
				script.getLogger().logErrorText("regexp(TEXT, PATTERN) bad syntax: " + Token.toText(definition));
		}
	}

	@Override
	public NumericValue evaluate()
	{
		if (text == null)
			return NumericValue.empty();

		try
		{
			// The whole text must match: regexp("ab", "a") gives 0. The pattern is compiled anew
			// on every evaluation, as it may come from a variable.
			return new NumericValue(Pattern.matches(pattern.toString(), text.toString()) ? 1 : 0);
		}
		catch (PatternSyntaxException exc)
		{
			script.getLogger().logDebugText("regexp(): invalid pattern " + pattern.toString());
			return NumericValue.empty();
		}
	}
}
