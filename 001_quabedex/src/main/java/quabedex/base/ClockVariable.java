package quabedex.base;

/**
 * Base of the variables that hold a point in time: date, time, milliseconds and day of week.
 * <br>
 * A variable that is not <i>current</i> takes the time it is created at, i.e. the start of the
 * interview (_startdate), and keeps it with the case. A <i>current</i> variable shows the present
 * time until {@link #update()} or a stored value fixes it: _currentdate always shows the present
 * date, _finishdate is fixed when the interview finishes.
 */
abstract class ClockVariable extends GenericVariable
{
	private final boolean current;

	/** The fixed time in milliseconds; <code>null</code> while a current variable shows the present. */
	private Long millis;

	ClockVariable(String name, boolean current, SurveyScript script)
	{
		super(name, script);

		this.current = current;
		// A variable that is not current is fixed at creation.
		this.millis = current ? null : Long.valueOf(System.currentTimeMillis());
		// This call reaches a subclass override before the subclass constructor has run, so that
		// override must not depend on subclass fields.
		setDeclaration(getDefaultDeclaration());
	}

	/**
	 * Fixes the variable at the present time.
	 */
	public final void update()
	{
		this.millis = Long.valueOf(System.currentTimeMillis());
	}

	/**
	 * @return the fixed time, the present time for a current variable, or <code>null</code>
	 */
	private Long getMillis()
	{
		if (this.millis != null)
			return this.millis;

		// A variable that is not current and has no fixed time gives null, hence a missing value
		// and an empty text.
		return this.current ? Long.valueOf(System.currentTimeMillis()) : null;
	}

	/**
	 * @return the time as a number (see the subclasses), or a missing value if there is none
	 */
	@Override
	public final NumericValue getValue()
	{
		Long time = getMillis();
		return time == null ? NumericValue.empty() : new NumericValue(toNumber(time.longValue()));
	}

	/**
	 * Fixes the variable at the time the number stands for; a missing value makes a current
	 * variable show the present again and empties any other.
	 */
	@Override
	public final void setValue(NumericValue value)
	{
		// fromNumber may return null, which then acts like a missing value.
		this.millis = (value == null || !value.isNumeric()) ? null : fromNumber(value.value);
	}

	/**
	 * Fixes the variable at the time the text stands for (as {@link #getText()} writes it); text
	 * that cannot be read makes a current variable show the present again and empties any other.
	 */
	@Override
	public final void setValue(String text)
	{
		// Blank text clears the time. Unreadable text clears it too, since fromText returns null.
		this.millis = (text == null || text.trim().isEmpty()) ? null : fromText(text.trim());
	}

	@Override
	public final String getText()
	{
		Long time = getMillis();
		return time == null ? "" : toText(time.longValue());
	}

	/**
	 * @return the fixed time as text, or <code>null</code> while the variable shows the present
	 *         time or has none
	 */
	@Override
	public final String getStringValue()
	{
		// This reads the field, not getMillis, so only a fixed time is kept with the case and the
		// present time never is.
		return this.millis == null ? null : toText(this.millis.longValue());
	}

	/**
	 * @return the time as the number the variable stands for
	 */
	abstract double toNumber(long time);

	/**
	 * @return the time in milliseconds the number stands for, or <code>null</code> if it stands for
	 *         none
	 */
	abstract Long fromNumber(double number);

	/**
	 * @return the time as text
	 */
	abstract String toText(long time);

	/**
	 * @return the time in milliseconds the text stands for, or <code>null</code> if it cannot be
	 *         read
	 */
	abstract Long fromText(String text);
}
