/*
 * Drives the survey administration actions of one server that TestServer builds on a temporary
 * folder. The backup and archive folders lie under the JUnit temp folder, so the tests can look
 * into them. Each test starts a fresh server that is already logged in as the administrator. It
 * sends actions as name-value pairs and checks the returned page text or the files on disk. The
 * server is stopped after each test, so no state passes from one test to the next.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings of a survey, its reset with backups, its archive, its deletion and the users
 * assigned to it.
 */
class SurveySettingsTest
{
	/**
	 * JUnit fills this in before start(); the backup and archive paths in the server configuration
	 * are built from it, with backslashes turned to slashes so the configured paths use forward
	 * slashes on every platform.
	 */
	@TempDir
	Path folders;

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		// The two extra lines are appended to the configuration file that TestServer writes for
		// the server.
		server = new TestServer("demo", TestServer.ONE_QUESTION, "backupPath=" + folders.resolve("backups").toString().replace('\\', '/'),
				"archivePath=" + folders.resolve("archive").toString().replace('\\', '/'));
		// the page shows the messages of a refused start in @body
		Files.write(server.surveyDir.resolve("text/template.html"),
				(TestServer.TEMPLATE + "@body\n").getBytes(StandardCharsets.UTF_8));
		// All later requests go through the one session of the TestServer, so this login
		// authorizes every action in the tests.
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/**
	 * Builds a setsurveysettings request from seven fixed pairs (version 2, the title and the
	 * respondent id parameter name) with the given status, then appends the extra pairs; the
	 * request map keeps the last value put, so an extra pair whose name is already present
	 * replaces the fixed one.
	 */
	private String saveSettings(String status, String... more) throws IOException
	{
		String[] parameters = { "action", "setsurveysettings", "survey", "demo", "setsettings", "1", "status", status,
				"version", "2", "title", "Smokers", "idurlname", "rid" };
		String[] all = new String[parameters.length + more.length];
		System.arraycopy(parameters, 0, all, 0, parameters.length);
		System.arraycopy(more, 0, all, parameters.length, more.length);
		return server.send(null, all);
	}

	@Test
	void savedSettingsTakeEffect() throws IOException
	{
		// Status 0 with test mode on: the settings are saved, but a test start is refused as
		// inactive.
		String page = saveSettings("0", "idtestmode", "1");
		assertTrue(page.contains("\"msg\":\"Settings saved\"") && page.contains("\"title\":\"Smokers\""), page);
		assertTrue(server.send(null, "action", "adminmenu", "survey", "demo", "edit", "1").contains("\"version\":2"));
		assertTrue(server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t")
				.contains("The survey is currently inactive."));

		// The second save has status 1 and no idtestmode, so the start menu offers idmode s with
		// an empty rid, and a test start with idmode t is refused for its respondent ID.
		saveSettings("1");
		assertTrue(server.send(null, "action", "adminmenu", "survey", "demo", "start", "1")
				.contains("\"idmode\":\"s\",\"rid\":\"\""));
		assertTrue(server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t")
				.contains("Invalid respondent ID."));
	}

	@Test
	void aResetWritesABackupThatIsDownloaded() throws IOException
	{
		// An interview is started first, so the survey has a log before the reset; the empty log
		// file afterwards shows that the reset cleared it.
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		String page = server.send(null, "action", "setsurveysettings", "survey", "demo", "reset", "1", "sure", "1",
				"backup", "1");
		assertTrue(page.contains("\"msg\":\"Survey reset\""), page);
		assertTrue(server.send(null, "action", "getlogfile", "survey", "demo").isEmpty());

		// Takes the filename of the first entry in the JSON backups list; if the pattern does not
		// match, replaceAll returns the whole page unchanged and the startsWith check fails.
		String backup = page.replaceAll("(?s).*\"backups\":\\[\\{\"filename\":\"([^\"]*)\".*", "$1");
		assertTrue(backup.startsWith("demo_"), page);
		String zip = server.send(null, "action", "downloadbackup", "survey", "demo", "filename", backup);
		// A zip archive starts with PK; the entries checked are the script and the survey log
		// inside the survey's folder.
		assertTrue(zip.startsWith("PK") && zip.contains("demo/text/skript.q") && zip.contains("demo/surveylog.lst"));
		// A filename that is not among the backups yields no archive.
		assertFalse(server.send(null, "action", "downloadbackup", "survey", "demo", "filename", "demo_1").startsWith("PK"));
	}

	@Test
	void anArchivedSurveyLeavesTheSurveysAndIsDownloaded() throws IOException
	{
		// Archiving removes the survey folder, yet the archive can still be downloaded by the
		// survey's name.
		assertTrue(server.send(null, "action", "archivesurvey", "survey", "demo")
				.contains("The survey was successfully archived and deleted."));
		assertFalse(Files.exists(server.surveyDir));

		String zip = server.send(null, "action", "downloadarchive", "survey", "demo");
		assertTrue(zip.startsWith("PK") && zip.contains("demo/text/skript.q"));
	}

	@Test
	void aSurveyIsDeletedOnlyWithTheLoginAndLeavesABackup() throws IOException
	{
		// A wrong password in the delete request cancels the deletion and keeps the folder,
		// although the session is logged in.
		assertTrue(server.send(null, "action", "deletesurvey", "survey", "demo", "company", "acme", "name", "admin",
				"password", "wrong").contains("Your transaction was cancelled because of an invalid login."));
		assertTrue(Files.exists(server.surveyDir));

		assertTrue(server.send(null, "action", "deletesurvey", "survey", "demo", "company", "acme", "name", "admin",
				"password", "secret").contains("The survey was successfully deleted."));
		assertFalse(Files.exists(server.surveyDir));
		// A successful deletion leaves a backup in a folder named after the survey;
		// try-with-resources closes the directory stream.
		try (var backups = Files.list(folders.resolve("backups/demo")))
		{
			assertTrue(backups.anyMatch(file -> file.getFileName().toString().startsWith("demo_")));
		}
	}

	@Test
	void assignedUsersAreSaved() throws IOException
	{
		// Replaces the user list with the administrator and a second user of role user; the page
		// then offers the second user for assignment.
		Files.write(server.dir.resolve("config/users.json"), ("[{\"company\":\"acme\",\"name\":\"admin\",\"password\":\"secret\","
				+ "\"id\":\"1\",\"role\":\"admin\"},{\"company\":\"acme\",\"name\":\"bob\",\"password\":\"pw\",\"id\":\"2\","
				+ "\"role\":\"user\"}]").getBytes(StandardCharsets.UTF_8));
		assertTrue(server.send(null, "action", "userassign", "survey", "demo").contains("\"users\":[{\"company\":\"acme\",\"name\":\"bob\""));

		// access names the user to assign; once saved, that user is no longer offered, so the list
		// of users becomes empty.
		String page = server.send(null, "action", "saveuserassign", "survey", "demo", "access", "bob");

		assertTrue(page.contains("\"access\":[\"bob\"]") && page.contains("User assignment saved."), page);
		assertTrue(server.send(null, "action", "userassign", "survey", "demo").contains("\"users\":[]"));
	}
}
