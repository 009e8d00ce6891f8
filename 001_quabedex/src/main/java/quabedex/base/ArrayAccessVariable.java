package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * An entry of a variable array, <code>name[i]</code> ({@link DefinitionRef}). The index is an
 * expression evaluated at each access; the entry stands for the variable found there, so reading
 * and setting go to that variable, and array commands work on the array found there.
 */
final class ArrayAccessVariable extends Variable
{
	private final DefinitionRef definition;
	private final Variable index;

	ArrayAccessVariable(DefinitionRef definition, Token[] index, SurveyScript script)
	{
		super(script);

		this.definition = definition;
		// Compiled once. If the index does not compile it stays null, and every access finds no
		// entry.
		this.index = ComputeParser.compile(index, script);
	}

	@Override
	public void resolve()
	{
		// With no index there is nothing to resolve.
		if (this.index != null)
			this.index.resolve();
	}

	/**
	 * @return the variable the index currently points to, or <code>null</code>
	 */
	public Variable getArray()
	{
		if (this.index == null)
			return null;

		// Evaluated on every access, so the entry follows changes of the index. The int cast
		// truncates: 3.5 reaches entry 3.
		NumericValue position = this.index.evaluate();
		if (!position.isValid())
			return null;

		// a small offset so that values like 2.9999 read as 3
		return this.definition.get((int) (position.value + 1E-3));
	}

	@Override
	public boolean isDefined()
	{
		return getArray() != null;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	/**
	 * @return the value of the variable pointed to, or a missing value
	 */
	@Override
	public NumericValue evaluate()
	{
		Variable target = getArray();
		// No entry at the index reads as a missing value, not an error.
		return target == null ? NumericValue.empty() : target.evaluate();
	}

	@Override
	public void setValue(NumericValue value)
	{
		Variable target = getArray();

		// Without an entry the value is dropped; it is logged only in debug mode.
		if (target != null)
			target.setValue(value);
		else if (this.script.getLogger().isDebug())
			this.script.getLogger().logErrorText(String.format("varArray %s: no entry at the index", this.definition.getName()));
	}

	@Override
	public void setValue(String text)
	{
		Variable target = getArray();

		if (target != null)
			target.setValue(text);
		else if (this.script.getLogger().isDebug())
			this.script.getLogger().logErrorText(String.format("varArray %s: no entry at the index", this.definition.getName()));
	}

	@Override
	public String getText()
	{
		Variable target = getArray();
		// An empty text rather than null when there is no entry.
		return target == null ? "" : target.getText();
	}

	@Override
	public boolean accepts(NumericValue value)
	{
		Variable target = getArray();
		// Without an entry no value is accepted.
		return target != null && target.accepts(value);
	}
}
