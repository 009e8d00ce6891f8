package quabedex.base;

/**
 * A number written in a compute expression. It can take a new value, so a compute defined as a
 * plain number (<code>compute x = 0;</code>) works as a variable the actions can set.
 */
final class ExpressionVariable extends Variable
{
	private NumericValue value;

	ExpressionVariable(NumericValue value, SurveyScript script)
	{
		super(script);

		// The constructor, evaluate and setValue each make a new NumericValue, so no caller ever
		// holds the stored value itself.
		this.value = new NumericValue(value);
	}

	/**
	 * @return a copy of the value
	 */
	@Override
	public NumericValue evaluate()
	{
		return new NumericValue(this.value);
	}

	/**
	 * Takes a copy of the value; <code>null</code> makes it missing.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		this.value = new NumericValue(value);
	}

	@Override
	public boolean accepts(NumericValue value)
	{
		// Any value may be set, so actions can assign to a compute defined as a plain number.
		return true;
	}
}
