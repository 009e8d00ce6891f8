package quabedex.base;

/**
 * Check a variable applies before it takes a value (see {@link GenericVariable#accepts(NumericValue)}).
 * A variable without a validator takes every value.
 */
public interface ValueValidator
{
	/**
	 * @param value the value to be given to the variable
	 * @return whether the variable may take it
	 */
	boolean isValid(NumericValue value);
}
