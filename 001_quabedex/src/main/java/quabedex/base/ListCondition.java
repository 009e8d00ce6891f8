package quabedex.base;

/**
 * Base of the parsed conditions that a {@link ConditionExpression} evaluates: constants,
 * variables, quota groups, the logical operators, the comparisons and the condition functions.
 */
abstract class ListCondition
{
	/**
	 * @return whether the condition holds for the current values of the survey
	 */
	public abstract boolean isTrue();

	/**
	 * Binds what the condition refers to once the whole script is parsed. Conditions that bind
	 * their parts when they are built have nothing to do here.
	 */
	public void init(SurveyScript script)
	{
		// bound at construction
	}

	/**
	 * @return whether the condition holds
	 */
	public boolean evaluate()
	{
		// This default just asks isTrue. A subclass may override evaluate to do more.
		return isTrue();
	}

	/**
	 * Evaluates the condition for a single value, the range from the value to itself.
	 */
	public final boolean evaluate(NumericValue value)
	{
		// A single value is the range from itself to itself.
		return evaluate(value, value);
	}

	/**
	 * Evaluates the condition for a range of values, as the label rules of the screen elements
	 * do: a variable tests whether its value lies in the range, the logical operators combine
	 * their parts. A condition that does not depend on a value (a constant, a comparison of two
	 * expressions) just holds or not.
	 * 
	 * @param lowerBound lower end of the range, inclusive
	 * @param upperBound upper end of the range, inclusive
	 */
	public boolean evaluate(NumericValue lowerBound, NumericValue upperBound)
	{
		// This default ignores the bounds, so the result is the same for every range.
		return evaluate();
	}
}
