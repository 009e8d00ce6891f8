/*
 * Tests creating and importing surveys, run by an admin logged in on a one-question survey with
 * the model directory set to config/models. A survey made from the default model is opened for
 * editing and then started. A name with a space, a name already taken and an unknown model are
 * each refused, and no directory is made for them. The demo survey is exported to
 * root/tmp_download, downloaded as a zip, and imported again after it has been deleted.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A survey is created from the shipped model, and a survey exported as a project file (.qp) is
 * imported again.
 */
class SurveyCreationTest
{
	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", TestServer.ONE_QUESTION, "modelPath=config/models");
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	@Test
	void aSurveyCreatedFromTheModelCanBeStarted() throws IOException
	{
		// The new survey's title shows in its edit data, and its interview asks the model's
		// question about age.
		String page = server.send(null, "action", "createsurvey", "name", "fresh", "title", "Fresh", "model", "default");

		assertTrue(page.contains("\"created\":true"), page);
		assertTrue(server.send(null, "action", "adminmenu", "survey", "fresh", "edit", "1").contains("\"title\":\"Fresh\""));
		String interview = server.send(null, "action", "startsurvey", "survey", "fresh", "idmode", "t");
		assertTrue(interview.contains("How old are you?"), interview);
	}

	@Test
	void aSurveyIsOnlyCreatedUnderAFreeNameFromAKnownModel() throws IOException
	{
		// Each bad request gets its own message, and surveys/other is not created by any of them.
		assertTrue(server.send(null, "action", "createsurvey", "name", "two words", "model", "default")
				.contains("Please only use a-z A-Z 0-9 without any spaces."));
		assertTrue(server.send(null, "action", "createsurvey", "name", "demo", "model", "default")
				.contains("A survey with this name already exists."));
		assertTrue(server.send(null, "action", "createsurvey", "name", "other", "model", "nosuch")
				.contains("The chosen model is missing."));
		assertFalse(Files.exists(server.dir.resolve("surveys/other")));
	}

	@Test
	void anExportedSurveyCanBeImportedAgain() throws IOException
	{
		String page = server.send(null, "action", "exportsurvey", "survey", "demo");
		// The exported file name is read from the downloadTmpFile field of the reply.
		String name = page.replaceAll("(?s).*\"downloadTmpFile\":\"([^\"]*)\".*", "$1");
		byte[] project = Files.readAllBytes(server.dir.resolve("root/tmp_download").resolve(name));
		// The download starts with PK, the header of a zip file.
		assertTrue(server.send(null, "action", "downloadfile", "filename", name).startsWith("PK"));

		// While demo still exists, the import is refused by its name.
		assertTrue(importProject("demo.qp", project).contains("A survey with this name already exists."));
		// deletesurvey is sent with the admin's login data.
		server.send(null, "action", "deletesurvey", "survey", "demo", "company", "acme", "name", "admin", "password", "secret");
		// The same bytes are refused under a .zip name and imported under .qp, after which the
		// survey starts again.
		assertTrue(importProject("demo.zip", project).contains("Transaction failed!"));
		assertTrue(importProject("demo.qp", project).contains("The survey was successfully imported."));

		String interview = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		assertTrue(interview.contains("Do you smoke?"), interview);
	}

	private String importProject(String fileName, byte[] project) throws IOException
	{
		// The file name goes both as a form value and as the file name of the part file-0.
		Map<String, String[]> values = new LinkedHashMap<String, String[]>();
		values.put("action", new String[] { "importsurvey" });
		values.put("filename", new String[] { fileName });
		return server.sendParts(values, List.of(TestServer.part("file-0", fileName, project)));
	}
}
