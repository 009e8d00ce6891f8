package quabedex.base;

import java.io.PrintStream;

/**
 * Receives the error, warning and debug messages of an interpreter and the exceptions of the
 * stores, and prints them to a stream.
 */
public class ErrorReporter
{
	private final PrintStream out;

	/**
	 * @param out stream that receives the messages
	 */
	public ErrorReporter(PrintStream out)
	{
		this.out = out;
	}

	/**
	 * Prints one message as a line.
	 */
	public void report(String message)
	{
		out.println(message);
	}

	/**
	 * Reports the exception's text and prints its stack trace to the stream.
	 */
	public void report(Exception e)
	{
		// The exception's toString() line comes first, then its stack trace on the same stream.
		report(e.toString());
		e.printStackTrace(out);
	}
}
