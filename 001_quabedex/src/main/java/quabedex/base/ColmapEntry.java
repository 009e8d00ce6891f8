package quabedex.base;

/**
 * One line of the column map (colmap) of the data file, as a variable declaration produces it, and
 * the column that follows the declared columns.
 */
public final class ColmapEntry
{
	/** The column the next declaration starts at. */
	public final int nextColumn;

	/** The colmap line, e.g. <code>_caseid 1 30 1 "0" s</code>. */
	public final String line;

	/**
	 * Both values are fixed at construction. toString gives only the line, so nextColumn never
	 * appears in the written colmap.
	 */
	public ColmapEntry(int nextColumn, String line)
	{
		this.nextColumn = nextColumn;
		this.line = line;
	}

	@Override
	public String toString()
	{
		return this.line;
	}
}
