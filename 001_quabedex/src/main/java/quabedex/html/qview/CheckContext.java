package quabedex.html.qview;

import quabedex.base.ErrorReporter;

/**
 * HTML view of a script check: it builds the screens like {@link HtmlView} and runs in debug
 * mode, so the script's own checks report their errors and warnings.
 */
public class CheckContext extends HtmlView
{
	/**
	 * @param output receives the errors and warnings of the check
	 */
	public CheckContext(ErrorReporter output)
	{
		super(output);
	}

	/**
	 * Fixed to true, so every check runs the script's debug-only checks and logs to the given
	 * reporter.
	 */
	@Override
	public boolean isDebug()
	{
		return true;
	}
}
