/*
 * Starts a TestServer and a local UsageServer for each test and stops both afterwards. The tests
 * check that no thread named UsageTracker runs while the server has no licensee, even after
 * startCompany, and that a tracker run on a company keeps its usage when the report cannot be sent
 * and empties it once one report reaches the UsageServer. The report address comes from a system
 * property that is cleared after each test.
 */
package de.jalvivan.q.usage.tracking;

import de.jalvivan.q.usage.model.Company;
import de.jalvivan.q.usage.model.QCase;
import de.jalvivan.q.usage.model.QServer;
import de.jalvivan.q.usage.model.Survey;

import quabedex.html.server.TestServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import usageserver.UsageServer;

/**
 * The usage tracking: off in demo mode, and a tracker run here reports its company's cases to the
 * usage-server stand-in.
 */
class UsageTrackerTest
{
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"block main = (s1);",
			"");

	private TestServer server;
	private UsageServer usage;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		// The test reads the port actually used through getPort when it builds the report address.
		usage = new UsageServer(0);
		usage.start();
	}

	@AfterEach
	void stop()
	{
		// System properties are global to the JVM, so a report address left here would reach the
		// trackers of later tests.
		System.clearProperty(UsageTracker.SERVER_URL_PROPERTY);
		usage.stop();
		server.stop();
	}

	private static boolean trackerRuns()
	{
		// Looks for a live thread by its name among all threads of the JVM.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("UsageTracker"));
	}

	/** Runs a tracker on the company until its report at the stop is done. */
	private void runTracker(Company company) throws InterruptedException
	{
		UsageTracker tracker = new UsageTracker(server.server, company, server.server.getResources());
		tracker.start();
		// Interrupting at once makes the tracker stop, and so report, without waiting for a
		// regular report.
		tracker.interrupt();
		tracker.join(30000);
		// join waits at most 30 seconds; the tracker must have ended, so its report is done before
		// the checks that follow.
		assertFalse(tracker.isAlive());
	}

	@Test
	void inDemoModeNoTrackerRuns()
	{
		// No licensee: the server runs in demo mode.
		assertNull(server.server.getLicensee());
		assertFalse(trackerRuns());

		server.server.startCompany();

		assertFalse(trackerRuns());
	}

	@Test
	void theReportReachesTheUsageServerAndAFailedOneIsSentAgain() throws Exception
	{
		Company company = new Company("Acme");
		QCase qcase = new QCase(7);
		qcase.setDuration(2);
		company.addUsage(new QServer("localhost"), new Survey("demo"), qcase);

		// no usage server: the usage stays counted
		System.setProperty(UsageTracker.SERVER_URL_PROPERTY, "http://127.0.0.1:1/usage");
		// Nothing is expected to listen on port 1, so the send fails and the case stays counted.
		runTracker(company);
		assertFalse(company.isEmpty());

		System.setProperty(UsageTracker.SERVER_URL_PROPERTY, "http://127.0.0.1:" + usage.getPort() + "/usage");
		runTracker(company);
		// The second run empties the company, and the server holds exactly one report, so the
		// failed first run sent nothing.
		assertTrue(company.isEmpty());
		List<String> reports = usage.getReports();
		assertEquals(1, reports.size());
		// The report nests the company name, its servers by host, their surveys by name and the
		// cases with number and duration, here case 7 with duration 2 as set above.
		JsonObject report = JsonParser.parseString(reports.get(0)).getAsJsonObject();
		assertEquals("Acme", report.get("name").getAsString());
		JsonObject host = report.getAsJsonArray("servers").get(0).getAsJsonObject();
		assertEquals("localhost", host.get("host").getAsString());
		JsonObject survey = host.getAsJsonArray("surveys").get(0).getAsJsonObject();
		assertEquals("demo", survey.get("name").getAsString());
		JsonObject reported = survey.getAsJsonArray("cases").get(0).getAsJsonObject();
		assertEquals(7, reported.get("caseNumber").getAsLong());
		assertEquals(2, reported.get("duration").getAsLong());
	}
}
