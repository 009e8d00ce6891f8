package quabedex.base;

import java.util.LinkedList;
import java.util.List;

/**
 * Outcome of the checks of a screen or block when the respondent goes on, and of the end of an
 * interview: whether the answers were accepted, the messages to show and the actions asked for,
 * and, when the interview ends, the exit code it ends with.
 * <br>
 * The same object is handed from the checks ({@link Block#collectCondition()},
 * {@link QScreen#applyAnswer(ScreenResult, int)}, {@link Assertion}) to the screen that shows the
 * errors and to the page that ends the interview ({@link SurveyPageView#processSubmission}).
 */
public class ScreenResult
{
	/** Whether the answers were accepted; a failed check sets it to false. */
	public boolean valid = true;

	/** Whether the interview ends with this result. */
	public boolean finished;

	/** The exit code the interview ends with, when the result carries an exit action. */
	public int exitCode;

	/** Whether a screen rendered with this result shows its messages. */
	public boolean showErrors = true;

	/** The messages and actions, in the order they were added. */
	public final List<ScreenMessage> messages = new LinkedList<ScreenMessage>();

	/**
	 * Adds a message and marks the result as not accepted.
	 * 
	 * @param text the message text
	 * @param type the type of the message, see {@link ScreenMessage}
	 * @param target the question, screen or block the message is about
	 */
	public final void addError(String text, int type, String target)
	{
		// The flag is cleared on every added entry, so a result holding any message never counts
		// as accepted.
		this.valid = false;
		this.messages.add(new ScreenMessage(text, type, target));
	}

	/**
	 * Picks the entries to show for a question or a screen.
	 * 
	 * @param maxType the highest type to include (e.g. 4 for all messages, 2 for those of the
	 *            screen as a whole and of assertions; actions have type 5)
	 * @param name a question or screen name: only the entries about it, or produced by the check
	 *            of this screen, are given; null gives the entries about anything
	 * @return the entries in the order they were added; an empty list if there are none
	 */
	public final List<ScreenMessage> getMessages(int maxType, String name)
	{
		List<ScreenMessage> selected = new LinkedList<ScreenMessage>();

		for (ScreenMessage message : this.messages)
		{
			// Types are ordered so that one upper bound picks a range: maxType 2 leaves out types
			// 3 and 4 as well as the actions (type 5).
			if (message.type <= maxType && (name == null || message.concerns(name)))
				selected.add(message);
		}
		return selected;
	}

	/**
	 * Marks the entries made so far without an owner as produced by the check of the given screen,
	 * so {@link #getMessages(int, String)} gives them for the screen as well as for their targets.
	 * 
	 * @param screen name of the screen
	 */
	public final void claimMessages(String screen)
	{
		for (ScreenMessage message : this.messages)
		{
			// Entries that already have an owner keep it, so the first screen to claim an entry
			// stays its owner.
			if (message.owner == null)
				message.owner = screen;
		}
	}
}
