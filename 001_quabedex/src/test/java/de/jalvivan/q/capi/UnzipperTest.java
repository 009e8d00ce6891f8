/*
 * Builds small zip archives in a JUnit temporary folder and checks two helpers on them:
 * Unzipper.unzip must write every entry below the target folder and answer false for input that is
 * not a readable archive, and ProjectFileInfo.readSurveyName must give the name of the one top
 * folder of a project archive, or null for any other layout and for a file that is no archive.
 */
package de.jalvivan.q.capi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Unzipper and ProjectFileInfo on small files made here.
 */
class UnzipperTest
{
	@TempDir
	Path	dir;

	/**
	 * The arguments after the file name come in pairs of entry name and content, so their count
	 * must be even; a null content writes an entry with no bytes, as used for folder entries
	 * ending in "/".
	 */
	private File zip(String name, String... entries) throws IOException
	{
		File file = dir.resolve(name).toFile();
		// Closing the stream writes the archive's central directory, so the file is only readable
		// as a zip once this block ends.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
		{
			for (int i = 0; i < entries.length; i += 2)
			{
				out.putNextEntry(new ZipEntry(entries[i]));
				if (entries[i + 1] != null)
					out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		return file;
	}

	@Test
	void unzipWritesAllEntries() throws IOException
	{
		File file = zip("upload.zip", "case_1.dat", "age 42", "media/", null, "media/photo.jpg", "JPEG");
		// The target "out/upload" does not exist yet, so the test also expects unzip to create the
		// nested target folder.
		File target = dir.resolve("out/upload").toFile();

		assertTrue(Unzipper.unzip(file.getAbsolutePath(), target.getAbsolutePath()));
		assertEquals("age 42", Files.readString(new File(target, "case_1.dat").toPath()));
		// The nested entry must land in the folder "media" under the target, keeping the path of
		// the entry name.
		assertEquals("JPEG", Files.readString(new File(target, "media/photo.jpg").toPath()));
	}

	@Test
	void unzipOfNoZipFails() throws IOException
	{
		File file = dir.resolve("broken.zip").toFile();
		Files.writeString(file.toPath(), "this is no zip file");
		// Both a plain text file and a path where no file exists must give false, not an
		// exception.
		assertFalse(Unzipper.unzip(file.getAbsolutePath(), dir.resolve("out2").toString()));
		assertFalse(Unzipper.unzip(dir.resolve("missing.zip").toString(), dir.resolve("out3").toString()));
	}

	@Test
	void surveyNameIsReadFromProjectFile() throws IOException
	{
		// One top folder holding a script and a settings file: its name, without the trailing
		// slash, is the expected survey name.
		File project = zip("export.qp", "mysurvey/", null, "mysurvey/text/script.q", "screen s1", "mysurvey/settings.json", "{}");
		assertEquals("mysurvey", ProjectFileInfo.readSurveyName(project));

		// Two top folders, entries at the root, an archive with no entries and a text file all
		// give null.
		assertNull(ProjectFileInfo.readSurveyName(zip("two.qp", "a/script.q", "x", "b/script.q", "y")));
		assertNull(ProjectFileInfo.readSurveyName(zip("flat.qp", "script.q", "x")));
		assertNull(ProjectFileInfo.readSurveyName(zip("empty.qp")));
		File notZip = dir.resolve("text.qp").toFile();
		Files.writeString(notZip.toPath(), "plain text");
		assertNull(ProjectFileInfo.readSurveyName(notZip));
	}
}
