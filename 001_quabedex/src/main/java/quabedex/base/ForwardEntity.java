package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * A forward at the end of an interview (script <code>finishforward = { ("url" "text" (condition)
 * delay) ... }</code>): when its condition holds, the finish page forwards the respondent to the
 * address after the delay in seconds. The address may contain values of the interview (e.g. the
 * respondent id), which are filled in when it is read.
 */
public final class ForwardEntity
{
	private final int position;
	private final String url;
	private final Token[] conditionTokens;
	private final int delay;
	private ConditionExpression condition;
	private TextBlock urlText;

	/**
	 * @param position position of the forward in the list, from 1
	 * @param url the address forwarded to
	 * @param text a text about the forward (not shown)
	 * @param condition the condition under which the forward is taken
	 * @param delay seconds before the forward
	 * @param script the script
	 */
	ForwardEntity(int position, String url, String text, Token[] condition, int delay, SurveyScript script)
	{
		this.position = position;
		this.url = url;
		this.conditionTokens = condition;
		this.delay = delay;
	}

	/**
	 * Prepares the forward once the script is parsed: binds the condition and makes the address a
	 * text of the script.
	 */
	public void run(SurveyScript script)
	{
		// Condition and address are bound here rather than in the constructor, because they need
		// the parsed script.
		this.condition = new ConditionExpression(this.conditionTokens);
		this.condition.init(script);
		this.urlText = script.createTextElement("_finishforward_url_" + this.position, this.url);
		// The address stays out of the language files; only its interview values are filled in.
		this.urlText.setTranslatable(false);
		this.urlText.init(script);
	}

	/**
	 * @return whether the forward is taken: its condition holds
	 */
	public boolean isActive()
	{
		// Before run() the condition is null, so the forward is never taken.
		return this.condition != null && this.condition.evaluate();
	}

	/**
	 * @return the address forwarded to, with its values filled in
	 */
	public String getText()
	{
		// Before run() the address is returned as written, without values filled in.
		return this.urlText == null ? this.url : this.urlText.toString();
	}

	/**
	 * @return seconds before the forward
	 */
	public int getDelay()
	{
		return this.delay;
	}
}
