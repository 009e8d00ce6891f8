package quabedex.base;

import java.math.BigDecimal;

import quabedex.base.enums.VARSTATE;

/**
 * A number together with its state. Only a {@link VARSTATE#valid} value holds a usable number; a
 * {@link VARSTATE#missing} value stands for "no value" (not answered, not set, not parsable), and
 * an {@link VARSTATE#unbounded} value for an open end of a range.
 * <br>
 * The object is mutable: variables hand out the value they hold, so a change made through
 * {@link #setMissing()} or {@link #setFromText(String)} changes the variable.
 */
public final class NumericValue
{
	/** The number; only meaningful while {@link #kind} is valid. */
	public double value;

	/** The state of the number. Values of different kinds never compare as equal. */
	public VARSTATE kind;

	/**
	 * A valid zero.
	 */
	public NumericValue()
	{
		this.value = 0.0;
		this.kind = VARSTATE.valid;
	}

	/**
	 * A NaN gives a missing value, an infinite number an unbounded one.
	 */
	public NumericValue(double value)
	{
		set(value);
	}

	public NumericValue(int value)
	{
		// Unlike the double constructor, the int and long constructors always give a valid value.
		this.value = value;
		this.kind = VARSTATE.valid;
	}

	public NumericValue(long value)
	{
		// Longs above 2^53 are rounded to the nearest double.
		this.value = value;
		this.kind = VARSTATE.valid;
	}

	/**
	 * Parses a number; text that is no number gives a missing value.
	 * 
	 * @see #setFromText(String)
	 */
	public NumericValue(String text)
	{
		this.value = 0.0;
		this.kind = VARSTATE.missing;
		setFromText(text);
	}

	/**
	 * Copies a value; <code>null</code> gives a missing value.
	 */
	public NumericValue(NumericValue other)
	{
		if (other == null)
		{
			this.value = 0.0;
			this.kind = VARSTATE.missing;
		}
		else
		{
			this.value = other.value;
			this.kind = other.kind;
		}
	}

	public NumericValue(double value, VARSTATE kind)
	{
		this.value = value;
		this.kind = kind;
	}

	/**
	 * @return a new missing value
	 */
	public static NumericValue empty()
	{
		// A new object every time, because values are mutable and shared with variables.
		return new NumericValue(0.0, VARSTATE.missing);
	}

	public final boolean isValid()
	{
		return this.kind == VARSTATE.valid;
	}

	/**
	 * @return whether the value is valid and a finite number, so it can be formatted and computed
	 *         with
	 */
	public final boolean isNumeric()
	{
		// A valid value can still hold NaN or infinity through the two-argument constructor or the
		// public fields, so this is stricter than isValid.
		return this.kind == VARSTATE.valid && !Double.isNaN(this.value) && !Double.isInfinite(this.value);
	}

	public final boolean isMissing()
	{
		return this.kind == VARSTATE.missing;
	}

	public final boolean isUnbounded()
	{
		return this.kind == VARSTATE.unbounded;
	}

	/**
	 * @return whether the value is valid and equals the given integer
	 */
	public final boolean matches(int code)
	{
		// Exact comparison: 2.0000001 does not match 2, and a missing value never matches, even
		// when its number is 0.
		return isValid() && this.value == code;
	}

	public final void setMissing()
	{
		// Leaves the number in place; it is ignored while the kind is missing.
		this.kind = VARSTATE.missing;
	}

	/**
	 * Takes the number from a text. Blanks around it are ignored, and a decimal comma is read like a
	 * decimal point. Text that is no number, empty text and <code>null</code> make the value
	 * missing.
	 */
	public final void setFromText(String text)
	{
		if (text != null)
		{
			// Double.parseDouble also takes "1e3", "3f", "NaN" and "Infinity"; NaN becomes missing
			// and Infinity unbounded.
			String trimmed = text.trim();

			if (!trimmed.isEmpty())
			{
				try
				{
					set(Double.parseDouble(trimmed));
					return;
				}
				catch (NumberFormatException e)
				{
					// a single decimal comma, e.g. "3,5"
					if (trimmed.indexOf(',') == trimmed.lastIndexOf(',') && trimmed.indexOf('.') < 0)
					{
						// Reached for one comma and no point, and for text with no comma at all,
						// which just fails again. "1,234.5" and "1,2,3" are never retried.
						try
						{
							set(Double.parseDouble(trimmed.replace(',', '.')));
							return;
						}
						catch (NumberFormatException e2)
						{
							// not a number either
						}
					}
				}
			}
		}
		// Every path that found no number ends here, with the number reset to 0 and the kind
		// missing.
		this.value = 0.0;
		this.kind = VARSTATE.missing;
	}

	private void set(double number)
	{
		this.value = number;

		if (Double.isNaN(number))
			this.kind = VARSTATE.missing;
		else if (Double.isInfinite(number))
			this.kind = VARSTATE.unbounded;
		else
			this.kind = VARSTATE.valid;
	}

	/**
	 * @return the number as plain text without exponent and without trailing zeros (2.0 gives "2",
	 *         0.25 gives "0.25"), or an empty text if the value is not numeric
	 */
	@Override
	public String toString()
	{
		if (!isNumeric())
			return "";

		// Whole numbers below 1e15 print without a point, and -0.0 gives "0". Larger ones go
		// through BigDecimal, so 1e20 gives "100000000000000000000".
		if (this.value == Math.rint(this.value) && Math.abs(this.value) < 1e15)
			return Long.toString((long) this.value);

		// BigDecimal.valueOf uses the shortest decimal form of the double, so 0.1 gives "0.1", not
		// its binary expansion.
		return BigDecimal.valueOf(this.value).stripTrailingZeros().toPlainString();
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof NumericValue))
			return false;

		// Double.compare is used, so 0.0 and -0.0 differ and NaN equals NaN.
		NumericValue nv = (NumericValue) other;
		// Kinds must match: a missing 0 never equals a valid 0.
		if (nv.kind != this.kind)
			return false;

		// only valid values carry a number
		return this.kind != VARSTATE.valid || Double.compare(this.value, nv.value) == 0;
	}

	@Override
	public int hashCode()
	{
		// Agrees with equals: values that are not valid hash by kind only, since their number is
		// ignored.
		return this.kind == VARSTATE.valid ? Double.hashCode(this.value) : this.kind.hashCode();
	}
}
