package de.jalvivan.q.capi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import quabedex.base.LineFile;
import quabedex.base.ScriptEvent;

/**
 * The progress of a survey over the last hours as an HTML table: for each time step, the
 * interviews started, resumed, cancelled and finished, from the events of the survey's log.
 */
public final class ProgressOverview
{
	private static final long	HOUR	= 60L * 60L * 1000L;

	private ProgressOverview()
	{
	}

	/**
	 * Appends the table: one row for each of the steps, the latest first, each stepsize hours long
	 * and the first ending now, and a row with the sums of the whole time.
	 *
	 * @param events the survey's log events; commented ones are not counted
	 * @param stepsize hours per step
	 * @param steps number of steps
	 */
	public static void render(LineFile out, List<ScriptEvent> events, int stepsize, int steps, String surveyId)
	{
		long now = System.currentTimeMillis();
		long step = stepsize * HOUR;
		// counts by step and event type (1 start, 2 cancel, 3 resume, 4 finish)
		int[][] counts = new int[steps][5];
		int[] sums = new int[5];
		if (events != null)
			for (ScriptEvent event : events)
			{
				if (event.isCommented() || event.getTime() == null || event.getType() < 1 || event.getType() > 4)
					continue;
				long age = now - event.getTime().toDate().getTime();
				if (age < 0 || age >= step * steps)
					continue;
				int index = (int) (age / step);
				counts[index][event.getType()]++;
				sums[event.getType()]++;
			}

		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		out.addLine("  <table class=\"progress\">");
		out.addLine("    <tr><th>From</th><th>To</th><th>Started</th><th>Resumed</th><th>Cancelled</th><th>Finished</th></tr>");
		for (int i = 0; i < steps; i++)
		{
			Date to = new Date(now - i * step);
			Date from = new Date(now - (i + 1) * step);
			out.addLine(row(format.format(from), format.format(to), counts[i]));
		}
		out.addLine(row("Total", stepsize * steps + " h", sums));
		out.addLine("  </table>");
	}

	private static String row(String from, String to, int[] count)
	{
		return new StringBuilder("    <tr><td>").append(from).append("</td><td>").append(to)
				.append("</td><td>").append(count[1])
				.append("</td><td>").append(count[3])
				.append("</td><td>").append(count[2])
				.append("</td><td>").append(count[4])
				.append("</td></tr>").toString();
	}
}
