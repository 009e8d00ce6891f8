/*
 * Tests the quota requests of the admin on a survey with two quota cells: smokers (smoke eq 1) and
 * asked (smoke gt 0), filtered by the quotawritecondition smoke lt 3. Before each test the server
 * starts and the admin logs in. Quotas are uploaded as text lines holding a name, a target and an
 * optional quoted description. Interviews run through the single screen by posting back the fields
 * of the start page with an answer, and the quota table rows are read with a regular expression
 * and compared as "description current/target".
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * The quotas of a survey: they are defined by upload, counted by the interviews whose cells
 * (quotavar) hold when the quotawritecondition does, shown, edited, re-counted and downloaded.
 */
class QuotaTest
{
	/**
	 * Answer 3 fails smoke lt 3, so it counts for no cell, while answers 1 and 2 pass the
	 * condition.
	 */
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = smoke lt 3;",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\" 3 \"Rather not say\";",
			"quotavar smokers = smoke eq 1;",
			"quotavar asked = smoke gt 0;",
			"screen s1 = column (smoke);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/**
	 * Prefixes the pairs action and survey demo to the given name/value pairs, keeping their
	 * order; quota("showquota") sends only action showquota and survey demo.
	 */
	private String quota(String action, String... parameters) throws IOException
	{
		String[] all = new String[parameters.length + 4];
		all[0] = "action";
		all[1] = action;
		all[2] = "survey";
		all[3] = "demo";
		System.arraycopy(parameters, 0, all, 4, parameters.length);
		return server.send(null, all);
	}

	private static String field(String page, String name)
	{
		// The (?s) flag lets .* span lines, and the whole page is replaced by the captured value;
		// if the field is missing nothing matches and the page comes back unchanged.
		return page.replaceAll("(?s).*name=\"" + name + "\" value=\"(\\w*)\".*", "$1");
	}

	/**
	 * @return the row of the quota in a quota table: "description current/target", null if the
	 *         table has none
	 */
	private static String row(String page, String name)
	{
		// The current cell's class varies after quota_, so it is matched with \w+; a smokers row
		// with description Smokers, count 1 and target 2 gives "Smokers 1/2", and an empty
		// description shows as &nbsp;.
		Matcher m = Pattern.compile("<td class=\"quota_id\">" + name + "</td>\\s*<td class=\"quota_desc\">([^<]*)</td>"
				+ "\\s*<td class=\"quota_\\w+\">(\\d+)</td>\\s*<td class=\"quota_target\">(\\d+)</td>").matcher(page);
		return m.find() ? m.group(1) + " " + m.group(2) + "/" + m.group(3) : null;
	}

	/**
	 * Runs an interview to its end with the given answer.
	 * 
	 * @return the interview
	 */
	private HtmlSurveyPage interview(String smoke) throws IOException
	{
		// The start page holds the lfd, respid and _rpass values that the answering request must
		// send back.
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		String lfd = field(page, "lfd");
		// The view is looked up by its page id before the answer is posted, and it is returned so
		// callers can save its state afterwards.
		HtmlSurveyPage view = server.server.getSessionTracker().listViews().stream()
				.filter(v -> v.getPageId().equals(lfd)).findFirst().get();
		// Posts the answer for s1 with Next; main holds only s1, so this ends the interview.
		server.send(null, "action", "next", "survey", "demo", "qname", "s1", "respid", field(page, "respid"), "lfd", lfd,
				"_rpass", field(page, "_rpass"), "qcontinue", "Next", "smoke", smoke);
		return view;
	}

	@Test
	void quotasAreDefinedCountedShownAndDownloaded() throws IOException
	{
		// addquota answers with the upload form, whose action is uploadquota.
		assertTrue(quota("addquota").contains("name=\"action\" value=\"uploadquota\""));
		// smokers gets target 2 and description Smokers; asked has no description, so its cell
		// shows &nbsp;.
		String page = quota("uploadquota", "filecontent", "smokers 2 \"Smokers\"\nasked 5\n");
		assertEquals("Smokers 0/2", row(page, "smokers"), page);
		assertEquals("&nbsp; 0/5", row(page, "asked"), page);

		// Answer 1 meets smoke lt 3 and both cells, so both counts rise to 1.
		interview("1");

		page = quota("showquota");
		assertEquals("Smokers 1/2", row(page, "smokers"), page);
		assertEquals("&nbsp; 1/5", row(page, "asked"), page);
		page = quota("adminmenu", "summary", "1");
		assertTrue(page.contains("Status: "), page);
		assertEquals("Smokers 1/2", row(page, "smokers"), page);
		// The download writes each quota with "admin" after its description; carriage returns are
		// removed before comparing.
		assertEquals("smokers 2 \"Smokers\" \"admin\"\nasked 5 \"admin\"", quota("downloadquota").trim().replace("\r", ""));

		// the downloaded file is uploaded again as it is: its users are no values of qsr.lst
		quota("uploadquota", "filecontent", "smokers 2 \"Smokers\" \"admin\"\nnew 3 \"New\" \"admin\"");
		assertFalse(Files.exists(server.surveyDir.resolve("qsr.lst")));
	}

	@Test
	void onlyInterviewsMeetingTheQuotawriteconditionAreCounted() throws IOException
	{
		quota("uploadquota", "filecontent", "smokers 2\nasked 5");

		// Answer 2 counts for asked but not smokers, and answer 3 fails the quotawritecondition,
		// which gives 0/2 and 1/5.
		interview("2");
		interview("3");

		String page = quota("showquota");
		assertEquals("&nbsp; 0/2", row(page, "smokers"), page);
		assertEquals("&nbsp; 1/5", row(page, "asked"), page);
	}

	@Test
	void quotasAreEditedAndDeleted() throws IOException
	{
		quota("uploadquota", "filecontent", "smokers 2 \"Smokers\"\nasked 5");

		// var2 names the selected quota, so the reply lists asked alone, with current 0 and target
		// 5.
		String selected = quota("editquota", "edit", "Edit selected", "num", "2", "var2", "asked");
		assertTrue(selected.contains("\"quotas\":[{\"name\":\"asked\",\"current\":0,\"target\":5"), selected);
		assertFalse(selected.contains("smokers"), selected);

		// The new target is sent under the quota's name and its description under name_qd_desc;
		// smokers is left as it was.
		String page = quota("changequota", "asked", "7", "asked_qd_desc", "All asked");
		assertEquals("All asked 0/7", row(page, "asked"), page);
		assertEquals("Smokers 0/2", row(page, "smokers"), page);

		// Without confirm yes the delete only asks and the row stays; the confirmed request
		// removes smokers and keeps asked.
		page = quota("editquota", "delete", "Delete selected", "num", "2", "var1", "smokers");
		assertEquals("Smokers 0/2", row(page, "smokers"), page);
		page = quota("editquota", "delete", "Delete selected", "confirm", "yes", "num", "2", "var1", "smokers");
		assertEquals(null, row(page, "smokers"), page);
		assertEquals("All asked 0/7", row(page, "asked"), page);
	}

	@Test
	void countquotaRecountsTheStoredInterviews() throws IOException
	{
		quota("uploadquota", "filecontent", "smokers 2\nasked 5");

		// demo mode stores no interview: the smoker's case is put in place as the licence gate of
		// HtmlSurveyPage.processSubmission would, the non-smoker's is left out
		HtmlSurveyPage smoker = interview("1");
		server.server.getResources().saveState(smoker.createState(true), false);
		interview("2");
		// The live counts include both interviews until countquota rebuilds them from the one
		// stored case, giving 1/2 and 1/5.
		assertEquals("&nbsp; 2/5", row(quota("showquota"), "asked"));

		String page = quota("countquota");
		assertEquals("&nbsp; 1/2", row(page, "smokers"), page);
		assertEquals("&nbsp; 1/5", row(page, "asked"), page);
	}

	@Test
	void aMalformedQuotaLineSavesNothing() throws IOException
	{
		// The second line has one field too many after the user, so the upload is rejected as a
		// whole, including the valid first line.
		String page = quota("uploadquota", "filecontent", "smokers 2\nasked 5 \"All\" \"x\" 9");

		assertTrue(page.contains("The imported file has an invalid format."), page);
		assertFalse(page.contains("quota_id"), page);
		assertTrue(quota("showquota").contains("No quota information available"));
	}
}
