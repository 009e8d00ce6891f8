package quabedex.base;

/**
 * A point in time in milliseconds since 1970 (_currentmillis), as number and as text.
 * 
 * @see ClockVariable
 */
public final class MillisVariable extends ClockVariable
{
	public MillisVariable(String name, boolean current, SurveyScript script)
	{
		super(name, current, script);
	}

	@Override
	double toNumber(long time)
	{
		return time;
	}

	@Override
	Long fromNumber(double number)
	{
		// Casts toward zero. NaN gives 0, and numbers beyond the long range are clamped to
		// Long.MIN_VALUE or Long.MAX_VALUE.
		return Long.valueOf((long) number);
	}

	@Override
	String toText(long time)
	{
		return Long.toString(time);
	}

	@Override
	Long fromText(String text)
	{
		try
		{
			return Long.valueOf(Long.parseLong(text));
		}
		catch (NumberFormatException e)
		{
			// Null marks text that is no whole number, e.g. "12.5" or "".
			return null;
		}
	}

	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		return new VariableDeclaration(1, 15, "0");
	}
}
