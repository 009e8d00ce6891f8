/*
 * Tests the monitoring requests on a two-screen survey, with the server set to 300 idle seconds
 * and a memory load limit of 70. No one is logged in at the start. openInterview starts one
 * interview, logs the admin in and returns the lfd of that interview's view. The tests read the
 * status line, the JSON of the status page, the read-only observer copy of the interview's screen,
 * and the reply to freezing it.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Server monitoring: the status line, the status data of the admin's status page, the observer's
 * view of a running interview and the freezing of open interviews.
 */
class ServerStatusTest
{
	/**
	 * With two screens, a just-started interview rests on s1 and stays open.
	 */
	private static final String SCRIPT = String.join("\n",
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
		server = new TestServer("demo", SCRIPT, "maxIdleSeconds=300", "maxMemoryLoad=70");
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/** Starts an interview and logs the admin in; returns the interview's lfd. */
	private String openInterview() throws IOException
	{
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		server.login();
		// One interview is open, so the first listed view is that interview, and its page id is
		// the lfd the requests use.
		return server.server.getSessionTracker().listViews().getFirst().getPageId();
	}

	@Test
	void getstatusCountsTheInterviewsAndTheMemory() throws IOException
	{
		String status = server.send(null, "action", "getstatus");
		// Before any interview both counts are 0; the release number is part of the expected text.
		assertTrue(status.startsWith("OK  release=2438 | interviews_total=0 interviews_current=0 mem_total="), status);

		openInterview();
		status = server.send(null, "action", "getstatus");
		assertTrue(status.contains("| interviews_total=1 interviews_current=1 mem_total="), status);
		// Memory values have two decimals and an M suffix, and the line ends with the response
		// time in milliseconds.
		assertTrue(status.matches("(?s).* mem_free=\\d+\\.\\d\\dM mem_used=\\d+\\.\\d\\dM response_millis=\\d+\\s*"), status);
	}

	@Test
	void theStatusPageShowsTheOpenInterviewsAndTheMemory() throws IOException
	{
		// Before the login, the status data answers with the logged-out page.
		assertTrue(server.send(null, "action", "serverstatusdata").contains("You've been logged out"));
		String lfd = openInterview();

		// The status menu returns only the idle limit set at start.
		assertEquals("{\"maxIdleSeconds\":300}", server.send(null, "action", "adminmenu", "status", "1"));
		JsonObject data = JsonParser.parseString(server.send(null, "action", "serverstatusdata")).getAsJsonObject();
		// addedCount is the one interview opened; memoryUsed only has to be above zero.
		assertEquals(1, data.get("addedCount").getAsInt());
		assertEquals(70, data.get("maxMemoryLoad").getAsInt());
		assertTrue(data.get("memoryUsed").getAsDouble() > 0, data.toString());
		JsonObject view = data.getAsJsonArray("views").get(0).getAsJsonObject();
		assertEquals("demo", view.get("survey").getAsString());
		assertEquals(lfd, view.get("caseid").getAsString());
		assertEquals("test", view.get("respid").getAsString());
		assertEquals("s1", view.get("screen").getAsString());
	}

	@Test
	void getobserverdataShowsTheScreenOfARunningInterview() throws IOException
	{
		String lfd = openInterview();

		// The observer page shows the question of the current screen and disables every input and
		// textarea by script; the case is found by lfd or by respid.
		String page = server.send(null, "action", "getobserverdata", "survey", "demo", "lfd", lfd);
		assertTrue(page.contains("id=\"q_smoke\""), page);
		assertTrue(page.contains("$(\"input, textarea\").attr(\"disabled\", \"disabled\");"), page);
		assertTrue(server.send(null, "action", "getobserverdata", "survey", "demo", "respid", "test").contains("id=\"q_smoke\""));
		assertEquals("0", server.send(null, "action", "getobserverdata", "survey", "demo", "lfd", lfd, "pre", "1"));
		// An unknown lfd and a request without any case id each get a fixed error text.
		assertEquals("CASE DOESN'T EXIST", server.send(null, "action", "getobserverdata", "survey", "demo", "lfd", "99"));
		assertEquals("ERROR NO CASEID", server.send(null, "action", "getobserverdata", "survey", "demo"));
	}

	@Test
	void freezeinterviewsFreezesTheChosenInterviewsAndKeepsThemOpen() throws IOException
	{
		String lfd = openInterview();

		// cb_interviews names each interview as survey and lfd separated by a space; the frozen
		// interview still counts as current.
		String page = server.send(null, "action", "freezeinterviews", "cb_interviews", "demo " + lfd);
		assertTrue(page.contains("1 interview(s) frozen"), page);
		assertTrue(server.send(null, "action", "getstatus").contains("interviews_current=1 "));
	}
}
