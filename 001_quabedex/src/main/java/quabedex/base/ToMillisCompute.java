package quabedex.base;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * <code>tomillis(DATE [, TIME])</code>: the point in time as milliseconds since 1970, comparable
 * with <code>_currentmillis</code>. Date and time are given as the date and time variables give
 * them: as numbers (<code>yyyyMMdd</code>, <code>HHmmss</code>) or as text
 * (<code>dd.MM.yyyy</code>, <code>HH:mm:ss</code> or <code>HH:mm</code>). Without a time the start
 * of the day is taken. A date or time that cannot be read gives a missing value.
 */
final class ToMillisCompute extends Variable
{
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("H:mm[:ss]");

	private Token[] definition;
	private Variable date, time;
	private boolean resolved;

	ToMillisCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inScript);

		definition = inParseTree;
	}

	@Override
	public void resolve()
	{
		// resolve() may be called more than once; the arguments are compiled only the first time.
		if (resolved)
			return;
		resolved = true;

		List<Token[]> params = Token.splitByType(definition, 7);

		// One argument is a date; two are a date and a time. Any other count leaves date null and
		// is reported.
		if (params.size() == 1 || params.size() == 2)
		{
			date = ComputeParser.compile(params.get(0), script);
			if (params.size() == 2)
			{
				time = ComputeParser.compile(params.get(1), script);
				// A time that cannot be compiled voids the whole call instead of falling back to
				// midnight.
				if (time == null)
					date = null;
			}
		}

		if (date == null)
		{
			if (script.getLogger().isDebug())
				script.getLogger().logErrorText("tomillis(DATE [, TIME]) bad syntax: " + Token.toText(definition));
			return;
		}

		date.resolve();
		if (time != null)
			time.resolve();
	}

	@Override
	public NumericValue evaluate()
	{
		if (date == null)
			return NumericValue.empty();

		LocalDate day = readDate(date);
		// Without a time, the day starts at 00:00 in the system time zone.
		LocalTime clock = (time == null) ? LocalTime.MIDNIGHT : readTime(time);

		if (day == null || clock == null)
			return NumericValue.empty();

		return new NumericValue(LocalDateTime.of(day, clock).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	private static LocalDate readDate(Variable variable)
	{
		try
		{
			NumericValue number = variable.evaluate();
			if (number.isNumeric())
			{
				// The cast drops decimals. A month or day out of range makes LocalDate.of throw,
				// which gives null.
				int code = (int) number.value;
				return LocalDate.of(code / 10000, (code / 100) % 100, code % 100);
			}
			// Text is tried only for a value that is not numeric; dd.MM.yyyy needs two-digit day
			// and month.
			return LocalDate.parse(variable.getText().trim(), DATE_FORMAT);
		}
		catch (RuntimeException exc)
		{
			return null;
		}
	}

	private static LocalTime readTime(Variable variable)
	{
		try
		{
			NumericValue number = variable.evaluate();
			if (number.isNumeric())
			{
				int code = (int) number.value;
				// The code is HHmmss, so 1200 reads as 00:12:00, not as noon.
				return LocalTime.of(code / 10000, (code / 100) % 100, code % 100);
			}
			// Takes one or two hour digits and optional seconds, e.g. 9:05 or 14:05:30.
			return LocalTime.parse(variable.getText().trim(), TIME_FORMAT);
		}
		catch (RuntimeException exc)
		{
			return null;
		}
	}
}
