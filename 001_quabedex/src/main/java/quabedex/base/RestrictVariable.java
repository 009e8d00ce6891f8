package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * A set of codes that restricts the labels a question shows (command
 * <code>restrictvar name = (…)</code>, used by the question option <code>restrict = name</code>).
 * The definition lists codes, ranges of codes (<code>low:high</code>) and variables, e.g.
 * <code>(1 3 5:9 q1)</code>; a variable contributes the codes it holds at the time of the check. A
 * label whose code, or code range, meets the set is shown.
 */
public final class RestrictVariable extends GenericVariable
{
	private final Token[] definition;
	/**
	 * Null until init. Each entry holds either one variable (a code or a variable) or two (the low
	 * and high ends of a range).
	 */
	private List<Variable[]> entries;

	RestrictVariable(String name, Token[] definition, SurveyScript script)
	{
		super(name, script);

		this.definition = definition;
	}

	@Override
	public void init()
	{
		// The definition is parsed only once; later init calls keep the first result.
		if (this.entries == null)
		{
			this.entries = ComputeParser.parseTokenList(this.definition, this.script, false);

			// An empty list lets no label through. It is reported only in debug mode.
			if (this.entries.isEmpty() && this.script.getLogger().isDebug())
				this.script.getLogger().logErrorText("invalid restrictvar definition: " + this.name);
		}
	}

	/**
	 * @return whether a code of the set lies in the range
	 */
	@Override
	public boolean inRange(NumericValue lowerBound, NumericValue upperBound)
	{
		// Before init, no label passes.
		if (this.entries == null)
			return false;

		for (Variable[] entry : this.entries)
		{
			if (entry.length == 1)
			{
				Variable variable = entry[0];
				// a variable holding several codes checks them itself
				if (variable instanceof GenericVariable)
				{
					if (((GenericVariable) variable).inRange(lowerBound, upperBound))
						return true;
				}
				else if (inRange(variable.evaluate(), lowerBound, upperBound))
					return true;
			}
			else if (entry.length == 2 && lowerBound.isValid() && upperBound.isValid())
			{
				// The bounds are inclusive. Example: an entry 5:9 meets a label range 8:12,
				// because 5 <= 12 and 9 >= 8.
				NumericValue from = entry[0].evaluate();
				NumericValue to = entry[1].evaluate();

				// the two ranges overlap
				if (from.isValid() && to.isValid() && from.value <= upperBound.value && to.value >= lowerBound.value)
					return true;
			}
		}
		return false;
	}

	/**
	 * @return whether the code is in the set
	 */
	@Override
	public boolean containsValue(NumericValue code)
	{
		// A single code is checked as the range code:code.
		return code != null && code.isValid() && inRange(code, code);
	}

	/**
	 * @return the number of entries of the set that currently stand for a valid code or range
	 */
	@Override
	public NumericValue getValue()
	{
		int result = 0;
		if (this.entries != null)
		{
			for (Variable[] entry : this.entries)
			{
				// An entry counts only if every variable in it has a value; a range with one empty
				// end does not count.
				boolean valid = true;
				for (Variable variable : entry)
					valid = valid && variable.hasValue();
				if (valid)
					result++;
			}
		}
		return new NumericValue(result);
	}

	@Override
	public void setValue(NumericValue value)
	{
		// A null write is ignored without a report.
		if (value != null)
			reportReadOnly();
	}

	@Override
	public boolean isExportable()
	{
		return false;
	}
}
