package quabedex.base;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

/**
 * The day of the week (_startdayofweek), 1 for Monday to 7 for Sunday, as number and as text. A
 * day read back is taken in the present week.
 * 
 * @see ClockVariable
 */
public final class DayOfWeekVariable extends ClockVariable
{
	public DayOfWeekVariable(String name, boolean current, SurveyScript script)
	{
		super(name, current, script);
	}

	@Override
	double toNumber(long time)
	{
		// ISO numbering: Monday is 1 and Sunday is 7.
		return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).getDayOfWeek().getValue();
	}

	@Override
	Long fromNumber(double number)
	{
		int day = (int) number;
		if (day < 1 || day > 7)
			return null;

		// Monday of the current week plus day - 1, at midnight in the system zone; e.g. 3 gives
		// this week's Wednesday.
		LocalDate date = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(day - 1);
		return Long.valueOf(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	@Override
	String toText(long time)
	{
		return Integer.toString((int) toNumber(time));
	}

	@Override
	Long fromText(String text)
	{
		try
		{
			// A text like "3.0" fails to parse and gives null.
			return fromNumber(Integer.parseInt(text));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		return new VariableDeclaration(1, 1, "0");
	}
}
