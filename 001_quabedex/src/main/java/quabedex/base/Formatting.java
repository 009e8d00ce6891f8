package quabedex.base;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Display format of a number: a {@link DecimalFormat} pattern (e.g. <code>#,##0.00</code>) written
 * with the decimal and grouping separators the script sets at the time of formatting.
 */
public final class Formatting
{
	private final String pattern;
	private final SurveyScript script;

	/**
	 * @param pattern a {@link DecimalFormat} pattern
	 * @param script the script whose separators are used
	 * @throws IllegalArgumentException if the pattern is invalid
	 */
	public Formatting(String pattern, SurveyScript script)
	{
		// checks the pattern once, so a bad one is found when the script is read
		new DecimalFormat(pattern);

		this.pattern = pattern;
		this.script = script;
	}

	public String getPattern()
	{
		return this.pattern;
	}

	/**
	 * @return the formatted number, or an empty text if the value is not numeric
	 */
	public String format(NumericValue value)
	{
		// A missing or non-numeric value gives an empty text, never a formatted number.
		if (value == null || !value.isNumeric())
			return "";

		// Symbols are built on every call from the script's current separators, so a change of
		// separators applies to later formatting without a new Formatting.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(this.script.getDecimalSeparator());
		symbols.setGroupingSeparator(this.script.getGroupingSeparator());

		return new DecimalFormat(this.pattern, symbols).format(value.value);
	}
}
