package quabedex.base;

/**
 * An entry of a {@link ScreenResult}: a message to show (an error of a question or a screen, a text
 * of the result) or an action the result asks for (e.g. <code>exitAction</code>).
 * <br>
 * The type orders the entries from the screen as a whole to the single answer, so
 * {@link ScreenResult#getMessages(int, String)} can pick the entries up to a type:
 * <ul>
 * <li>1 {@link #SCREEN}: a message about the screen as a whole (e.g. a post for another screen)</li>
 * <li>2 {@link #ASSERTION}: the message of a failed assertion of a question, screen or block</li>
 * <li>3 {@link #LABEL}: a message about a label or grid item of a question (e.g. a missing text of
 * an open label)</li>
 * <li>4 {@link #ANSWER}: a message about the answer of a question (missing answer, value out of
 * range)</li>
 * <li>5 {@link #ACTION}: no message but an action (e.g. the exit of the interview)</li>
 * </ul>
 */
public final class ScreenMessage
{
	/**
	 * These values order entries from the whole screen to the single answer. Picking up to a type
	 * depends on that order, so keep ACTION last to leave actions out of picks up to ANSWER.
	 */
	public static final int SCREEN = 1;
	public static final int ASSERTION = 2;
	public static final int LABEL = 3;
	public static final int ANSWER = 4;
	public static final int ACTION = 5;

	/** The message text, or the text of the action. */
	public final String text;

	/** One of the types listed above. */
	public final int type;

	/** The question, screen or block the entry is about, or the name of the action. */
	public final String target;

	/**
	 * The screen whose check produced the entry; set by the screen after its checks, null for
	 * entries made outside a screen check.
	 */
	String owner;

	/**
	 * @param text the message text
	 * @param type one of {@link #SCREEN} to {@link #ACTION}
	 * @param target the question, screen or block the entry is about, or the action name
	 */
	public ScreenMessage(String text, int type, String target)
	{
		this.text = text;
		this.type = type;
		this.target = target;
	}

	/**
	 * @param name a question, screen or block name
	 * @return whether the entry is about this name or was produced by the check of this screen
	 */
	final boolean concerns(String name)
	{
		// The name must not be null. A null target or owner simply does not match.
		return name.equals(this.target) || name.equals(this.owner);
	}

	@Override
	public String toString()
	{
		// For logs. Example: "4 q1: answer missing".
		return this.type + " " + this.target + ": " + this.text;
	}
}
