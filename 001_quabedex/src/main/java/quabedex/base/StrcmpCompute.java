package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * <code>strcmp(TEXT1, TEXT2)</code>: compares two texts as C's strcmp does: 0 if they are equal,
 * -1 if the first sorts before the second, 1 if after. Each argument is quoted text or an
 * expression whose text is taken.
 */
final class StrcmpCompute extends Variable
{
	private Token[] definition;
	private Expression first, second;

	StrcmpCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inScript);

		definition = inParseTree;
	}

	@Override
	public void resolve()
	{
		// Once both expressions are built, later calls keep them.
		if (first != null)
			return;

		List<Token[]> params = Token.splitByType(definition, 7);

		if (params.size() == 2)
		{
			first = ComputeParser.createExpression(script, params.get(0));
			second = ComputeParser.createExpression(script, params.get(1));
		}

		if (first == null || second == null)
		{
			// On a bad call both are given up, so evaluate returns empty and the next resolve
			// tries again.
			first = null;
			if (script.getLogger().isDebug())
				script.getLogger().logErrorText("strcmp(TEXT, TEXT) bad syntax: " + Token.toText(definition));
		}
	}

	@Override
	public NumericValue evaluate()
	{
		if (first == null)
			return NumericValue.empty();

		// compareTo gives the distance between the first differing characters ("a" against "c"
		// gives -2); signum reduces it to -1, 0 or 1.
		return new NumericValue(Integer.signum(first.toString().compareTo(second.toString())));
	}
}
