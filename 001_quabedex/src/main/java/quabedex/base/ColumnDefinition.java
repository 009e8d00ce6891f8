package quabedex.base;

/**
 * One line of <code>colmap.lst</code>: a variable name followed by its column attributes
 * (<code>name pos width count format extra</code> or <code>name open [vars…]</code>).
 */
public class ColumnDefinition
{
	private final String line;
	private final String name;

	/**
	 * @param attributeLine the whole line, the name first
	 */
	public ColumnDefinition(String attributeLine)
	{
		// The line is kept untrimmed.
		line = attributeLine;
		// The name is the text up to the first whitespace after trimming; a blank line gives an
		// empty name.
		name = attributeLine.trim().split("\\s+", 2)[0];
	}

	/**
	 * @return the variable name
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * @return the line as given
	 */
	@Override
	public String toString()
	{
		return line;
	}
}
