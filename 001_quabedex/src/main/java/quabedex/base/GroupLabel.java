/*
 * Holds one alternative of a group variable: a numeric code, a display text registered with the
 * script, an optional JSON attribute text and a condition that decides whether the alternative
 * currently applies. Labels form a singly linked list through next, which the owning group extends
 * by appending. prepare initializes the condition, so it runs before the condition-dependent
 * queries (getText, getValueText, matches, inRange).
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Label entry for group variable
 * 
 */
public final class GroupLabel
{
	/** Owning group variable. */
	private GroupVariable group;
	
	/**
	 * Following label in the owner's list; null at the tail.
	 */
	private GroupLabel next;
	private ConditionExpression condition;

	private TextBlock name;
	
	/** Numeric code of this label. */
	private int code;
	
	/** Json attribute string, optional */
	private TextBlock json;
	
	GroupLabel(GroupVariable host, int value, String nameText,
			Token[] tokens, String jsonText, SurveyScript ssc)
    {
		group = host;
		this.condition = new ConditionExpression(tokens);
		// The text key joins the group name and code, e.g. group "q5" with code 3 gives "q5_sn_3".
		name = ssc.createTextElement(host.name + "_sn_" + value, nameText);
		code = value;
		if (jsonText != null) {
			json = ssc.createTextElement("json." + host.name + "_sn_" + value, jsonText);
			// The JSON text is registered under a "json." key and set inactive right away.
			json.setActive(false);
		}
	}

	public final void prepare(SurveyScript ssc) {
		// A label without condition text is only logged at debug level, and its condition is not
		// initialized.
		if (condition.getText() == null) {
			ssc.getLogger().logDebugText(String.format(
					"%s.%d missing condition", group.name, code));
			return;
		}
		condition.init(ssc);
	}

	public final String getText()
    {
		if (condition.evaluate())
			return name.toString();
		return null;
	}
	
	public final ConditionExpression getCondition()
    {
		return condition;
	}

	public final GroupLabel getNext() {
		return next;
	}
	
	public final void setNext(GroupLabel value) {
		next = value;
	}
	
	public final void setActive(boolean active) {
		if (name != null)
			name.setActive(active);
	}
	
	public final TextBlock getName() {
		return name;
	}

	public final int getCode() {
		return code;
	}

	public final boolean inRange(NumericValue lowerBound, NumericValue upperBound)
    {
		// Bounds of different kinds never match.
		if (lowerBound.kind != upperBound.kind)
			return false;
		// bound check
		if (lowerBound.isUnbounded()) {
			if (!condition.evaluate())
				return true;
		} else if (code >= lowerBound.value && code <= upperBound.value)
			if (condition.evaluate())
				return true;
		return false;
	}

	public final String getValueText()
    {
		if (condition.evaluate())
			return Variable.h.format(code);
		return "";
	}

	public final boolean hasNext() {
		if (next != null)
			return true;
		return false;
	}

	public final boolean matches(int val)
    {
		if (code == val)
			if (condition.evaluate())
				return true;
		return false;
	}

	public final int getDigitCount()
    {
		// return length of code
		if (code == 0)
			return 1;
		// The digit count comes from log10, e.g. code 250 gives (int)2.39 + 1 = 3; zero is handled
		// above because log10(0) is negative infinity.
		return (int)Math.log10(((double)code)) + 1;
	}
	
	public final String toLabelString()
    {
		// Produces the export form, e.g. code 2 with text "No" gives: 2 "No".
		return code + " \"" + ComputeParser.stripLineBreaks(name.toString()) + "\"";
	}
	
	public final String getJson(boolean raw) {
		if (json == null) {
			return "";
		}
		// raw reads the unformatted text through getText, otherwise toString is used; a null
		// result becomes "".
		String result = raw ? json.getText() : json.toString();
		if (result == null) {
			return "";
		}
		return result;
	}
}
