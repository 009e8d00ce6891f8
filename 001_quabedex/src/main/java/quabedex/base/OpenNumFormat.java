package quabedex.base;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A number format of the script (<code>opennumformat NAME = minB maxB minA maxA min max "message"
 * [factor]</code>): an input is a number with minB to maxB digits before the decimal separator and
 * minA to maxA digits after it, from min to max. The script's decimal separator, a point or a comma
 * separates the decimals; a minus sign may lead. With a factor the number kept is the input times
 * the factor (e.g. an input in thousands), and it is shown divided by the factor again.
 */
public final class OpenNumFormat implements EntityStatus
{
	private final String name;
	private final int minBefore;
	private final int maxBefore;
	private final int minAfter;
	private final int maxAfter;
	private final double min;
	private final double max;
	private final boolean hasFactor;
	private final double factor;
	private final TextBlock message;
	private final SurveyScript script;

	/**
	 * @param name name of the format
	 * @param digits minimum and maximum digits before and after the decimal separator
	 * @param min smallest number allowed
	 * @param max largest number allowed
	 * @param message message shown when an input is not accepted
	 * @param hasFactor whether the input is multiplied by the factor
	 * @param factor the factor
	 * @param script the script
	 */
	public OpenNumFormat(String name, int[] digits, double min, double max, String message, boolean hasFactor,
	        double factor, SurveyScript script)
	{
		this.name = name;
		this.minBefore = digits[0];
		this.maxBefore = digits[1];
		this.minAfter = digits[2];
		this.maxAfter = digits[3];
		this.min = min;
		this.max = max;
		// A factor of 0 is ignored, so parse never multiplies by 0 and format never divides by it.
		this.hasFactor = hasFactor && factor != 0.0;
		this.factor = factor;
		this.script = script;
		this.message = script.createTextElement("numformat_" + name, message);
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * @return the input as a number as written (before the factor), or null if it has not the form
	 *         of this format
	 */
	private BigDecimal read(String input)
	{
		if (input == null)
			return null;

		String text = input.trim();
		if (text.isEmpty())
			return null;

		// One leading sign is allowed. "-" or "+" alone leaves no digits and is refused below.
		boolean negative = text.charAt(0) == '-';
		if (negative || text.charAt(0) == '+')
			text = text.substring(1);

		int sep = -1;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// The script's separator, a point and a comma all count, but only one may occur:
			// "1.234,5" is refused.
			if (c == this.script.getDecimalSeparator() || c == '.' || c == ',')
			{
				if (sep >= 0)
					return null;
				sep = i;
			}
			else if (c < '0' || c > '9')
			{
				return null;
			}
		}

		String before = sep < 0 ? text : text.substring(0, sep);
		String after = sep < 0 ? "" : text.substring(sep + 1);

		// Leading zeros count as digits: with maxBefore 3, "0012" is refused.
		if (before.length() < this.minBefore || before.length() > this.maxBefore)
			return null;
		if (after.length() < this.minAfter || after.length() > this.maxAfter)
			return null;
		// A lone separator such as "." has no digits and is refused even when both minimums are 0.
		if (before.isEmpty() && after.isEmpty())
			return null;

		// An empty part before the separator reads as 0, so ",5" gives 0.5.
		BigDecimal number = new BigDecimal((before.isEmpty() ? "0" : before) + (after.isEmpty() ? "" : "." + after));
		return negative ? number.negate() : number;
	}

	@Override
	public boolean accepts(String input)
	{
		BigDecimal number = read(input);
		if (number == null)
			return false;

		// The range is checked on the number as typed, before the factor.
		double value = number.doubleValue();
		return value >= this.min && value <= this.max;
	}

	/**
	 * @return the number the input stands for (times the factor); a missing value for an input that
	 *         is empty or not accepted
	 */
	@Override
	public NumericValue parse(String input)
	{
		if (!accepts(input))
			return NumericValue.empty();

		// Read a second time; accepts has already made sure the result is not null.
		double value = read(input).doubleValue();
		// With factor 1000, the input "2,5" stores 2500.
		if (this.hasFactor)
			value *= this.factor;

		return new NumericValue(value);
	}

	/**
	 * @return the number divided by the factor, with at most the format's decimals and the script's
	 *         decimal separator; an empty text for a value that is not numeric
	 */
	@Override
	public String format(NumericValue value)
	{
		if (value == null || !value.isNumeric())
			return "";

		double shown = this.hasFactor ? value.value / this.factor : value.value;
		// Rounded half up to maxAfter decimals, then trailing zeros are dropped: with 2 decimals,
		// 2.50 shows "2.5" and 2.345 shows "2.35".
		String text = BigDecimal.valueOf(shown).setScale(this.maxAfter, RoundingMode.HALF_UP).stripTrailingZeros()
		        .toPlainString();

		// Uses the script's separator, which read accepts again.
		return text.replace('.', this.script.getDecimalSeparator());
	}

	@Override
	public String getMessage()
	{
		return this.message.toString();
	}

	/**
	 * @return the number of digits a number of this format may have in all, used as column width
	 */
	public int getWidth()
	{
		// sign, digits before and after, separator
		return 1 + this.maxBefore + (this.maxAfter > 0 ? this.maxAfter + 1 : 0);
	}

	/**
	 * @return the most decimals a number of this format has
	 */
	public int getDecimals()
	{
		return this.maxAfter;
	}
}
