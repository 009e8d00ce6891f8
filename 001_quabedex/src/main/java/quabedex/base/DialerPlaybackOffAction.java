package quabedex.base;

import de.jalvivan.webcati.TeldeTecHelper;

/**
 * Script action <code>dialerplaybackoff()</code> of a CATI interview: the dialer of the
 * interviewer's line stops playing. A failed call to the CATI server ends the page request with a
 * {@link de.jalvivan.q.exceptions.CatiRequestFailedException}.
 */
final class DialerPlaybackOffAction implements Bindable
{
	private SurveyScript script;

	DialerPlaybackOffAction()
	{
	}

	@Override
	public void bind(SurveyScript script)
	{
		// execute() uses this script, so bind must run before the action runs.
		this.script = script;
	}

	@Override
	public void execute()
	{
		TeldeTecHelper.playbackOff(this.script);
	}
}
