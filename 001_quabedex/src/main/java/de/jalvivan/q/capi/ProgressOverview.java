package de.jalvivan.q.capi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import quabedex.base.LineFile;
import quabedex.base.Ressources;

/**
 * The progress of a survey over the last hours as an HTML table: the interviews completed in each
 * time step.
 */
public final class ProgressOverview
{
	/**
	 * One hour in milliseconds, the unit of Date.getTime().
	 */
	private static final long	HOUR	= 60L * 60L * 1000L;

	private ProgressOverview()
	{
	}

	/**
	 * Appends the table: one row for each of the steps, the latest first, each stepsize hours long
	 * and the first ending now, and a row with the sum of the whole time and the number of all
	 * completes.
	 *
	 * @param completes the end times of the survey's completed cases
	 * @param stepsize hours per step
	 * @param steps number of steps
	 * @param surveyId the survey the completes are of
	 */
	public static void render(LineFile out, List<Date> completes, int stepsize, int steps, String surveyId)
	{
		long now = System.currentTimeMillis();
		// The long HOUR makes this long arithmetic, so large stepsize values do not overflow int.
		long step = stepsize * HOUR;
		int[] counts = new int[steps];
		int inRange = 0;
		int all = 0;
		if (completes != null)
			for (Date date : completes)
			{
				// Null dates are skipped entirely and do not count toward "All".
				if (date == null)
					continue;
				all++;
				long age = now - date.getTime();
				// Future dates (age < 0) and those older than the whole window count only toward
				// "All". For example, with stepsize 2 and steps 3 the window is 6 hours and a
				// complete 6 hours old is outside it.
				if (age < 0 || age >= step * steps)
					continue;
				// The index is the step counted back from now: with stepsize 2, an age of 5 hours
				// gives 5 / 2 = 2, the third row.
				counts[(int) (age / step)]++;
				inRange++;
			}

		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		out.addLine("  <table class=\"" + Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_TABLE) + "\">");
		out.addLine("    <tr><th>From</th><th>To</th><th>Completes</th></tr>");
		for (int i = 0; i < steps; i++)
		{
			// Row i spans (now - (i+1)*step, now - i*step], matching the index computed above; row
			// 0 ends now.
			Date to = new Date(now - i * step);
			Date from = new Date(now - (i + 1) * step);
			out.addLine(row(format.format(from), format.format(to), counts[i]));
		}
		// The sum of all rows, which can be smaller than "All".
		out.addLine(row("Last " + (stepsize * steps) + " hours", "", inRange));
		out.addLine(row("All", "", all));
		out.addLine("  </table>");
	}

	private static String row(String from, String to, int count)
	{
		return new StringBuilder("    <tr><td>").append(from).append("</td><td>").append(to)
				.append("</td><td>").append(count).append("</td></tr>").toString();
	}
}
