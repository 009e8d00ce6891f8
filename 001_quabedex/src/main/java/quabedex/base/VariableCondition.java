package quabedex.base;

/**
 * A variable used as a condition: satisfied while the variable has a valid value other than 0.
 * For a range of values it tests whether the variable's value lies in the range (for a group
 * variable: whether one of its active labels does).
 */
final class VariableCondition extends ListCondition
{
	private GenericVariable variable;

	VariableCondition(GenericVariable variable)
	{
		this.variable = variable;
	}

	@Override
	public final boolean isTrue()
	{
		NumericValue num = this.variable.evaluate();

		// Only a valid value can satisfy the condition; any valid value other than 0, negative
		// ones included, counts as true.
		return num.isValid() && num.value != 0;
	}

	@Override
	public final boolean evaluate(NumericValue lowerBound, NumericValue upperBound)
	{
		return this.variable.evaluate(lowerBound, upperBound);
	}
}
