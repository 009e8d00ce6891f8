package quabedex.base.datatransfer.mobile.adb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import adbstandin.AdbStandIn;
import licenseserver.LicenseServer;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources.SU_RETURN_CODE;
import quabedex.base.SurveyInfo;
import quabedex.base.misc.JsonParser;
import quabedex.base.misc.LicenseInformation;
import quabedex.html.server.AdminHandler;

/**
 * The Android calls as AdminHandler makes them, against the adb stand-in (stubs/adb) with a
 * folder of its own as the tablet's storage.
 */
class AdbClientTest
{
	@TempDir
	Path dir;

	private File adb;
	private Path appDir;

	/** Writes an adb script like stubs/adb that runs the stand-in on this test's device folder. */
	@BeforeEach
	void attachDevice() throws Exception
	{
		Path device = dir.resolve("device");
		appDir = device.resolve(AdbClient.APP_DIR.substring(1));
		String classes = Paths.get(AdbStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		adb = dir.resolve("adb").toFile();
		Files.write(adb.toPath(), ("#!/bin/sh\nexec '" + java + "' -Dadb.device='" + device + "' -cp '" + classes
				+ "' adbstandin.AdbStandIn \"$@\"\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(adb.setExecutable(true));
	}

	@Test
	void surveyZipIsPushedAndFoundOnTheDevice() throws Exception
	{
		File zip = dir.resolve("upload.zip").toFile();
		writeZip(zip, "s1.q", "question q1\n");

		assertEquals(SU_RETURN_CODE.ACK, AdbClient.open(adb).checkSurvey("s1"));
		assertEquals(SU_RETURN_CODE.ACK, AdbClient.open(adb).uploadSurvey("s1", zip));

		assertEquals(SU_RETURN_CODE.SURVEY_EXISTS, AdbClient.open(adb).checkSurvey("s1"));
		assertArrayEquals(Files.readAllBytes(zip.toPath()), Files.readAllBytes(appDir.resolve("surveys/s1.zip")));
		String device = JsonParser.toJson(AdbClient.open(adb).getDevice());
		assertTrue(device.contains("\"devicename\":\"Stand-in Tablet\""), device);
		assertTrue(device.contains("{\"name\":\"s1\",\"completed\":0,\"cancelled\":0}"), device);

		assertTrue(AdbClient.open(adb).removeSurvey("s1"));
		assertEquals(SU_RETURN_CODE.ACK, AdbClient.open(adb).checkSurvey("s1"));
	}

	@Test
	void interviewDataOnTheDeviceIsImportedIntoTheSurvey() throws Exception
	{
		LicenseServer licenseServer = new LicenseServer(0);
		licenseServer.start();
		String before = System.getProperty(LicenseInformation.SERVER_URL_PROPERTY);
		System.setProperty(LicenseInformation.SERVER_URL_PROPERTY, "http://127.0.0.1:" + licenseServer.getPort() + "/license");
		AdminHandler server = null;
		try
		{
			Path base = dir.resolve("server");
			Files.createDirectories(base);
			String cfg = "surveyPath=" + base.resolve("surveys") + "\nmediaRoot=" + base.resolve("media") + "\ndocPath="
					+ base.resolve("doc") + "\ndocumentRoot=" + base.resolve("root") + "\nbackupPath=" + base.resolve("backup")
					+ "\narchivePath=" + base.resolve("archive") + "\nadbApp=" + adb + "\n";
			Files.write(base.resolve("qonline.cfg"), cfg.replace("\\", "/").getBytes(StandardCharsets.UTF_8));
			server = new AdminHandler(base.toString());
			RessourceAccess ra = server.getResources();
			Files.createDirectories(Paths.get(ra.getDataPath() + "/s1"));
			Files.createDirectories(ra.getTempDir().toPath());

			// a completed case as the app keeps it: a zip with its data file, named by its lfd
			Path cases = appDir.resolve("data/s1/Completed");
			Files.createDirectories(cases);
			writeZip(cases.resolve("1001.zip").toFile(), "s1#4711#1001#6592a8c0#cmpl.dat",
					"info\nsurveyname s1\nrespID 4711\nid 1001\ncompleted true\nvariables\nq1 2\n");
			assertTrue(JsonParser.toJson(AdbClient.open(server.getLicenseFile()).getDevice()).contains("{\"name\":\"s1\",\"completed\":1,\"cancelled\":0}"));

			int[] imported = AdbClient.open(server.getLicenseFile()).importData(server, "s1", true, ra);

			assertArrayEquals(new int[] { 1, 0 }, imported);
			SurveyInfo si = ra.getCase("s1", "1001");
			assertNotNull(si);
			assertEquals("4711", si.getRespId());
			assertTrue(si.isCompleted());
			assertFalse(Files.exists(cases.resolve("1001.zip")));
			assertTrue(Files.exists(appDir.resolve("data/s1/imported/Completed/1001.zip")));
			assertArrayEquals(new int[] { 0, 0 }, AdbClient.open(server.getLicenseFile()).importData(server, "s1", false, ra));
		}
		finally
		{
			if (server != null)
			{
				server.stopAll();
			}
			if (before == null)
			{
				System.clearProperty(LicenseInformation.SERVER_URL_PROPERTY);
			}
			else
			{
				System.setProperty(LicenseInformation.SERVER_URL_PROPERTY, before);
			}
			licenseServer.stop();
		}
	}

	@Test
	void deviceOwnerSettingIsSwitchedAndReadBack() throws Exception
	{
		assertTrue(JsonParser.toJson(AdbClient.open(adb).getDevice()).contains("\"deviceOwner\":false"));
		// only the device owner may block the device
		assertFalse(AdbClient.open(adb).setAppblockAutostart(true));

		assertTrue(AdbClient.open(adb).makeDeviceOwner());
		assertTrue(AdbClient.open(adb).setAppblockAutostart(true));
		assertTrue(AdbClient.open(adb).startNetblock());
		String device = JsonParser.toJson(AdbClient.open(adb).getDevice());
		assertTrue(device.contains("\"deviceOwner\":true"), device);
		assertTrue(device.contains("\"autostartAppblock\":true"), device);
		assertTrue(device.contains("\"runningNetblock\":true"), device);

		assertTrue(AdbClient.open(adb).setAppblockAutostart(false));
		assertTrue(AdbClient.open(adb).clearDeviceOwner());
		device = JsonParser.toJson(AdbClient.open(adb).getDevice());
		assertTrue(device.contains("\"deviceOwner\":false"), device);
		assertTrue(device.contains("\"autostartAppblock\":false"), device);
		assertTrue(device.contains("\"runningNetblock\":false"), device);

		// the stand-in refuses every licence key
		assertFalse(AdbClient.open(adb).license("ABCD-1234-EFGH"));
	}

	private static void writeZip(File zip, String entry, String content) throws IOException
	{
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			out.putNextEntry(new ZipEntry(entry));
			out.write(content.getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
	}
}
