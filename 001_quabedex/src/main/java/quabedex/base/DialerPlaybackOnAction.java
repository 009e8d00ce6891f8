package quabedex.base;

import de.jalvivan.webcati.TeldeTecHelper;

/**
 * Script action <code>dialerplaybackon("file")</code> of a CATI interview: the dialer of the
 * interviewer's line starts playing a sound file. The file name may refer to values of the
 * interview, which are filled in when the action runs. A failed call to the CATI server ends the
 * page request with a {@link de.jalvivan.q.exceptions.CatiRequestFailedException}.
 */
final class DialerPlaybackOnAction implements Bindable
{
	private final String rawArgument;

	private SurveyScript script;
	private CompiledText fileName;

	/**
	 * @param rawArgument the text between the brackets as written
	 */
	DialerPlaybackOnAction(String rawArgument)
	{
		this.rawArgument = rawArgument;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// The argument is unquoted and compiled once, at binding. Its values are filled in by
		// toString() each time execute() runs, so later changes show in the file name.
		this.fileName = new CompiledText(ActionList.unquote(this.rawArgument), script);
		this.fileName.resolve(script);
	}

	@Override
	public void execute()
	{
		TeldeTecHelper.playbackOn(this.script, this.fileName.toString());
	}
}
