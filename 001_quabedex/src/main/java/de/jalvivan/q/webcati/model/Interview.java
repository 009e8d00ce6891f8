/*
 * Serializable snapshot of a running interview, filled entirely from one HTML survey page.
 */
package de.jalvivan.q.webcati.model;

import java.io.Serializable;

import quabedex.html.qview.HtmlSurveyPage;

public class Interview implements Serializable
{
	private static final long	serialVersionUID	= 6696220786717587355L;
	private String				id, survey, currentQuestion, startDate, lastActionDate;
	private long 				casenumber;

	public Interview (HtmlSurveyPage page)
	{
		id = page.getDataKey ();
		survey = page.getScriptName ();
		currentQuestion = page.getScreenKey ();
		// Both dates are taken as the text of the page's main and auxiliary buffers.
		startDate = page.getMainBuffer ().toString ();
		lastActionDate = page.getAuxBuffer ().toString ();
		try
		{
			// A null or non-numeric page id, e.g. "abc", makes parseLong throw, and casenumber
			// becomes -1.
			casenumber = Long.parseLong (page.getPageId ());
		}
		catch (NumberFormatException e)
		{
			casenumber = -1;
		}
	}
}
