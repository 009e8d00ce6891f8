/*
 * Checks the Android admin actions of a TestServer whose adbApp setting points at a shell script
 * that runs AdbStandIn with a temporary device folder. The effects of the actions show up as files
 * under that folder. startServer writes the script and makes it executable, starts the server on
 * survey s1, copies adbmanager.html into the server's gui folder and logs in. Each test then sends
 * actions and checks the answer text and the device files, and stopServer ends the server
 * afterwards.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import adbstandin.AdbStandIn;
import quabedex.base.SurveyInfo;

/**
 * The Android actions of the admin pages through {@link AdminHandler#handleRequest}, against the
 * adb stand-in (stubs/adb) with a folder of its own as the tablet's storage.
 */
class AndroidAdminTest
{
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"block main = (s1);",
			"");

	/**
	 * device is the folder the script passes as adb.device; appDir is the app folder inside it,
	 * where surveys and case files are checked.
	 */
	private Path device;
	private Path appDir;
	private TestServer server;

	/** Writes an adb script like stubs/adb that runs the stand-in on this test's device folder. */
	@BeforeEach
	void startServer() throws Exception
	{
		Path dir = Files.createTempDirectory("adb");
		device = dir.resolve("device");
		// The first character of APP_DIR is dropped so that the rest resolves under device rather
		// than as an absolute path.
		appDir = device.resolve(AdbStandIn.APP_DIR.substring(1));
		// The class path root that holds AdbStandIn is found from its code source, so the script
		// runs the same compiled classes as the test.
		String classes = Paths.get(AdbStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		Path adb = dir.resolve("adb");
		// The script execs the test's own java binary with the device folder as a system property
		// and passes all its arguments on through "$@".
		Files.write(adb, ("#!/bin/sh\nexec '" + java + "' -Dadb.device='" + device + "' -cp '" + classes
				+ "' adbstandin.AdbStandIn \"$@\"\n").getBytes(StandardCharsets.UTF_8));
		// The server runs the script as a program through /bin/sh, so it must be executable.
		// setExecutable returns false when that cannot be set, which fails the test here.
		assertTrue(adb.toFile().setExecutable(true));

		// The adbApp setting points the server at the script, with backslashes in the path turned
		// into slashes.
		server = new TestServer("s1", SCRIPT, "adbApp=" + adb.toString().replace('\\', '/'));
		Path gui = Files.createDirectories(server.dir.resolve("root/gui"));
		// The Android admin pages need adbmanager.html under root/gui. It is copied from config
		// relative to the working directory, so the test must run from the project folder.
		Files.copy(Paths.get("config/root/gui/adbmanager.html"), gui.resolve("adbmanager.html"));
		server.login();
	}

	@AfterEach
	void stopServer()
	{
		server.stop();
	}

	@Test
	void surveysAndInterviewDataMoveBetweenServerAndDevice() throws IOException
	{
		String page = server.send(null, "action", "adminmenu", "androidmenu", "", "survey", "s1");
		assertTrue(page.contains("GUI.showAndroidDevice({"), page);
		assertTrue(page.contains("\"devicename\":\"Stand-in Tablet\""), page);

		// The first sendsurvey answers that the transfer is ready. The second call, with mode
		// upload, does the transfer and leaves surveys/s1.zip on the device.
		page = server.send(null, "action", "sendsurvey", "survey", "s1", "toAndroid", "");
		assertTrue(page.contains("Survey transfer ready..."), page);
		page = server.send(null, "action", "sendsurvey", "survey", "s1", "toAndroid", "", "mode", "upload");
		assertTrue(page.contains("The survey was successfully transferred"), page);
		assertTrue(Files.isRegularFile(appDir.resolve("surveys/s1.zip")));

		// a completed case as the app keeps it: a zip with its data file, named by its lfd; the
		// case sent again, updated, is stored again
		Path cases = Files.createDirectories(appDir.resolve("data/s1/Completed"));
		// The case is written and imported twice, first with smoke 2 and then with smoke 1, and
		// the stored case ends with smoke 1. A second import of the same lfd therefore replaces
		// the first.
		for (String smoke : new String[] { "2", "1" })
		{
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(cases.resolve("1001.zip").toFile())))
			{
				// The entry name follows the survey#respid#lfd#stamp#status.dat pattern of the
				// server's own data files.
				out.putNextEntry(new ZipEntry("s1#4711#1001#6592a8c0#cmpl.dat"));
				out.write(("info\nsurveyname s1\nrespID 4711\nid 1001\ncompleted true\nvariables\nsmoke " + smoke + "\n")
						.getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
			// type names the device folder to import from; each round reports one of one file
			// imported.
			page = server.send(null, "action", "androidadbimport", "survey", "s1", "type", "Completed");
			assertTrue(page.contains("1/1 Completed datafiles imported successfully."), page);
		}
		SurveyInfo imported = server.server.getResources().getCase("s1", "1001");
		assertNotNull(imported);
		assertTrue(imported.isCompleted());
		assertEquals("1", imported.findVariable("smoke").getValue());
		// The imported zip is kept on the device under imported/Completed.
		assertTrue(Files.exists(appDir.resolve("data/s1/imported/Completed/1001.zip")));

		page = server.send(null, "action", "androiddeletesurvey", "survey", "s1");
		assertTrue(page.contains("Survey was removed."), page);
		assertFalse(Files.exists(appDir.resolve("surveys/s1.zip")));

		// The licensing action refuses this key and asks to check it.
		page = server.send(null, "action", "androidlicensing", "survey", "s1", "key", "ABCD-1234-EFGH");
		assertTrue(page.contains("Please check if you entered a valid license key"), page);
		// Resetting the app removes the survey's data folder on the device.
		page = server.send(null, "action", "androidappreset", "survey", "s1");
		assertTrue(page.contains("Acme Survey Android was resetted."), page);
		assertFalse(Files.exists(appDir.resolve("data/s1")));
	}

	@Test
	void theDeviceControlsSwitchTheBlocks() throws IOException
	{
		// Before makeowner, autostartappblockon leaves autostartAppblock unset, so the block
		// controls only take effect once the app is device owner.
		String page = server.send(null, "action", "autostartappblockon", "survey", "s1");
		assertTrue(page.contains("\"deviceOwner\":false"), page);
		assertFalse(page.contains("\"autostartAppblock\":true"), page);

		page = server.send(null, "action", "makeowner", "survey", "s1");
		assertTrue(page.contains("\"deviceOwner\":true"), page);
		server.send(null, "action", "autostartappblockon", "survey", "s1");
		server.send(null, "action", "autostartnetblockon", "survey", "s1");
		server.send(null, "action", "startappblock", "survey", "s1");
		page = server.send(null, "action", "startnetblock", "survey", "s1");
		assertTrue(page.contains("\"autostartAppblock\":true"), page);
		assertTrue(page.contains("\"autostartNetblock\":true"), page);
		assertTrue(page.contains("\"runningAppblock\":true"), page);
		assertTrue(page.contains("\"runningNetblock\":true"), page);

		// Each switch has an off or stop action that sets its flag back to false, and clearowner
		// ends the ownership last.
		server.send(null, "action", "autostartappblockoff", "survey", "s1");
		server.send(null, "action", "autostartnetblockoff", "survey", "s1");
		server.send(null, "action", "stopappblock", "survey", "s1");
		page = server.send(null, "action", "stopnetblock", "survey", "s1");
		assertTrue(page.contains("\"autostartAppblock\":false"), page);
		assertTrue(page.contains("\"autostartNetblock\":false"), page);
		assertTrue(page.contains("\"runningAppblock\":false"), page);
		assertTrue(page.contains("\"runningNetblock\":false"), page);
		page = server.send(null, "action", "clearowner", "survey", "s1");
		assertTrue(page.contains("\"deviceOwner\":false"), page);
	}

	@Test
	void importsAreRefusedWithoutDeviceSurveyOrType() throws IOException
	{
		// A type other than Completed is answered with an error line.
		String page = server.send(null, "action", "androidadbimport", "survey", "s1", "type", "Other");
		assertTrue(page.contains("ERROR admin_androidadbimport()"), page);
		// A survey unknown to the server has no project to import into.
		page = server.send(null, "action", "androidadbimport", "survey", "nosuch", "type", "Completed");
		assertTrue(page.contains("There's no target project to import into."), page);

		// An empty file named unplugged in the device folder makes the import report that no
		// device is connected and zero of zero files imported.
		Files.write(Files.createDirectories(device).resolve("unplugged"), new byte[0]);
		page = server.send(null, "action", "androidadbimport", "survey", "s1", "type", "Completed");
		assertTrue(page.contains("0/0 Completed datafiles imported successfully."), page);
		assertTrue(page.contains("\"errMsg\":\"No device connected.\""), page);
	}
}
