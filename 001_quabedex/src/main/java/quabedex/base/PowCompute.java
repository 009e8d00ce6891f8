package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * <code>pow(BASE, EXPONENT)</code>: the base raised to the power of the exponent; missing if
 * either operand is not valid.
 */
final class PowCompute extends Variable
{
	private Token[] definition;
	private Variable base, exponent;

	PowCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inScript);

		definition = inParseTree;
	}

	@Override
	public void resolve()
	{
		// base doubles as the resolved mark: once it is set, later calls return at once. After bad
		// syntax it stays null, so the next call parses again.
		if (base != null)
			return;

		// There must be exactly two arguments, split at type 7 tokens; any other count is bad
		// syntax.
		List<Token[]> params = Token.splitByType(definition, 7);

		if (params.size() == 2)
		{
			base = ComputeParser.compile(params.get(0), script);
			exponent = ComputeParser.compile(params.get(1), script);
		}

		if (base == null || exponent == null)
		{
			base = null;
			// The error is only logged in debug mode.
			if (script.getLogger().isDebug())
				script.getLogger().logErrorText("pow(BASE, EXPONENT) bad syntax: " + Token.toText(definition));
			return;
		}

		base.resolve();
		exponent.resolve();
	}

	@Override
	public NumericValue evaluate()
	{
		if (base == null)
			return NumericValue.empty();

		NumericValue baseValue = base.evaluate();
		NumericValue exponentValue = exponent.evaluate();

		// E.g. pow(2, 10) gives 1024; pow(x, 2) with x missing gives a missing value.
		if (!baseValue.isValid() || !exponentValue.isValid())
			return NumericValue.empty();

		// NaN (e.g. the root of a negative number) gives a missing value
		return new NumericValue(Math.pow(baseValue.value, exponentValue.value));
	}
}
