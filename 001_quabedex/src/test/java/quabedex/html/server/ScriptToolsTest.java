/*
 * Tests the script tools of a survey, run by an admin logged in on a one-question survey. A faulty
 * script is uploaded as a multipart form and then checked. The stored script is exported expanded,
 * as JSON, and as a list of default-language texts. Files are saved, read and deleted through the
 * file menu, and the survey log is fetched after one interview starts.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The script check, the script exports and the file menu of a survey.
 */
class ScriptToolsTest
{
	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", TestServer.ONE_QUESTION);
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	@Test
	void theCheckOfAnUploadedScriptListsItsErrorsAndWarnings() throws IOException
	{
		// The screen gets a second question, age, which the script never defines, and the block
		// gets a screen s2 that does not exist: the first counts as an error, the second as a
		// warning.
		String faulty = TestServer.ONE_QUESTION.replace("column (smoke)", "column (smoke age)").replace("(s1)", "(s1 s2)");
		Map<String, String[]> values = new LinkedHashMap<String, String[]>();
		values.put("action", new String[] { "fileupload" });
		// transfertype and surveyname go as plain parts without a file name; the script goes as
		// skript.q, the name the file menu lists.
		server.sendParts(values, List.of(TestServer.part("transfertype", null, "1".getBytes(StandardCharsets.UTF_8)),
				TestServer.part("surveyname", null, "demo".getBytes(StandardCharsets.UTF_8)),
				TestServer.part("file", "skript.q", faulty.getBytes(StandardCharsets.UTF_8))));

		String report = server.send(null, "action", "checkskript2", "survey", "demo");

		assertTrue(report.contains("Script check finished with errors!"), report);
		assertTrue(report.contains("Errors: 1") && report.contains("Warnings: 1"), report);
		assertTrue(report.contains("Error: screen s1: unknown question age"), report);
		assertTrue(report.contains("Warning: block/question s2 not found!"), report);
	}

	@Test
	void theScriptComesOutExpandedAsJsonAndAsDefaultLanguage() throws IOException
	{
		// Expanding a script that has nothing to expand gives a text starting with the script
		// unchanged.
		assertTrue(server.send(null, "action", "expandskript", "survey", "demo").startsWith(TestServer.ONE_QUESTION));
		String json = server.send(null, "action", "exportjson", "survey", "demo");
		assertTrue(json.startsWith("{\"survey\":\"demo\"") && json.contains("\"name\":\"s1\"")
				&& json.contains("\"questions\":[\"smoke\"]"), json);
		String lrs = server.send(null, "action", "createlrs", "survey", "demo");
		// Each text gets a line keyed by question name and suffix, such as smoke_qtext for the
		// question text and smoke_l_2 for label 2.
		assertTrue(lrs.contains("smoke_qtext Do you smoke?") && lrs.contains("smoke_l_2 No"), lrs);
	}

	@Test
	void filesAreListedSavedDownloadedAndDeleted() throws IOException
	{
		// With save 1 the content is written to the survey's text directory, and the reply is the
		// file menu listing it next to skript.q.
		String menu = server.send(null, "action", "savefile", "survey", "demo", "filename", "notes.txt", "filecontent",
				"first\nsecond", "save", "1");
		assertTrue(menu.contains("<td class=\"filename\">notes.txt</td>"), menu);
		assertTrue(menu.contains("<td class=\"filename\">skript.q</td>"), menu);

		assertTrue(server.send(null, "action", "getfile", "survey", "demo", "filename", "notes.txt", "location", "text")
				.startsWith("first\nsecond"));
		assertTrue(Files.exists(server.surveyDir.resolve("text/notes.txt")));

		// delete 1 alone only asks and still names the file; adding confirm 1 removes it from the
		// menu.
		assertTrue(server.send(null, "action", "savefile", "survey", "demo", "filename", "notes.txt", "delete", "1")
				.contains("notes.txt"));
		assertFalse(server.send(null, "action", "savefile", "survey", "demo", "filename", "notes.txt", "delete", "1",
				"confirm", "1").contains("notes.txt"));
	}

	@Test
	void theSurveyLogIsDownloaded() throws IOException
	{
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");

		String log = server.send(null, "action", "getlogfile", "survey", "demo");

		// Starting one interview with respid test writes a log line beginning "test 1 " and
		// containing " start ".
		assertTrue(log.startsWith("test 1 ") && log.contains(" start "), log);
	}
}
