/*
 * Checks the admin actions that list, edit, delete and recover stored cases of survey demo. start
 * logs in and uploads the ids anna and ben, so interviews can start in idmode s. interview runs
 * one interview through its only screen and returns its HtmlSurveyPage. store writes that page's
 * state through the server's resources, which creates the .dat file the admin actions then work
 * on. action prefixes action and survey=demo to every request, and dataFiles lists the .dat files
 * of a folder so tests can check what is on disk.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * Case data view and edit: the cases of finished interviews are listed, changed, deleted
 * and recovered through the admin actions. Demo mode stores no interview data, so each interview
 * is run through the server and its case then stored as a licensed server stores it.
 */
class CaseDataTest
{
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = 1 eq 2;",
			"opennumformat agefmt = 1 3 0 0 0 120 \"Please enter a number from 0 to 120\";",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"numq age;",
			"text = \"How old are you?\";",
			"format agefmt;",
			"screen s1 = column (smoke age);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		server.login();
		// The ids go as a JSON body and are the respondent ids that interview starts with in
		// idmode s.
		server.send("{\"ids\":[\"anna\",\"ben\"]}", "action", "uploadids", "survey", "demo");
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	private static String field(String page, String name)
	{
		// The (?s) flag lets .* cross line breaks, so the whole page is replaced by the captured
		// value. If no field matches, the page comes back unchanged, and \w* stops at the first
		// character that is not a word character.
		return page.replaceAll("(?s).*name=\"" + name + "\" value=\"(\\w*)\".*", "$1");
	}

	/**
	 * Starts the interview of a respondent id and answers its screen, which ends it.
	 * 
	 * @return the interview
	 */
	private HtmlSurveyPage interview(String respid, String smoke, String age) throws IOException
	{
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "s", "respid", respid);
		String lfd = field(page, "lfd");
		// Matching the page id against lfd picks this interview's view among the listed ones;
		// get() fails the test when none matches.
		HtmlSurveyPage view = server.server.getSessionTracker().listViews().stream()
				.filter(v -> v.getPageId().equals(lfd)).findFirst().get();
		// One next request with qcontinue answers both questions of s1, the only screen, which
		// ends the interview. The view returned below still lets store create its state.
		server.send(null, "action", "next", "survey", "demo", "qname", "s1", "respid", field(page, "respid"), "lfd", lfd,
				"_rpass", field(page, "_rpass"), "qcontinue", "Next", "smoke", smoke, "age", age);
		return view;
	}

	/**
	 * Stores the case of an interview as the licence gate of HtmlSurveyPage.processSubmission does
	 * with a licence.
	 * 
	 * @param completed false to store it as broken off
	 * @return the case number (lfd)
	 */
	private String store(HtmlSurveyPage view, boolean completed)
	{
		// createState(completed) decides the status in the data file name, brk or cmpl, as
		// aBrokenOffCaseIsReplacedByItsCompletedRecord shows.
		server.server.getResources().saveState(view.createState(completed), false);
		// The page id is the case number lfd that the admin actions take, since interview found
		// the view by it.
		return view.getPageId();
	}

	private String interview(String respid, String smoke, String age, boolean completed) throws IOException
	{
		return store(interview(respid, smoke, age), completed);
	}

	private String action(String action, String... parameters) throws IOException
	{
		// Builds action, the given action, survey, demo, followed by the given name/value pairs.
		String[] all = Stream.concat(Stream.of("action", action, "survey", "demo"), Stream.of(parameters))
				.toArray(String[]::new);
		return server.send(null, all);
	}

	private List<Path> dataFiles(Path dir) throws IOException
	{
		try (Stream<Path> files = Files.list(dir))
		{
			// Only .dat files count, so the deleted subfolder and other files are ignored. toList
			// collects before the stream is closed.
			return files.filter(f -> f.getFileName().toString().endsWith(".dat")).toList();
		}
	}

	@Test
	void storedCasesAreListedAndChanged() throws IOException
	{
		String first = interview("anna", "1", "42", true);
		String second = interview("ben", "2", "30", true);

		String list = action("editnative");
		// editnative lists the cases as a JSON object keyed by lfd.
		assertTrue(list.contains("\"" + first + "\":{\"respid\":") && list.contains("\"" + second + "\":{\"respid\":"), list);

		String edit = action("editcase", "lfd", first);
		assertTrue(edit.contains("\"editable\":true") && edit.contains("\"smoke\":\"1\",\"age\":\"42\""), edit);

		// savevariable answers with the new value. It changes both what editcase returns and the
		// line 'age 43' in the case's .dat file, which is found by #lfd# in its name.
		assertEquals("{\"success\":true,\"variable\":\"age\",\"value\":\"43\"}",
				action("savevariable", "lfd", first, "variable", "age", "newval", "43"));
		assertTrue(action("editcase", "lfd", first).contains("\"age\":\"43\""));
		Path file = dataFiles(server.surveyDir).stream().filter(f -> f.toString().contains("#" + first + "#")).findFirst().get();
		assertTrue(Files.readAllLines(file, StandardCharsets.UTF_8).contains("age 43"));

		// getcaseid maps the respondent id back to its case number.
		assertEquals("{\"success\":true,\"lfd\":\"" + first + "\"}", action("getcaseid", "respid", "anna"));
	}

	@Test
	void casesAreDeletedAndRecovered() throws IOException
	{
		String first = interview("anna", "1", "42", true);
		String second = interview("ben", "2", "30", true);

		// deletecase moves the case's file into the deleted folder: the case leaves editnative and
		// appears under editdeletednative.
		assertEquals("{\"success\":true,\"lfd\":\"" + second + "\"}", action("deletecase", "lfd", second));
		assertFalse(action("editnative").contains("\"" + second + "\""));
		assertTrue(action("editdeletednative").contains("\"" + second + "\":{"));
		assertEquals(1, dataFiles(server.surveyDir.resolve("deleted")).size());

		// recovercase brings the case back, which leaves an empty datasets object in the deleted
		// list.
		assertEquals("{\"success\":true,\"lfd\":\"" + second + "\"}", action("recovercase", "lfd", second));
		assertTrue(action("editnative").contains("\"" + second + "\":{"));
		assertTrue(action("editdeletednative").contains("\"datasets\":{}"));

		// deletecases takes case numbers separated by line breaks and lists each deleted one.
		// Afterwards the deleted folder holds two files, because the second case is deleted a
		// second time.
		String deleted = action("deletecases", "cases", first + "\n" + second);
		assertTrue(deleted.contains("\"deleted\":[\"" + first + "\",\"" + second + "\"]"), deleted);
		assertTrue(action("editnative").contains("\"datasets\":{}"));
		assertEquals(2, dataFiles(server.surveyDir.resolve("deleted")).size());
	}

	@Test
	void unknownCasesAndTheCaseIdentityAreRefused() throws IOException
	{
		String lfd = interview("anna", "1", "42", true);

		// Changing _respid is refused as an immutable variable.
		assertTrue(action("savevariable", "lfd", lfd, "variable", "_respid", "newval", "x").contains("Immutable variable."));
		assertTrue(action("editcase", "lfd", "999").contains("Case number invalid."));
		assertTrue(action("deletecase", "lfd", "999").contains("Case number invalid."));
		assertTrue(action("getcaseid", "respid", "nobody").contains("No such case."));

		// one case number that is no number refuses the whole list
		String refused = action("deletecases", "cases", lfd + " x1");
		assertTrue(refused.contains("\"unknown\":[\"x1\"]") && refused.contains("\"success\":false"), refused);
		// Here lfd and x1 are separated by a space, and the case file of lfd is still in place
		// afterwards, so nothing was deleted.
		assertEquals(1, dataFiles(server.surveyDir).size());
	}

	@Test
	void aBrokenOffCaseIsReplacedByItsCompletedRecord() throws IOException
	{
		// The interview is run without storing it, so the same view can be stored twice, first as
		// broken off and then as completed.
		HtmlSurveyPage view = interview("anna", "1", "42");
		String lfd = store(view, false);
		List<Path> files = dataFiles(server.surveyDir);
		// survey#respid#lfd#stamp#status.dat, the stamp 8 hexadecimal digits
		String name = files.get(0).getFileName().toString();
		assertTrue(files.size() == 1 && name.matches("demo#anna#" + lfd + "#[0-9a-f]{8}#brk\\.dat"), name);
		// The case loads with false as the fourth argument of loadCase while only the brk file
		// exists, and with true once the file is cmpl.
		assertNotNull(server.server.getResources().loadCase("demo", "anna", lfd, false, false));
		assertTrue(action("editnative").contains("\"isBrkDat\":true"));

		// Storing the completed state leaves a single file, now ending in cmpl, so the brk file is
		// replaced rather than kept beside it, and isBrkDat in editnative turns false.
		store(view, true);
		files = dataFiles(server.surveyDir);
		name = files.get(0).getFileName().toString();
		assertTrue(files.size() == 1 && name.matches("demo#anna#" + lfd + "#[0-9a-f]{8}#cmpl\\.dat"), name);
		assertNotNull(server.server.getResources().loadCase("demo", "anna", lfd, true, false));
		assertTrue(action("editnative").contains("\"isBrkDat\":false"));
	}
}
