package quabedex.html.qview;

import quabedex.base.ErrorReporter;
import quabedex.base.LineFile;

/**
 * Error reporter that collects the messages as lines of a {@link LineFile}, e.g. the report of a
 * script check.
 */
public class LineFileOutput extends ErrorReporter
{
	private final LineFile report;

	/**
	 * @param report receives one line per message
	 */
	public LineFileOutput(LineFile report)
	{
		// Both report methods are overridden, so their messages go into the report and not to
		// System.out.
		super(System.out);
		this.report = report;
	}

	/**
	 * Adds the message as a line of the report.
	 */
	@Override
	public void report(String message)
	{
		report.addLine(message);
	}

	/**
	 * Adds the text of the exception as a line of the report.
	 */
	@Override
	public void report(Exception e)
	{
		// Only the exception's toString is kept, its class name and message, without the stack
		// trace.
		report.addLine(e.toString());
	}
}
