package quabedex.base;

import java.text.DecimalFormat;

import quabedex.base.tokenizer.Token;

/**
 * One row of the configuration of the ASCII export, found by the variable name: either the
 * tokens of the row or the number format of its column.
 */
final class ConfigEntry implements NamedEntry
{
	private final String name;
	/**
	 * Holds a Token[] or a DecimalFormat, per constructor; it is null when a text column is made
	 * with a null format, so null cannot tell which kind the entry is.
	 */
	private final Object value;

	/**
	 * @param name variable name (first token of the row)
	 * @param tokens all tokens of the row
	 */
	ConfigEntry(String name, Token[] tokens)
	{
		this.name = name;
		this.value = tokens;
	}

	/**
	 * @param name variable name
	 * @param format number format of the column, <code>null</code> for text
	 */
	ConfigEntry(String name, DecimalFormat format)
	{
		this.name = name;
		this.value = format;
	}

	@Override
	public String getName()
	{
		return name;
	}

	/**
	 * @return the tokens of the row (<code>Token[]</code>) or the column format
	 *         (<code>DecimalFormat</code>), as the entry was made
	 */
	public Object getValue()
	{
		return value;
	}
}
