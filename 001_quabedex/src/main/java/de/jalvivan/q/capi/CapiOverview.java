package de.jalvivan.q.capi;

import quabedex.base.LineFile;
import quabedex.base.Ressources;
import quabedex.base.Snapshot;

/**
 * The entries of the overview of the running surveys.
 */
public final class CapiOverview
{
	/**
	 * Only static helpers; no instance is made.
	 */
	private CapiOverview()
	{
	}

	/**
	 * Appends the HTML block of one survey: its name, whether it is active, and the numbers of
	 * its completed, broken-off and deleted cases.
	 *
	 * @param snapshot the survey's case counts: count the completed cases, total the broken-off
	 *            ones, maximum the deleted ones, done whether the survey is active
	 */
	public static void appendSurvey(LineFile out, Snapshot snapshot, String surveyName)
	{
		// The status text and its CSS class are picked together from snapshot.done, so they never
		// disagree.
		String status = snapshot.done
				? Ressources.createElement(Ressources.DOM_ELEMENT.SPAN, "active", Ressources.CSS_CLASS.ACTIVE)
				: Ressources.createElement(Ressources.DOM_ELEMENT.SPAN, "inactive", Ressources.CSS_CLASS.INACTIVE);
		out.addLine("  <h2>" + surveyName + "</h2>");
		// Same table class as the progress table, so both blocks share one style.
		out.addLine("  <table class=\"" + Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_TABLE) + "\">");
		out.addLine("    <tr><td>Status</td><td>" + status + "</td></tr>");
		out.addLine("    <tr><td>Completed</td><td>" + snapshot.count + "</td></tr>");
		out.addLine("    <tr><td>Broken off</td><td>" + snapshot.total + "</td></tr>");
		out.addLine("    <tr><td>Deleted</td><td>" + snapshot.maximum + "</td></tr>");
		out.addLine("  </table>");
	}
}
