package quabedex.base.datatransfer.mobile.adb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import quabedex.base.Ressources.SU_RETURN_CODE;
import quabedex.base.misc.JsonParser;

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
		// APP_DIR is cut by its first character, so the app folder resolves under the device
		// folder rather than at the file system root.
		appDir = device.resolve(AdbClient.APP_DIR.substring(1));
		String classes = Paths.get(AdbStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		adb = dir.resolve("adb").toFile();
		Files.write(adb.toPath(), ("#!/bin/sh\nexec '" + java + "' -Dadb.device='" + device + "' -cp '" + classes
				+ "' adbstandin.AdbStandIn \"$@\"\n").getBytes(StandardCharsets.UTF_8));
		// The script must be executable, or the client cannot run it as adb.
		assertTrue(adb.setExecutable(true));
	}

	@Test
	void surveyZipIsPushedAndFoundOnTheDevice() throws Exception
	{
		File zip = dir.resolve("upload.zip").toFile();
		writeZip(zip, "s1.q", "question q1\n");

		// Before the upload the survey is unknown, which the check answers with ACK.
		assertEquals(SU_RETURN_CODE.ACK, AdbClient.open(adb).checkSurvey("s1"));
		assertEquals(SU_RETURN_CODE.ACK, AdbClient.open(adb).uploadSurvey("s1", zip));

		// After the upload the same check answers SURVEY_EXISTS.
		assertEquals(SU_RETURN_CODE.SURVEY_EXISTS, AdbClient.open(adb).checkSurvey("s1"));
		// The zip is stored byte for byte under surveys/ with the survey name as its file name.
		assertArrayEquals(Files.readAllBytes(zip.toPath()), Files.readAllBytes(appDir.resolve("surveys/s1.zip")));
		String device = JsonParser.toJson(AdbClient.open(adb).getDevice());
		assertTrue(device.contains("\"devicename\":\"Stand-in Tablet\""), device);
		assertTrue(device.contains("{\"name\":\"s1\",\"completed\":0,\"cancelled\":0}"), device);

		assertTrue(AdbClient.open(adb).removeSurvey("s1"));
		// Once the survey is removed, the check answers ACK again.
		assertEquals(SU_RETURN_CODE.ACK, AdbClient.open(adb).checkSurvey("s1"));
	}

	/**
	 * Writes a zip with one entry of UTF-8 text.
	 */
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
