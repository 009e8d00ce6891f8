/*
 * Converts between a point in time in epoch milliseconds and a calendar date in the system's
 * default time zone, as the number yyyyMMdd or the text dd.MM.yyyy, by overriding the conversion
 * methods of ClockVariable.
 */
package quabedex.base;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * A date: _startdate, _finishdate, _currentdate. As text it reads <code>dd.MM.yyyy</code>, as a
 * number <code>yyyyMMdd</code> (31.01.2024 is 20240131), so dates compare as numbers.
 * 
 * @see ClockVariable
 */
public final class DateVariable extends ClockVariable
{
	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	public DateVariable(String name, boolean current, SurveyScript script)
	{
		super(name, current, script);
	}

	@Override
	double toNumber(long time)
	{
		LocalDate date = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
		return date.getYear() * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
	}

	@Override
	Long fromNumber(double number)
	{
		// The cast drops any fraction. For 20240131 the year is 2024, the month 202401 % 100 = 1
		// and the day 31. A code such as 20241340 has no valid month, so LocalDate.of throws and
		// null is returned.
		int code = (int) number;
		try
		{
			return toMillis(LocalDate.of(code / 10000, (code / 100) % 100, code % 100));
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
			return toMillis(LocalDate.parse(text, FORMAT));
		}
		catch (DateTimeParseException e)
		{
			return null;
		}
	}

	private static Long toMillis(LocalDate date)
	{
		// A date read back becomes midnight at the start of that day, so any time of day is lost.
		return Long.valueOf(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		return new VariableDeclaration(1, 10, "text");
	}
}
