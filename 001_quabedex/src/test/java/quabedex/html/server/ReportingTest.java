/*
 * Tests the reporting requests of the admin on a one-question survey whose data is written only
 * for finished interviews. Before each test the server is set up with gtcApp pointing at
 * ../stubs/gtc, emptyqpage.html is copied into root/gui, and the admin logs in. Cases come either
 * from interviews run through web requests or from page states saved directly with saveState. The
 * tests read the counts back from the overview, the statistics, a filled JSON template and the
 * compiled tables. They also check how the reporting settings are validated, saved, and how they
 * shape the admin menu.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * Reporting through {@link AdminHandler#handleRequest}: overview, statistics, the JSON document,
 * the reporting settings and the tables of the table compiler (the stand-in stubs/gtc).
 */
class ReportingTest
{
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	/**
	 * Captures the name and value of each hidden input; [^>]* skips any attributes between the
	 * name and the value.
	 */
	private static final Pattern HIDDEN = Pattern.compile("type=\"hidden\" name=\"(\\w+)\"[^>]* value=\"([^\"]*)\"");

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		// gtcApp is resolved to an absolute path from the working directory, as are the relative
		// paths below.
		server = new TestServer("demo", SCRIPT, "gtcApp=" + new File("../stubs/gtc").getAbsolutePath());
		Path gui = Files.createDirectories(server.dir.resolve("root/gui"));
		Files.copy(Path.of("config/root/gui/emptyqpage.html"), gui.resolve("emptyqpage.html"));
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/** Runs one interview through its screen with the answer. */
	private void interview(String smoke) throws IOException
	{
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		List<String> fields = new ArrayList<String>();
		// Every hidden field of the start page is posted back as a name/value pair with the answer
		// added last, flattened into the alternating array that send takes.
		Matcher hidden = HIDDEN.matcher(page);
		while (hidden.find())
		{
			fields.add(hidden.group(1));
			fields.add(hidden.group(2));
		}
		fields.add("smoke");
		fields.add(smoke);
		server.send(null, fields.toArray(new String[0]));
	}

	/**
	 * Stores a completed case with the answer the way a licensed server stores it at the end of
	 * an interview (in demo mode it stores none itself).
	 */
	private void storedCase(String smoke) throws IOException
	{
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		// The first listed view is taken as the case to store.
		HtmlSurveyPage page = server.server.getSessionTracker().listViews().getFirst();
		// The answer is set on the questionnaire variable directly instead of being posted.
		page.getQuestionnaire().findVariable("smoke").setValue(smoke);
		server.server.getResources().saveState(page.createState(true), false);
		// The view is dropped from the server once its state has been saved.
		server.server.forgetCase(page);
	}

	@Test
	void overviewAndStatisticsShowTheRealCounts() throws IOException
	{
		interview("1");
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		storedCase("2");

		// stepsize 24 with steps 2 gives the row for the last 48 hours; that row and All both show
		// 1 case.
		String overview = server.send(null, "action", "surveyoverview", "survey", "demo", "stepsize", "24", "steps", "2");
		assertTrue(overview.contains("<tr><td>Last 48 hours</td><td></td><td>1</td></tr>"), overview);
		assertTrue(overview.contains("<tr><td>All</td><td></td><td>1</td></tr>"), overview);

		// three interviews started: one completed at s1, two still running
		String stats = server.send(null, "action", "surveystats", "survey", "demo").replaceAll("\\s+", " ");
		assertTrue(stats.contains("Started</td> <td class=\"statistics_absolute\">3</td>"), stats);
		assertTrue(stats.contains("Completed</td> <td class=\"statistics_absolute\">1</td>"), stats);
		// The pie holds s1 with one completion, the only screen an interview ended on.
		assertTrue(stats.contains("wi_printStatsPie(\"cmplPieChart\", [[['s1',1]]]);"), stats);
	}

	@Test
	void getjsonFillsTheTemplateWithTheCases() throws IOException
	{
		storedCase("1");
		storedCase("2");
		Files.writeString(server.surveyDir.resolve("text/report.json"), "{\"survey\":\"@survey\",\"count\":@count,\"title\":\"@title\"}");

		// The template's @survey, @count and @title are filled: cnd smoke!=1 keeps one of the two
		// stored cases, and additionalvars supplies title=Smokers.
		String json = server.send(null, "action", "getjson", "survey", "demo", "document", "report.json", "cnd", "smoke!=1",
				"additionalvars", "title=Smokers");
		assertEquals("{\"survey\":\"demo\",\"count\":1,\"title\":\"Smokers\"}", json.trim());
		// A document that does not exist in text/ gets the answer invalid.
		assertEquals("invalid", server.send(null, "action", "getjson", "survey", "demo", "document", "none.json").trim());
	}

	@Test
	void tablesAreMadeByTheTableCompiler() throws IOException
	{
		storedCase("1");
		storedCase("2");
		storedCase("2");
		server.send(null, "action", "rebuildcolmap", "survey", "demo");
		String tables = server.send(null, "action", "gtctables", "survey", "demo");
		// Before any tab file is uploaded the table list is empty and a.tab is reported missing.
		assertTrue(tables.contains("\"tables\":[]") && tables.contains("Table file missing [a.tab]"), tables);

		// The tab file is sent as the multipart part file-0 named a.tab; its line asks for a table
		// of smoke captioned Smokers.
		String upload = server.sendParts(Map.of("action", new String[] { "gtcfileupload" }, "survey", new String[] { "demo" }),
				List.of(TestServer.part("file-0", "a.tab", "smoke \"Smokers\"\n".getBytes(StandardCharsets.UTF_8))));
		assertTrue(upload.contains("File was successfully uploaded.") && upload.contains("\"tabFiles\":[\"a.tab\"]"), upload);

		tables = server.send(null, "action", "gtctables", "survey", "demo");
		assertTrue(tables.contains("\"tables\":[\"a.html\"]"), tables);
		String stored = Files.readString(server.surveyDir.resolve("reporting/a.html"));
		assertTrue(stored.contains("<caption>Smokers</caption>"), stored);
		// Two of the three stored cases answered 2, which gives 2/3 = 66.7, and the one case with
		// 1 gives 33.3.
		assertTrue(stored.contains("<tr><td>2</td><td class=\"n\">2</td><td class=\"n\">66.7</td></tr>"), stored);

		String html = server.send(null, "action", "showgtctable", "survey", "demo", "tabletype", "html");
		assertTrue(html.contains("<tr><td>1</td><td class=\"n\">1</td><td class=\"n\">33.3</td></tr>"), html);
		// The PDF type is recognised by its %PDF header, and a type the server does not know gets
		// an error text.
		assertTrue(server.send(null, "action", "showgtctable", "survey", "demo", "tabletype", "printfilepdf").startsWith("%PDF"));
		String unknown = server.send(null, "action", "showgtctable", "survey", "demo", "tabletype", "word");
		assertTrue(unknown.contains("Unknown GTC table type."), unknown);
	}

	@Test
	void reportingSettingsAreSavedAndShapeTheMenu() throws IOException
	{
		// The double space between x1 and x2 still yields two ids; finished1 and finishcodes1 pair
		// the label Completes with its code 1.
		String saved = server.send(null, "action", "savereporting", "survey", "demo", "ignoreids", "x1  x2", "total", "All",
				"current", "Running", "cancelled", "Stopped", "finished1", "Completes", "finishcodes1", "1");
		assertTrue(saved.contains("Settings saved.") && saved.contains("\"ignoredIds\":[\"x1\",\"x2\"]"), saved);
		// Visibility is saved per user: overview, tables and quotaall are switched on, and stats
		// is not sent.
		saved = server.send(null, "action", "savereportingvisibility", "survey", "demo", "user", "admin", "overview", "on",
				"tables", "on", "quotaall", "on", "tabfile", "a.tab");
		assertTrue(saved.contains("Settings saved."), saved);

		String page = server.send(null, "action", "editreporting", "survey", "demo");
		assertTrue(page.contains("\"finishCodes\":{\"Completes\":\"1\"}"), page);
		// The unsent stats flag is stored as false, so the admin menu offers overview and tables
		// but not statistics.
		assertTrue(page.contains("\"admin\":{\"showOverview\":true,\"showStats\":false,\"showTables\":true"), page);
		String menu = server.send(null, "action", "admin", "survey", "demo");
		assertTrue(menu.contains("'surveyoverview')") && menu.contains("onclick=\"GUI.menu.tables();\""), menu);
		assertFalse(menu.contains("'surveystats')"), menu);
	}

	@Test
	void wrongReportingSettingsAreNotSaved() throws IOException
	{
		// An id with a hyphen and an empty total are each rejected with their own line, joined by
		// <br>.
		String page = server.send(null, "action", "savereporting", "survey", "demo", "ignoreids", "x-1", "total", "",
				"current", "Running", "cancelled", "Stopped", "finished1", "Completes", "finishcodes1", "1");
		assertTrue(page.contains("Invalid input for 'Ignored IDs'.<br>Invalid input for 'Total'."), page);
		page = server.send(null, "action", "savereportingvisibility", "survey", "demo", "user", "admin", "overview", "on",
				"quota", "q1", "tabfile", "a.tab");
		// An unknown quota name is reported with the alarm flag set.
		assertTrue(page.contains("Quota unknown: q1") && page.contains("\"alarm\":true"), page);

		page = server.send(null, "action", "editreporting", "survey", "demo");
		// Neither rejected request saved anything: the ignored ids stay empty and the overview
		// stays hidden.
		assertTrue(page.contains("\"ignoredIds\":[]") && page.contains("\"showOverview\":false"), page);
	}
}
