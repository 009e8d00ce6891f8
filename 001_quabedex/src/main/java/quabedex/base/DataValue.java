package quabedex.base;

/**
 * A value given to the variables of a screen's questions by name
 * ({@link QScreen#applyVariableMap(java.util.Map)}), as the text a variable takes.
 */
public final class DataValue
{
	private final String value;

	/**
	 * @param value the value as text; null for no value
	 */
	public DataValue(String value)
	{
		this.value = value;
	}

	/**
	 * @return the value as text, or null
	 */
	public String getValue()
	{
		return this.value;
	}

	@Override
	public String toString()
	{
		// Null reads as an empty text here, while getValue keeps null.
		return this.value == null ? "" : this.value;
	}
}
