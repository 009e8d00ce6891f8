package de.jalvivan.q.exceptions;

import quabedex.base.SurveyScript;

/**
 * A request to the CATI server failed during an interview; it carries the interview's script so
 * the handler can write the error page and save the case with the message.
 */
public class CatiRequestFailedException extends RuntimeException
{
	private static final long		serialVersionUID	= 4262853907612376491L;

	/**
	 * Transient: the script is left out when the exception is serialized, so getScript() gives
	 * null on a deserialized copy.
	 */
	private final transient SurveyScript	script;

	public CatiRequestFailedException(SurveyScript script, String message)
	{
		super(message);
		this.script = script;
	}

	public SurveyScript getScript()
	{
		return script;
	}
}
