/*
 * Tests the licence handling against a licence server started on a local port before each test.
 * Its URL goes into the system property that LicenseInformation reads, and only then is the
 * TestServer with its one-question survey built, so that server can read the URL from its start.
 * After each test the TestServer stops, the property gets back its earlier value or is cleared,
 * and the licence server stops last. The tests cover the demo state, a refused entered key, the
 * right needed to enter a key, and a refused key read from license.key at start.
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

import licenseserver.LicenseServer;
import quabedex.base.misc.LicenseInformation;

/**
 * Licensing: without a licence the server runs in demo mode, and a key, entered or found in the
 * licence file at the start, is sent to the licence-server stand-in, which refuses it.
 */
class LicensingTest
{
	/**
	 * A single-choice question on one screen, which is the only entry of the block.
	 */
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"block main = (s1);",
			"");

	private LicenseServer licenseServer;
	/**
	 * Value of the property before the test, or null if it was unset; stopServers puts it back so
	 * later tests in the same JVM are not sent to a stopped server.
	 */
	private String before;
	private TestServer server;

	@BeforeEach
	void startServers() throws IOException
	{
		// Port 0 is passed here, and the port actually used is read back with getPort to build the
		// URL below.
		licenseServer = new LicenseServer(0);
		licenseServer.start();
		before = System.getProperty(LicenseInformation.SERVER_URL_PROPERTY);
		System.setProperty(LicenseInformation.SERVER_URL_PROPERTY, "http://127.0.0.1:" + licenseServer.getPort() + "/license");
		// Built after the property is set, so the server sees the licence server's URL from its
		// start.
		server = new TestServer("demo", SCRIPT);
	}

	@AfterEach
	void stopServers()
	{
		server.stop();
		// A null earlier value means the property was unset, so it is cleared; System.setProperty
		// would reject a null value.
		if (before == null)
			System.clearProperty(LicenseInformation.SERVER_URL_PROPERTY);
		else
			System.setProperty(LicenseInformation.SERVER_URL_PROPERTY, before);
		licenseServer.stop();
	}

	@Test
	void withoutALicenceTheServerRunsInDemoModeAndAnEnteredKeyIsRefused() throws IOException
	{
		// Without a licence the server starts unchecked, and the menu shows the demo label.
		assertFalse(server.server.isLicenseChecked());
		String menu = server.login();
		assertTrue(menu.contains("\"Demo Version\""), menu);

		// The entered key is refused: the reply carries the failure message and success false, the
		// server stays unchecked and no license.json is written.
		String answer = server.send(null, "action", "dolicense", "key", "ABCD-1234-EFGH");
		assertTrue(answer.contains("Licensing failed - see log console for details."), answer);
		assertTrue(answer.contains("\"success\":false"), answer);
		assertFalse(server.server.isLicenseChecked());
		assertFalse(Files.exists(server.dir.resolve("config/license.json")));
		// Without a key parameter the request only asks for one.
		answer = server.send(null, "action", "dolicense");
		assertTrue(answer.contains("Please enter a license key and press OK."), answer);
	}

	@Test
	void onlyTheLicenceRightMayEnterAKey() throws IOException
	{
		// The users file is replaced by a single user with role "full", and logging in as that
		// user takes the admin's rights from the session, so dolicense is denied.
		Files.write(server.dir.resolve("config/users.json"), ("[{\"company\":\"acme\",\"name\":\"fred\",\"password\":\"pw\","
				+ "\"id\":\"2\",\"role\":\"full\"}]").getBytes(StandardCharsets.UTF_8));
		server.send(null, "action", "initiallogin", "company", "acme", "name", "fred", "password", "pw");

		String answer = server.send(null, "action", "dolicense", "key", "ABCD-1234-EFGH");
		assertTrue(answer.contains("This function is not available for your login"), answer);
	}

	@Test
	void theKeyOfTheLicenceFileIsRefusedAtTheStart() throws IOException
	{
		Path config = server.dir.resolve("config");
		Files.write(config.resolve("license.key"), "ABCD-1234-EFGH\n".getBytes(StandardCharsets.UTF_8));
		// A second AdminHandler on the same config directory reads the written license.key when it
		// is built; the refused key leaves it unchecked and writes neither license.json nor
		// registered.key.
		AdminHandler restarted = new AdminHandler(config.toString());
		try
		{
			assertFalse(restarted.isLicenseChecked());
			assertFalse(Files.exists(config.resolve("license.json")));
			assertFalse(Files.exists(config.resolve("registered.key")));
		}
		finally
		{
			// In finally, so the second handler is stopped even when an assertion fails.
			restarted.stopAll();
		}
	}
}
