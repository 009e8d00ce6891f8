/*
 * Sends e-mail dispatcher requests through a TestServer with one survey, whose respondent lists
 * are written before each test, and checks the JSON answers. The tests cover the survey list of
 * the login, the respondent ids with their states and their total, and the error messages for a
 * wrong password, an unknown action and an unknown survey. Each test gets a server of its own,
 * which is stopped after it.
 */
package de.jalvivan.q.maildispatcher;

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

/**
 * Requests of the e-mail dispatcher (<code>client=emaildispatcher</code>) handed to
 * {@link quabedex.html.server.AdminHandler#handleRequest} on a survey with respondent ids.
 */
class MailDispatcherTest
{
	/**
	 * A minimal script with one question on one screen in one block; the tests only need a survey
	 * that exists.
	 */
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"block main = (s1);",
			"");

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		// Each line is an id followed by its state; respo.lst gives two ids and respm.lst one,
		// which makes the total of three checked in the getids test.
		Files.write(server.surveyDir.resolve("respo.lst"), "a17 fresh\nb22 finished 3\n".getBytes(StandardCharsets.UTF_8));
		Files.write(server.surveyDir.resolve("respm.lst"), "panel fresh\n".getBytes(StandardCharsets.UTF_8));
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/** A dispatcher request with the given password and body. */
	private JsonObject dispatcher(String action, String password, String body) throws IOException
	{
		// The login travels as the parameters lcompany, lname and lpass next to the body; the
		// answer must be a JSON object, or parsing throws.
		return JsonParser.parseString(server.send(body, "client", "emaildispatcher", "action", action, "lcompany", "acme",
				"lname", "admin", "lpass", password)).getAsJsonObject();
	}

	@Test
	void getsurveylistListsTheSurveysOfTheLogin() throws IOException
	{
		JsonObject answer = dispatcher("getsurveylist", "secret", "{}");

		assertTrue(answer.get("success").getAsBoolean(), answer.toString());
		JsonArray surveys = answer.getAsJsonArray("data");
		// Exactly one entry, the survey made in start, and it is expected to be active.
		assertEquals(1, surveys.size());
		assertEquals("demo", surveys.get(0).getAsJsonObject().get("name").getAsString());
		assertTrue(surveys.get(0).getAsJsonObject().get("active").getAsBoolean());
	}

	@Test
	void getidsGivesTheSingleThenTheMultiIdsWithTheirStates() throws IOException
	{
		JsonObject answer = dispatcher("getids", "secret", "{\"survey\":\"demo\"}");

		assertTrue(answer.get("success").getAsBoolean(), answer.toString());
		// The total counts the ids of both files, 2 + 1 = 3, and the data lists those of respo.lst
		// before the one of respm.lst.
		assertEquals(3, answer.get("total").getAsInt());
		JsonArray ids = answer.getAsJsonArray("data");
		assertEquals("a17", ids.get(0).getAsJsonObject().get("id").getAsString());
		assertEquals("fresh", ids.get(0).getAsJsonObject().get("state").getAsString());
		assertEquals("b22", ids.get(1).getAsJsonObject().get("id").getAsString());
		assertEquals("finished", ids.get(1).getAsJsonObject().get("state").getAsString());
		assertEquals("panel", ids.get(2).getAsJsonObject().get("id").getAsString());
	}

	@Test
	void badRequestsAreRefused() throws IOException
	{
		// first, as the login is kept in the session
		JsonObject wrongLogin = dispatcher("getsurveylist", "wrong", "{}");
		// These two use the right password, so their failures must come from the action and the
		// survey, not from the login.
		JsonObject badAction = dispatcher("sendall", "secret", "{}");
		JsonObject unknownSurvey = dispatcher("getids", "secret", "{\"survey\":\"other\"}");

		assertFalse(badAction.get("success").getAsBoolean());
		assertEquals("Bad request.", badAction.get("message").getAsString());
		assertFalse(wrongLogin.get("success").getAsBoolean());
		// Only the words "invalid login" are checked, so the rest of the message may change.
		assertTrue(wrongLogin.get("message").getAsString().contains("invalid login"), wrongLogin.toString());
		assertFalse(unknownSurvey.get("success").getAsBoolean());
		assertEquals("Unknown survey.", unknownSurvey.get("message").getAsString());
	}
}
