/*
 * Holds an int counter as a variable with no declaration or validator. increment adds one, reset
 * sets zero, and string input goes through parseIntSafe. The value is read as a new NumericValue
 * or as text from numberFormat.
 */
package quabedex.base;

/**
 * A Counter is an automatic variable holding a counter value.
 */

public final class Counter extends GenericVariable
{
	private int value;

	Counter(String name, SurveyScript script)
	{
		super(name, script);

		this.setDeclaration((VariableDeclaration)null);
		this.setValidator((ValueValidator)null);
	}

	@Override
	public final NumericValue getValue()
	{
		return new NumericValue(this.value);
	}

	@Override
	public final String getStringValue()
	{
		return numberFormat.format(this.value);
	}

	@Override
	public final void setValue(String input)
	{
		this.value = ComputeParser.parseIntSafe(input);
	}

	@Override
	public final void reset()
	{
		this.value = 0;
	}

	public final void increment()
	{
		this.value++;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
