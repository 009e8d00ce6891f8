package quabedex.base;

import de.jalvivan.webcati.TeldeTecHelper;

/**
 * Script action <code>dialerrecordoff()</code> of a CATI interview: the dialer of the interviewer's
 * line stops recording the call. A failed call to the CATI server ends the page request with a
 * {@link de.jalvivan.q.exceptions.CatiRequestFailedException}.
 */
final class DialerRecordOffAction implements Bindable
{
	private SurveyScript script;

	DialerRecordOffAction()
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
		TeldeTecHelper.recordOff(this.script);
	}
}
