package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * A check of the answers (statement <code>assert condition "message"</code> of a question, screen
 * or block): when the condition does not hold, the answers are not accepted and the message is
 * shown. The message is a text element named after the assertion, so it is translated like the
 * other texts of the script.
 * <br>
 * The phase tells at which step of the checks the assertion is applied: 1 for the assertions of
 * a question, 2 for those of a screen, 3 for those of a block.
 */
public class Assertion
{
	private String owner;
	private int phase;
	private int messageType;
	private ConditionExpression condition;
	private TextBlock message;

	/**
	 * For subclasses that call {@link #initAssertion} themselves.
	 */
	protected Assertion()
	{
	}

	/**
	 * @param name name of the assertion, also the name of its message text element
	 * @param expr the condition followed by the message as quoted text
	 * @param script the script
	 * @param phase 1 (question), 2 (screen) or 3 (block)
	 * @param owner name of the question, screen or block the message is shown for
	 * @param messageType type of the message in the screen result ({@link ScreenMessage#ASSERTION})
	 */
	Assertion(String name, Token[] expr, SurveyScript script, int phase, String owner, int messageType)
	{
		initAssertion(name, expr, script, phase, owner, messageType);
	}

	/**
	 * Stores owner, phase and message type first, then splits off the message. If the last token
	 * is of type 3, it becomes a text element under the given name. Otherwise the whole expression
	 * is the condition and the message stays null.
	 */
	protected final void initAssertion(String name, Token[] expr, SurveyScript script, int phase, String owner, int messageType)
	{
		this.owner = owner;
		this.phase = phase;
		this.messageType = messageType;

		Token[] condTokens = expr;

		// the message is the last token, a quoted text
		if (expr.length > 0 && expr[expr.length - 1].getType() == 3)
		{
			this.message = script.createTextElement(name, expr[expr.length - 1].getText());
			// The message token is dropped so the condition is parsed without it.
			condTokens = Token.tokensBefore(expr, expr.length - 1);
		}
		else
		{
			script.getLogger().logDebugText("assert without message: " + owner + " " + Token.toText(expr));
		}

		// The condition is only built here; it stays unbound until init is called.
		this.condition = new ConditionExpression(condTokens);
	}

	/**
	 * Binds the condition once the whole script is parsed.
	 */
	public void init(SurveyScript script)
	{
		this.condition.init(script);
	}

	/**
	 * Applies the assertion to the result of a screen: if the condition does not hold, the result
	 * becomes invalid and gets the message for the owner.
	 */
	public void evaluate(ScreenResult result)
	{
		// Without a message an empty text is added, so the error is still reported for the owner.
		if (!this.condition.evaluate())
			result.addError(this.message != null ? this.message.toString() : "", this.messageType, this.owner);
	}

	public final int getPhase()
	{
		return this.phase;
	}
}
