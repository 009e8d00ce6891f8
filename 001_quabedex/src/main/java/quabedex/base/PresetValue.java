package quabedex.base;

/**
 * A value a block gives a variable when it is entered on the way forward (block statement
 * <code>pre_setdata (VARIABLE value)</code>).
 */
public final class PresetValue
{
	private final GenericVariable variable;
	private final String value;

	/**
	 * @param variable the variable set
	 * @param value the value as written in the script
	 */
	public PresetValue(GenericVariable variable, String value)
	{
		this.variable = variable;
		this.value = value;
	}

	/**
	 * Gives the variable the value.
	 */
	public void apply()
	{
		// The script text is passed on as is; the variable's setValue(String) decides how it is
		// read.
		this.variable.setValue(this.value);
	}
}
