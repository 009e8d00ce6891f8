/*
 * Drives a TestServer through the actions a respondent and an administrator send, and checks the
 * returned HTML or JSON text and the files the server writes. start creates the server on survey
 * demo and writes a finish text that refers to the thanks text element and the computed variable
 * yearly. An interview is a chain of pages: startInterview returns the first page, and next copies
 * that page's hidden fields into the following request and appends the answers. Each step
 * therefore depends on the page before it. stop ends the server after each test, if one was
 * started.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * The jobs of a respondent and an administrator, as requests to {@link AdminHandler#handleRequest}
 * of a {@link TestServer}: start and stop, login and menu, an interview, uploads and feedback, and
 * data-list lookups.
 */
class AdminHandlerTest
{
	/**
	 * Data is written only for finished cases, and the quota condition 1 eq 2 never holds. age and
	 * cigarettes share a number format with its error text. The continue action replaces the
	 * thanks text when smoke is 1, and the filter shows cigarettes only when smoke is 1. yearly is
	 * cigarettes times 365, so 2 a day gives 730.
	 */
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = 1 eq 2;",
			"textelement thanks = \"Thank you.\";",
			"opennumformat agefmt = 1 3 0 0 0 120 \"Please enter a number from 0 to 120\";",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"continueactionblock = {",
			"   if (smoke eq 1) {",
			"      settext(thanks, \"Thank you, and take care.\");",
			"   };",
			"};",
			"numq age;",
			"text = \"How old are you?\";",
			"format agefmt;",
			"numq cigarettes;",
			"text = \"How many a day?\";",
			"format agefmt;",
			"flt = smoke eq 1 \"only smokers\";",
			"compute yearly = cigarettes * 365;",
			"uploadq photo;",
			"text = \"A photo, please\";",
			"screen s1 = column (smoke age);",
			"text = \"About you\";",
			"screen s2 = cigarettes;",
			"text = \"Smoking\";",
			"block main = (s1 s2);",
			"");

	/**
	 * Set by start and still null if a test fails before start, hence the null check in stop.
	 */
	private TestServer server;

	@AfterEach
	void stop()
	{
		if (server != null)
			server.stop();
	}

	/** Starts the server on the survey "demo" with the given script and finish text. */
	private void start(String script) throws IOException
	{
		server = new TestServer("demo", script);
		// finished.msg is the finish page text: $thanks and $yearly are filled with the text
		// element and the computed value. The finish assertions 'Thank you, and take care. 730 a
		// year.' and 'Thank you. 0 a year.' show this.
		Files.write(server.surveyDir.resolve("text").resolve("finished.msg"),
				"$thanks $yearly a year.".getBytes(StandardCharsets.UTF_8));
	}

	/** @return the value of the page's hidden field */
	private static String hidden(String page, String name)
	{
		// The pattern needs the value attribute right after the name attribute, with these exact
		// quotes, and the first match counts. No match fails the test with the whole page as the
		// message.
		Matcher matcher = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(matcher.find(), page);
		return matcher.group(1);
	}

	/** Sends the form of the page with the given answers (name, value ...), which may replace its fields. */
	private String next(String page, String... answers) throws IOException
	{
		List<String> parameters = new ArrayList<String>();
		// These six hidden fields are sent back unchanged, so the server sees the request as the
		// next step of the same interview.
		for (String name : new String[] { "action", "survey", "respid", "lfd", "qname", "_rpass" })
		{
			parameters.add(name);
			parameters.add(hidden(page, name));
		}
		// Answers follow the hidden fields; the changelang test passes action here to send another
		// action with the same interview fields.
		parameters.addAll(Arrays.asList(answers));
		return server.send(null, parameters.toArray(new String[0]));
	}

	private String startInterview() throws IOException
	{
		// idmode t starts without any respondent id, unlike modes s and m in
		// idmodesSAndMStartWithTheIdsOfTheirLists.
		return server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
	}

	@Test
	void theServerStartsAnswersGetstatusAndStops() throws IOException
	{
		start(SCRIPT);

		// getstatus answers a plain line that starts with OK and carries counters. One started
		// interview raises interviews_current from 0 to 1.
		String status = server.send(null, "action", "getstatus");
		assertTrue(status.startsWith("OK "), status);
		assertTrue(status.contains("interviews_total=0 interviews_current=0"), status);
		startInterview();
		assertTrue(server.send(null, "action", "getstatus").contains("interviews_current=1"));

		// Besides no longer accepting requests, the stopped server must log the start of its
		// timeout interval and the closing of the one interview still running.
		server.stop();
		assertFalse(server.server.isAccepting());
		String log = new String(Files.readAllBytes(server.dir.resolve("config").resolve("server.log")),
				StandardCharsets.UTF_8);
		assertTrue(log.contains("Starting timeout interval."), log);
		assertTrue(log.contains("Closing 1 active interviews."), log);
	}

	@Test
	void anAdminLogsInSeesTheMenuAndLogsOut() throws IOException
	{
		start(SCRIPT);

		// login returns the admin menu of the logged-in user, with demo preselected in the survey
		// list.
		String menu = server.login();
		assertTrue(menu.contains("Logged in (acme/admin)"), menu);
		assertTrue(menu.contains("name=action value=adminmenu"), menu);
		assertTrue(menu.contains("<option value=\"demo\" selected>demo</option>"), menu);
		// The admin action without further parameters shows the menu again while the session
		// holds. After logout it gives the session timeout page instead.
		assertTrue(server.send(null, "action", "admin").contains("Logged in (acme/admin)"));
		// An empty start or summary parameter chooses that menu entry. The start answer embeds the
		// JSON start parameters for the survey.
		String start = server.send(null, "action", "adminmenu", "survey", "demo", "start", "");
		assertTrue(start.contains("\"startParameters\":{\"action\":\"startsurvey\",\"survey\":\"demo\""), start);
		String summary = server.send(null, "action", "adminmenu", "survey", "demo", "summary", "");
		assertTrue(summary.contains("Quota management (demo)"), summary);
		// A progress query for an unknown uuid is reported as finished.
		String progress = server.send(null, "action", "progress", "uuid", "none");
		assertTrue(progress.contains("\"finished\":true"), progress);

		String login = server.send(null, "action", "logout");
		assertTrue(login.contains("value=\"initiallogin\""), login);
		assertTrue(server.send(null, "action", "admin").contains("session timeout"));
	}

	@Test
	void aWrongPasswordIsRefused() throws IOException
	{
		start(SCRIPT);

		// After a wrong password the session stays without a login, so admin answers with the
		// session timeout page, as it does after logout.
		String page = server.send(null, "action", "initiallogin", "company", "acme", "name", "admin", "password", "wrong");

		assertTrue(page.contains("Login invalid."), page);
		assertTrue(server.send(null, "action", "admin").contains("session timeout"));
	}

	@Test
	void anInterviewRunsScreenByScreenToTheFinishPage() throws IOException
	{
		start(SCRIPT);

		String s1 = startInterview();
		assertTrue(s1.contains("<title>demo</title>"), s1);
		assertTrue(s1.contains("About you") && s1.contains("Do you smoke?") && s1.contains("How old are you?"), s1);
		assertEquals("s1", hidden(s1, "qname"));

		// Age 200 is outside the 0 to 120 of agefmt, so the same screen s1 comes back with the
		// format's error text.
		String wrong = next(s1, "smoke", "1", "age", "200");
		assertTrue(wrong.contains("Please enter a number from 0 to 120"), wrong);
		assertEquals("s1", hidden(wrong, "qname"));

		// a screen of one question with a text of its own shows both texts
		String s2 = next(wrong, "smoke", "1", "age", "30");
		assertEquals("s2", hidden(s2, "qname"));
		assertTrue(s2.contains("Smoking") && s2.contains("How many a day?"), s2);

		// qback returns to s1 with the earlier answers kept: smoke 1 checked and age 30 filled in.
		String back = next(s2, "qback", "Back");
		assertEquals("s1", hidden(back, "qname"));
		assertTrue(back.contains("value=\"1\" checked") && back.contains("value=\"30\""), back);

		// Answering s1 again and then s2 with 2 cigarettes ends the interview. The continue action
		// has set thanks for smoke 1, and yearly is 2 * 365 = 730. The finished interview no
		// longer counts as current.
		String finish = next(next(back, "smoke", "1", "age", "30"), "cigarettes", "2");
		assertTrue(finish.contains("Thank you, and take care. 730 a year."), finish);
		assertTrue(server.send(null, "action", "getstatus").contains("interviews_current=0"));
	}

	@Test
	void theFilterSkipsTheScreenOfNonSmokers() throws IOException
	{
		start(SCRIPT);

		// With smoke 2 the filter hides s2, so s1 leads straight to the finish page. thanks keeps
		// its default, and yearly shows 0 because cigarettes has no answer.
		String finish = next(startInterview(), "smoke", "2", "age", "30");

		assertTrue(finish.contains("Thank you. 0 a year."), finish);
	}

	@Test
	void qcancelEndsTheInterview() throws IOException
	{
		start(SCRIPT);

		// qcancel ends the interview at s1 and still shows the finish page with the default thanks
		// text.
		String finish = next(startInterview(), "qcancel", "Cancel");

		assertTrue(finish.contains("Thank you."), finish);
		assertTrue(server.send(null, "action", "getstatus").contains("interviews_current=0"));
	}

	@Test
	void changelangShowsTheScreenInTheLanguageOfItsFile() throws IOException
	{
		start(SCRIPT);
		// Each line of de.lrs is a key and a text. The keys name the screen text of s1, the
		// question text of smoke and the text element thanks. age has no entry, so its text stays
		// in English.
		Files.write(server.surveyDir.resolve("text").resolve("de.lrs"),
				"s1_sqtext Über Sie\nsmoke_qtext Rauchen Sie?\nthanks Danke.\n".getBytes(StandardCharsets.UTF_8));

		// changelang is sent with the interview's hidden fields and the action overridden, so the
		// same screen comes back in the language of the file.
		String german = next(startInterview(), "action", "changelang", "file", "de.lrs");

		assertTrue(german.contains("Über Sie") && german.contains("Rauchen Sie?") && german.contains("How old are you?"),
				german);
		// The text element thanks also comes from the file, so the finish page shows 'Danke.'.
		assertTrue(next(german, "smoke", "2", "age", "30").contains("Danke."));
	}

	@Test
	void idmodesSAndMStartWithTheIdsOfTheirLists() throws IOException
	{
		start(SCRIPT);
		// respo.lst and respm.lst hold the ids that idmode s and idmode m accept.
		Files.write(server.surveyDir.resolve("respo.lst"), "abc\n".getBytes(StandardCharsets.UTF_8));
		Files.write(server.surveyDir.resolve("respm.lst"), "panel\n".getBytes(StandardCharsets.UTF_8));

		String single = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "s", "respid", "abc");
		assertEquals("abc", hidden(single, "respid"));
		String multi1 = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "m", "respid", "panel");
		// The same id in mode m starts two interviews with different lfd values.
		String multi2 = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "m", "respid", "panel");
		assertFalse(hidden(multi1, "lfd").equals(hidden(multi2, "lfd")), multi2);
		// xyz is in neither list, so mode s refuses it.
		String unknown = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "s", "respid", "xyz");
		assertTrue(unknown.contains("Invalid respondent ID."), unknown);

		// After the start, respo.lst records the id as active together with the lfd of its
		// interview, as the line 'abc active <lfd>'.
		String ids = new String(Files.readAllBytes(server.surveyDir.resolve("respo.lst")), StandardCharsets.UTF_8);
		assertEquals("abc active " + hidden(single, "lfd"), ids.trim());
	}

	@Test
	void everyQuestionTypeShowsItsInput() throws IOException
	{
		// One screen holds one question of each type, so the single start page shows every input.
		start(String.join("\n",
				"datawritecondition = _finished eq 1;",
				"singleq smoke;",
				"text = \"Do you smoke?\";",
				"labels = 1 \"Yes\" 2 \"No\";",
				"multiq brands;",
				"text = \"Which brands do you know?\";",
				"labels = 1 \"Alpha\" 2 \"Beta\";",
				"numq age;",
				"text = \"How old are you?\";",
				"openq city;",
				"text = \"Where do you live?\";",
				"textq remarks;",
				"text = \"Any remarks?\";",
				"passwdq secret;",
				"text = \"Your code word\";",
				"singlegridq rating;",
				"text = \"Rate the brands\";",
				"griditems = 1 \"Alpha\" 2 \"Beta\";",
				"gridlabels = 1 \"good\" 2 \"bad\";",
				"multigridq usage;",
				"text = \"Which brand do you use where?\";",
				"griditems = 1 \"Alpha\" 2 \"Beta\";",
				"gridlabels = 1 \"at home\" 2 \"at work\";",
				"uploadq photo;",
				"text = \"A photo, please\";",
				"screen s1 = column (smoke brands age city remarks secret rating usage photo);",
				"block main = (s1);",
				""));

		String html = startInterview();

		// Checkbox and grid inputs carry numbers after the question name, as in brands_2, rating_1
		// and usage_2_1; the continue button is checked by its id.
		for (String input : new String[] { "Do you smoke?", "type=\"radio\" name=\"smoke\"", "type=\"checkbox\" name=\"brands_2\"",
				"<input type=\"text\" name=\"age\"", "<input type=\"text\" name=\"city\"", "<textarea name=\"remarks\"",
				"<input type=\"password\" name=\"secret\"", "type=\"radio\" name=\"rating_1\"",
				"type=\"checkbox\" name=\"usage_2_1\"", "<input type=\"file\" name=\"photo\"", "id=\"continuebutton\"" })
		{
			assertTrue(html.contains(input), input + " in " + html);
		}
	}

	@Test
	void anUploadIsStoredUnderTheSurveyAndDeletedAgain() throws IOException
	{
		start(SCRIPT);
		String s1 = startInterview();
		String lfd = hidden(s1, "lfd");
		// Name/value pairs of the upload request; index 9 is the value of openq, which the test
		// later changes to age.
		String[] upload = { "action", "capturemediaupload", "survey", "demo", "lfd", lfd, "respid", hidden(s1, "respid"),
				"openq", "photo", "filename", "me.jpg" };

		// upload sends the given file content with these parameters; a stored file answers true.
		assertEquals("true", server.upload(new String[] { "picture" }, null, upload).trim());
		// The file is stored under captured_media/misc/<lfd>/, and its name keeps the extension of
		// the filename me.jpg.
		Path file = server.surveyDir.resolve("captured_media/misc/" + lfd + "/test-misc-photo.jpg");
		assertEquals("picture", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		// With openq switched to age, a number question, the same upload answers false.
		upload[9] = "age";
		assertEquals("false", server.upload(new String[] { "picture" }, null, upload).trim());

		// in demo mode the server stores no case, so the test stores the running one
		HtmlSurveyPage page = server.server.getSessionTracker().listViews().getFirst();
		// The upload also puts the given filename into the photo variable of the running
		// interview.
		assertEquals("me.jpg", page.getQuestionnaire().findVariable("photo").getText());
		// The case is stored first so that deletemediaupload can be checked against the stored
		// case through getCase below.
		server.server.getResources().saveState(page.createState(false), false);
		String deleted = server.send(null, "action", "deletemediaupload", "survey", "demo", "lfd", lfd, "respid",
				hidden(s1, "respid"), "openq", "photo");

		// Deletion answers true, removes the file and empties the photo variable, both in the
		// running interview and in the stored case.
		assertEquals("true", deleted.trim());
		assertFalse(Files.exists(file));
		assertEquals("", page.getQuestionnaire().findVariable("photo").getText());
		assertEquals("", server.server.getResources().getCase("demo", lfd).findVariable("photo").getValue());
	}

	@Test
	void feedbackIsStoredUnderTheSurvey() throws IOException
	{
		start(SCRIPT);
		String[] feedback = { "action", "feedback", "survey", "demo", "lfd", "1", "screen", "s1", "resolution", "800x600",
				"msg", "A typo in the first question" };
		// The screenshot is a data URL, and the stored image file must hold its decoded bytes,
		// here the text 'image'.
		String screenshot = "data:image/png;base64," + Base64.getEncoder().encodeToString("image".getBytes(StandardCharsets.UTF_8));

		// upload sends the screenshot as the file part along with the feedback fields.
		String answer = server.upload(new String[] { screenshot }, null, feedback);

		assertTrue(answer.contains("\"success\":true"), answer);
		assertEquals(1, server.server.getResources().getFeedbacks("demo").size());
		String stored = new String(Files.readAllBytes(server.surveyDir.resolve("feedback/feedback.json")), StandardCharsets.UTF_8);
		assertTrue(stored.contains("\"message\":\"A typo in the first question\""), stored);
		// The regex takes the fileName value out of the stored JSON; the file of that name in the
		// feedback folder must contain the decoded screenshot.
		String image = stored.replaceAll(".*\"fileName\":\"([^\"]*)\".*", "$1");
		assertEquals("image", new String(Files.readAllBytes(server.surveyDir.resolve("feedback").resolve(image)),
				StandardCharsets.UTF_8));
		// The same feedback sent without the screenshot part is refused.
		assertTrue(server.send(null, feedback).contains("\"success\":false"));
	}

	@Test
	void readfromdatalistFindsTheMatchingEntries() throws IOException
	{
		start(SCRIPT);
		// Each entry of cities.json has a label, a text and optional values. Only Berlin has a
		// zip.
		Files.write(server.surveyDir.resolve("text").resolve("cities.json"),
				("[{\"label\":1,\"text\":\"Berlin\",\"values\":{\"zip\":\"10115\"}},{\"label\":2,\"text\":\"Hamburg\"},"
						+ "{\"label\":3,\"text\":\"Bern\"}]").getBytes(StandardCharsets.UTF_8));
		String[] list = { "action", "readfromdatalist", "survey", "demo", "name", "cities.json" };

		// BER finds Berlin and Bern but not Hamburg, so the text match ignores case.
		String byText = server.send(null, concat(list, "param", "text", "input", "BER"));
		assertTrue(byText.contains("Berlin") && byText.contains("Bern") && !byText.contains("Hamburg"), byText);
		// param names a key of values. 101 matches Berlin's zip 10115, and Bern, which has no zip,
		// is left out.
		String byValue = server.send(null, concat(list, "param", "zip", "input", "101"));
		assertTrue(byValue.contains("Berlin") && !byValue.contains("Bern\""), byValue);
		// value returns the one entry whose label is 2, serialized in the same form as in the
		// file.
		assertEquals("[{\"label\":2,\"text\":\"Hamburg\"}]", server.send(null, concat(list, "value", "2")).trim());
		// An unknown list file gives an empty JSON array, not an error.
		list[5] = "unknown.json";
		assertEquals("[]", server.send(null, concat(list, "param", "text", "input", "BER")).trim());
	}

	private static String[] concat(String[] first, String... second)
	{
		// copyOf pads the array with nulls, which arraycopy then fills; 6 names plus 4 give a
		// 10-element array.
		String[] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}
}
