package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * <code>containstext(TEXT, PART)</code>: satisfied if the first text contains the second. Each
 * argument is quoted text or an expression whose text is taken, e.g. an open answer.
 */
final class ContainsTextCondition extends ListCondition
{
	private Expression text, part;

	ContainsTextCondition(Token[] args, SurveyScript script)
	{
		List<Token[]> params = Token.splitByType(args, 7);

		// Exactly two arguments are needed; otherwise both stay null and isTrue is always false.
		if (params.size() == 2)
		{
			this.text = ComputeParser.createExpression(script, params.get(0));
			this.part = ComputeParser.createExpression(script, params.get(1));
		}

		if (this.text == null || this.part == null)
			script.getLogger().logDebugText("containstext(TEXT, TEXT) bad syntax: " + Token.toText(args));
	}

	@Override
	public final boolean isTrue()
	{
		if (this.text == null || this.part == null)
			return false;

		// Case-sensitive; an empty second text is always contained.
		return this.text.toString().contains(this.part.toString());
	}
}
