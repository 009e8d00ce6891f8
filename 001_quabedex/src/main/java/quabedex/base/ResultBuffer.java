package quabedex.base;

/**
 * Collects the lines of a data conversion: "+" lines for the cases and, in output mode 2, "-"
 * lines for the open answers.
 */
public class ResultBuffer
{
	private final int outputMode;
	private final LineFile lines = new LineFile();

	/**
	 * @param outputMode 2 to have the open answers written as well
	 */
	public ResultBuffer(int outputMode)
	{
		this.outputMode = outputMode;
	}

	/**
	 * Writers read this to decide whether to add the "-" lines; the buffer itself accepts any
	 * line.
	 */
	public final int getOutputMode()
	{
		return outputMode;
	}

	public final void append(String line)
	{
		lines.addLine(line);
	}

	public final LineFile getLines()
	{
		return lines;
	}
}
