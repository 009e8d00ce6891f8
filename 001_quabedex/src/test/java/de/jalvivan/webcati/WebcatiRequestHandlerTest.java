/*
 * Sends requests of a CATI front end to the survey server and checks its JSON or HTML answers on a
 * two-screen survey. Before each test, the setup writes two files into the survey folder: a quota
 * list and a reporting file with finish codes. The webcati helper puts the admin's login and the
 * action in front of the other parameters, then parses the answer as JSON. The storedCase helper
 * starts an interview, answers it and saves its state as a broken-off case. It then drops the
 * interview, so the screen and edit actions work on the stored case and not on a live one.
 */
package de.jalvivan.webcati;

import quabedex.html.server.TestServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * Requests of a CATI front end (<code>client=webcati</code>) handed to
 * {@link quabedex.html.server.AdminHandler#handleRequest} on a small survey.
 */
class WebcatiRequestHandlerTest
{
	/**
	 * Two single questions on two screens, so a stored case has two screens to list and one to
	 * edit.
	 */
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"singleq sport;",
			"text = \"Do you do sports?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"text = \"Smoking\";",
			"screen s2 = column (sport);",
			"text = \"Sports\";",
			"block main = (s1 s2);",
			"");

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		// Three quotas with count and target: q_men 3 of 10, q_women 10 of 10 (full), q_young 0 of
		// 5. The getquota and changequota tests rely on these numbers.
		Files.write(server.surveyDir.resolve("quotavars.lst"), "q_men 3 10\nq_women 10 10\nq_young 0 5\n"
				.getBytes(StandardCharsets.UTF_8));
		// Finish codes are given as space-separated strings; getfinishcodes returns them as number
		// arrays, for example "2 3" becomes [2,3].
		Files.write(server.surveyDir.resolve("reporting.json"), "{\"finishCodes\":{\"completed\":\"1\",\"screenout\":\"2 3\"}}"
				.getBytes(StandardCharsets.UTF_8));
	}

	@AfterEach
	void stop() throws IOException
	{
		server.stop();
	}

	/** A webcati request with the admin's login. */
	private JsonObject webcati(String action, String body, String... parameters) throws IOException
	{
		// Ten more slots for the five name/value pairs of the login block, which come first; the
		// caller's parameters follow.
		String[] all = new String[parameters.length + 10];
		String[] login = { "client", "webcati", "action", action, "lcompany", "acme", "lname", "admin", "lpass", "secret" };
		System.arraycopy(login, 0, all, 0, login.length);
		System.arraycopy(parameters, 0, all, login.length, parameters.length);
		// The body goes out as the request body; the answer must be a JSON object, or parsing
		// throws.
		return JsonParser.parseString(server.send(body, all)).getAsJsonObject();
	}

	/**
	 * Starts an interview, answers both questions with "yes" and stores its state as a broken-off
	 * case (in demo mode the server stores none itself), then lets go of the interview.
	 */
	private String storedCase() throws IOException
	{
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		// The interview just started is the only one running, so it is the first view.
		HtmlSurveyPage page = server.server.getSessionTracker().listViews().getFirst();
		page.getQuestionnaire().findVariable("smoke").setValue("1");
		page.getQuestionnaire().findVariable("sport").setValue("1");
		// Saves the answered state by hand, since the demo survey stores no broken-off case
		// itself.
		server.server.getResources().saveState(page.createState(false), false);
		// Drops the live interview, so later requests must read the case from the stored file.
		server.server.forgetCase(page);
		// The page id is the case key that the tests send as caseId, caseid or lfd.
		return page.getPageId();
	}

	@Test
	void aWrongLoginIsRefused() throws IOException
	{
		// Built by hand because the webcati helper always sends the correct password.
		JsonObject answer = JsonParser.parseString(server.send("{}", "client", "webcati", "action", "getsurveylist",
				"lcompany", "acme", "lname", "admin", "lpass", "wrong")).getAsJsonObject();

		assertFalse(answer.get("success").getAsBoolean());
		assertTrue(answer.get("message").getAsString().contains("invalid login"), answer.toString());
	}

	@Test
	void aBadActionIsRefused() throws IOException
	{
		// An unknown action is answered with success false and a fixed message, not with an
		// exception.
		JsonObject answer = webcati("deleteeverything", "{}");

		assertFalse(answer.get("success").getAsBoolean());
		assertEquals("Bad request.", answer.get("message").getAsString());
	}

	@Test
	void getsurveylistListsTheSurveys() throws IOException
	{
		JsonObject answer = webcati("getsurveylist", "{}");

		assertTrue(answer.get("success").getAsBoolean(), answer.toString());
		JsonObject survey = answer.getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("demo", survey.get("name").getAsString());
		assertTrue(survey.get("active").getAsBoolean());
	}

	@Test
	void getquotaSearchesSortsAndPages() throws IOException
	{
		// The search text "Q_" matches all three names, and state "open" removes the full q_women.
		// Sorted by target descending, the rest is q_men (10) then q_young (5). Page 2 of size 1
		// is therefore q_young, while total counts both before paging.
		JsonObject answer = webcati("getquota", "{\"survey\":\"demo\",\"searchText\":\"Q_\",\"state\":\"open\","
				+ "\"page\":2,\"count\":1,\"sortings\":[{\"attribute\":\"target\",\"direction\":\"desc\"}]}");

		assertTrue(answer.get("success").getAsBoolean(), answer.toString());
		// open are q_men (3 of 10) and q_young (0 of 5); by target descending the second is q_young
		assertEquals(2, answer.get("total").getAsInt());
		JsonArray data = answer.getAsJsonArray("data");
		assertEquals(1, data.size());
		assertEquals("q_young", data.get(0).getAsJsonObject().get("name").getAsString());
	}

	@Test
	void changequotaSetsTheNewTargets() throws IOException
	{
		// q_men already has target 10, so only q_young is reported as changed.
		JsonObject answer = webcati("changequota", "{\"survey\":\"demo\",\"quotas\":[{\"name\":\"q_young\",\"target\":7},"
				+ "{\"name\":\"q_men\",\"target\":10}]}");

		assertTrue(answer.get("success").getAsBoolean(), answer.toString());
		JsonArray changed = answer.getAsJsonArray("data");
		assertEquals(1, changed.size());
		assertEquals("q_young", changed.get(0).getAsJsonObject().get("name").getAsString());

		// Reads the quota back to check that the change was kept, not only reported.
		JsonObject quotas = webcati("getquota", "{\"survey\":\"demo\",\"searchText\":\"young\",\"page\":1,\"count\":10}");
		assertEquals(7, quotas.getAsJsonArray("data").get(0).getAsJsonObject().get("target").getAsInt());
	}

	@Test
	void getfinishcodesGivesTheCodesOfTheReporting() throws IOException
	{
		JsonObject answer = webcati("getfinishcodes", "{\"survey\":\"demo\"}");

		assertTrue(answer.get("success").getAsBoolean(), answer.toString());
		assertEquals("[1]", answer.getAsJsonObject("data").get("completed").toString());
		assertEquals("[2,3]", answer.getAsJsonObject("data").get("screenout").toString());
	}

	@Test
	void getcurrentinterviewsListsTheRunningInterviews() throws IOException
	{
		// Starts an interview and leaves it on its first screen, so it is counted as running.
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");

		JsonObject answer = webcati("getcurrentinterviews", "{}");

		assertTrue(answer.get("success").getAsBoolean(), answer.toString());
		JsonObject interview = answer.getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("demo", interview.get("survey").getAsString());
		assertEquals("s1", interview.get("currentQuestion").getAsString());
	}

	@Test
	void getscreenlistAndGetscreenShowTheScreensOfACase() throws IOException
	{
		String lfd = storedCase();

		// Here the case key goes in the JSON body as caseId; getscreen below takes it as the URL
		// parameter caseid.
		JsonObject list = webcati("getscreenlist", "{\"survey\":\"demo\",\"caseId\":\"" + lfd + "\"}");
		assertTrue(list.get("success").getAsBoolean(), list.toString());
		JsonArray screens = list.getAsJsonArray("data");
		assertEquals(2, screens.size());
		assertEquals("s2", screens.get(1).getAsJsonObject().get("name").getAsString());

		String page = server.send(null, "client", "webcati", "action", "getscreen", "lcompany", "acme", "lname", "admin",
				"lpass", "secret", "survey", "demo", "caseid", lfd, "screen", "s2");
		assertTrue(page.contains("id=\"q_sport\""), page);
		// The edit form posts back with action postedit and client webcati, so the next test's
		// request has the same shape as the form's.
		assertTrue(page.contains("name=\"action\" value=\"postedit\""), page);
		assertTrue(page.contains("name=\"client\" value=\"webcati\""), page);
	}

	@Test
	void posteditStoresTheEditedAnswer() throws IOException
	{
		String lfd = storedCase();

		// Changes sport from 1 to 2 on screen s2 of the stored case; smoke is not sent.
		String page = server.send(null, "client", "webcati", "action", "postedit", "lcompany", "acme", "lname", "admin",
				"lpass", "secret", "survey", "demo", "lfd", lfd, "qname", "s2", "sport", "2");

		// the HTML build answers with a page that hands the frame to its script
		assertTrue(page.contains("webcatiresponse = {\"success\":true}"), page);
		// The edited case is read from the first file in the survey folder whose name ends in
		// brk.dat.
		String stored = new String(Files.readAllBytes(Files.list(server.surveyDir)
				.filter(file -> file.getFileName().toString().endsWith("brk.dat")).findFirst().get()), StandardCharsets.UTF_8);
		assertTrue(stored.contains("\nsport 2"), stored);
		// The answer that was not sent keeps its stored value.
		assertTrue(stored.contains("\nsmoke 1"), stored);
	}
}
