/*
 * Tests the respondent id actions and their use by startsurvey on a logged-in TestServer built for
 * each test. start appends @body to the template, so that startsurvey's refusals appear on the
 * returned page. ids puts action and survey in front of the caller's parameters and sends an
 * optional JSON body; finish answers screen s1 with the hidden fields of a start page, which ends
 * that interview. The tests follow single use ids through fresh, active and finished, and check
 * that a multi use id starts a new case each time.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * The respondent id lists of a survey: ids are generated, uploaded, listed, changed and removed
 * through the admin actions, and <code>startsurvey</code> takes them in the id modes s and m.
 */
class IdsTest
{
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = 1 eq 2;",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"textq city;",
			"text = \"Where do you live?\";",
			"screen s1 = column (smoke city);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		// the refusals of startsurvey are written into the template's @body
		Files.write(server.surveyDir.resolve("text/template.html"),
				TestServer.TEMPLATE.replace("</form>", "</form>\n@body").getBytes(StandardCharsets.UTF_8));
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	private String ids(String body, String action, String... parameters) throws IOException
	{
		// The four fixed entries come first; the caller's name/value pairs are copied after them.
		String[] all = new String[parameters.length + 4];
		all[0] = "action";
		all[1] = action;
		all[2] = "survey";
		all[3] = "demo";
		System.arraycopy(parameters, 0, all, 4, parameters.length);
		return server.send(body, all);
	}

	private static String field(String page, String name)
	{
		// If the page has no such input, the whole page comes back unchanged.
		return page.replaceAll("(?s).*name=\"" + name + "\" value=\"(\\w*)\".*", "$1");
	}

	/** Answers the screen of the interview on the given page, which ends it. */
	private void finish(String page) throws IOException
	{
		// The hidden respid, lfd and _rpass of the start page tie these answers to that interview.
		server.send(null, "action", "next", "survey", "demo", "qname", "s1", "respid", field(page, "respid"), "lfd",
				field(page, "lfd"), "_rpass", field(page, "_rpass"), "qcontinue", "Next", "smoke", "1", "city", "Bern");
	}

	@Test
	void idsAreGeneratedUploadedListedAndUsedByStartsurvey() throws IOException
	{
		// Three numeric ids from the range 100 to 199 are generated; of the two uploaded next, the
		// reply counts one as added and one as ignored.
		assertTrue(ids(null, "generateids", "amount", "3", "numeric", "on", "from", "100", "to", "199")
				.contains("[IDs] Added: 3. "));
		assertTrue(ids("{\"ids\":[\"abc\",\"bad-id\"]}", "uploadids").contains("[IDs] Added: 1. Ignored: 1. "));
		assertTrue(ids("{\"ids\":[\"panel\"]}", "uploadids", "multi", "on").contains("[IDs] Added: 1. "));

		String table = ids(null, "idspagedatatable", "draw", "1", "start", "0", "length", "10");
		// Three generated ids, abc and panel make five.
		assertTrue(table.contains("\"recordsTotal\":5"), table);
		assertTrue(table.contains("[\"abc\",\"fresh\",\"single\"]"), table);
		assertTrue(table.contains("[\"panel\",\"fresh\",\"multi\"]"), table);

		// a single use id starts once and is closed when its interview is finished
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "s", "respid", "abc");
		assertTrue(page.contains("Do you smoke?"), page);
		// Starting with abc turns its state from fresh to active, and finishing the interview
		// turns it to finished.
		assertTrue(ids(null, "idspagedatatable", "draw", "2").contains("[\"abc\",\"active\",\"single\"]"));
		finish(page);
		assertTrue(ids(null, "downloadsingles").contains("abc finished"));
		// A finished single use id is refused with the invalid id text, and no question is shown.
		page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "s", "respid", "abc");
		assertFalse(page.contains("Do you smoke?"), page);
		assertTrue(page.contains("Invalid respondent ID."), page);

		// a multi use id starts again and again, each time as a new case
		String first = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "m", "respid", "panel");
		String second = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "m", "respid", "panel");
		assertTrue(first.contains("Do you smoke?") && second.contains("Do you smoke?"), second);
		// The two starts with panel get different lfds, so each start is a new case.
		assertFalse(field(first, "lfd").equals(field(second, "lfd")), second);
		assertEquals("panel", ids(null, "downloadmultis").trim());
	}

	@Test
	void unknownIdsAreRefused() throws IOException
	{
		ids("{\"ids\":[\"abc\"]}", "uploadids");

		// Neither id mode accepts an id that was never added.
		for (String mode : new String[] { "s", "m" })
		{
			String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", mode, "respid", "xyz");
			assertFalse(page.contains("Do you smoke?"), page);
			assertTrue(page.contains("Invalid respondent ID."), page);
		}
	}

	@Test
	void idspagedatatableFiltersSingleAndMultiUseIds() throws IOException
	{
		ids("{\"ids\":[\"one\",\"two\"]}", "uploadids");
		ids("{\"ids\":[\"many\"]}", "uploadids", "multi", "on");

		// multi=false leaves only the two single use ids; single=false leaves only the multi use
		// one.
		String singles = ids(null, "idspagedatatable", "draw", "1", "multi", "false");
		assertTrue(singles.contains("\"recordsFiltered\":2") && singles.contains("\"one\"") && !singles.contains("\"many\""),
				singles);
		String multis = ids(null, "idspagedatatable", "draw", "1", "single", "false");
		assertTrue(multis.contains("\"recordsFiltered\":1") && multis.contains("\"many\"") && !multis.contains("\"one\""),
				multis);
		// The upper-case search TW still finds two among the fresh ids, and nothing else.
		String searched = ids(null, "idspagedatatable", "draw", "1", "search[value]", "TW", "state", "fresh");
		assertTrue(searched.contains("\"recordsFiltered\":1") && searched.contains("\"two\""), searched);
	}

	@Test
	void preloadsAreUploadedShownAndGivenToTheInterview() throws IOException
	{
		// Column T marks each row s or m. The bad-id row is rejected, and the reply lists ID and
		// city as columns, without T.
		String result = server.upload(new String[] { "ID;T;city\nabc;s;Berlin\npanel;m;Bonn\nbad-id;s;Hamburg\n" }, null,
				"action", "uploadpreloads", "survey", "demo");
		assertTrue(result.contains("\"columns\":[\"ID\",\"city\"]"), result);
		assertTrue(result.contains("\"accepted\":[\"abc\",\"panel\"]"), result);
		assertTrue(result.contains("\"rejected\":[\"bad-id\"]"), result);

		assertTrue(ids(null, "showid").contains("\"columns\":[\"ID\",\"city\"]"));
		String table = ids(null, "idspagedatatable", "draw", "1");
		assertTrue(table.matches("(?s).*\\[\"abc\",\"fresh\",\"single\",[^\\]]*\"Berlin\"\\].*"), table);
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "m", "respid", "panel");
		// panel's preloaded city fills the text answer of the interview started with it.
		assertTrue(page.contains(">Bonn</textarea>"), page);

		// A header whose first columns are not named ID and T is refused.
		String wrong = server.upload(new String[] { "KEY;TYPE;city\nxyz;s;Bonn\n" }, null, "action", "uploadpreloads",
				"survey", "demo");
		assertTrue(wrong.contains("Invalid CSV Header."), wrong);
		// A request without a multipart body is refused.
		assertTrue(ids(null, "uploadpreloads").contains("Bad request. (!multipart)"));
	}

	@Test
	void aPreloadRowOfOneCellIsRefusedAndTheRowsAfterItAreRead() throws IOException
	{
		// The row abc has a single cell and is rejected; the row panel after it is still read and
		// accepted.
		String result = server.upload(new String[] { "ID;T;city\nabc\npanel;m;Bonn\n" }, null,
				"action", "uploadpreloads", "survey", "demo");

		assertTrue(result.contains("\"accepted\":[\"panel\"]") && result.contains("\"rejected\":[\"abc\"]"), result);
	}

	@Test
	void statesAreChangedCheckedAndIdsRemoved() throws IOException
	{
		ids("{\"ids\":[\"abc\",\"def\",\"ghi\"]}", "uploadids");
		ids("{\"ids\":[\"many\"]}", "uploadids", "multi", "on");
		// demo mode stores no interview: abc's is put in place as the licence gate of
		// HtmlSurveyPage.processSubmission would
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "s", "respid", "abc");
		// The only interview started in this test, taken before finish so its state can be saved
		// afterwards.
		HtmlSurveyPage view = server.server.getSessionTracker().listViews().get(0);
		finish(page);
		// Saved with true, so the data of abc give the state finished.
		server.server.getResources().saveState(view.createState(true), false);

		// Known ids set to known states succeed; gone is not accepted as a state and nobody is no
		// id, so both of those fail.
		assertTrue(ids(null, "changerespidstate", "id", "abc", "state", "fresh").contains("\"result\":true"));
		assertTrue(ids(null, "changerespidstate", "id", "def", "state", "cancelled").contains("\"result\":true"));
		assertTrue(ids(null, "changerespidstate", "id", "def", "state", "gone").contains("\"result\":false"));
		assertTrue(ids(null, "changerespidstate", "id", "nobody", "state", "active").contains("\"result\":false"));

		// the check lists the ids whose state differs from the one their data give
		String check = ids(null, "validateids");
		// validateids lists abc (set to fresh, though its data give finished) and def (set to
		// cancelled, its data fresh); ghi's state agrees with its data, so it is not listed.
		assertTrue(check.contains("\"validated\":true"), check);
		assertTrue(check.matches("(?s).*\"id\":\"abc\"[^}]*\"state\":\"fresh\"[^}]*\"stateByData\":\"finished\".*"), check);
		assertTrue(check.matches("(?s).*\"id\":\"def\"[^}]*\"state\":\"cancelled\"[^}]*\"stateByData\":\"fresh\".*"), check);
		assertFalse(check.contains("\"ghi\""), check);

		assertTrue(ids(null, "removerespid", "id", "many", "multi", "on").contains("\"removed\":true"));
		assertTrue(ids(null, "removerespid", "id", "ghi").contains("\"removed\":true"));
		assertEquals("", ids(null, "downloadmultis").trim());
		// After the removals only abc and def are left as singles, with the states set above; line
		// ends are normalized before the comparison.
		assertEquals("abc fresh 1\ndef cancelled", ids(null, "downloadsingles").trim().replace("\r", ""));
	}

	@Test
	void clearidNeedsTheLoginAgain() throws IOException
	{
		ids("{\"ids\":[\"abc\"]}", "uploadids");

		// clearid takes the login in its JSON body; a wrong password is refused and the ids stay
		// in place.
		String refused = ids("{\"company\":\"acme\",\"name\":\"admin\",\"password\":\"wrong\"}", "clearid");
		assertTrue(refused.contains("invalid login") && refused.contains("\"success\":false"), refused);
		assertEquals("abc", ids(null, "downloadsingles").trim());

		ids("{\"company\":\"acme\",\"name\":\"admin\",\"password\":\"secret\"}", "clearid");
		// With the right login the single use list is emptied.
		assertEquals("", ids(null, "downloadsingles").trim());
	}
}
