package quabedex.base;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * A time of day: _starttime, _finishtime, _currenttime. As text it reads <code>HH:mm:ss</code>, as
 * a number <code>HHmmss</code> (14:05:30 is 140530), so times compare as numbers. A time read back
 * from text or a number is taken on the present day.
 * 
 * @see ClockVariable
 */
public final class TimeVariable extends ClockVariable
{
	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss");

	public TimeVariable(String name, boolean current, SurveyScript script)
	{
		super(name, current, script);
	}

	@Override
	double toNumber(long time)
	{
		LocalTime clock = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalTime();
		// Read in the system time zone with the date dropped, so times on different days compare
		// by clock only.
		return clock.getHour() * 10000 + clock.getMinute() * 100 + clock.getSecond();
	}

	@Override
	Long fromNumber(double number)
	{
		// The cast drops decimals. A minute or second over 59, e.g. 146000, makes LocalTime.of
		// throw, which gives null.
		int code = (int) number;
		try
		{
			return toMillis(LocalTime.of(code / 10000, (code / 100) % 100, code % 100));
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	@Override
	String toText(long time)
	{
		return FORMAT.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()));
	}

	@Override
	Long fromText(String text)
	{
		try
		{
			// HH and ss need two digits each, so 9:05:00 or 14:05 gives null.
			return toMillis(LocalTime.parse(text, FORMAT));
		}
		catch (DateTimeParseException e)
		{
			return null;
		}
	}

	private static Long toMillis(LocalTime clock)
	{
		// Uses the day of the call, so the same time read on another day gives other milliseconds.
		return Long.valueOf(LocalDate.now().atTime(clock).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		return new VariableDeclaration(1, 8, "text");
	}
}
