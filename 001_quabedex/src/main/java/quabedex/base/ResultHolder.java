/*
 * Holds the result buffer that converters append their output lines to.
 */
package quabedex.base;

public final class ResultHolder
{
	private ResultBuffer result;
	private LineFile lines;
	private boolean changed;

	public ResultHolder(ResultBuffer result)
	{
		this.result = result;
		this.lines = new LineFile();
		changed = false;
	}

	public final ResultBuffer getResult()
	{
		return result;
	}

}
