/*
 * Checks that line files are written and read back with a chosen encoding, and that the line
 * cursor behaves as expected. Loading replaces the content and rewinds, appending adds lines at
 * the end of a file, and saving replaces the file. A missing file fails with an unchecked
 * exception and leaves the line file empty.
 */
package quabedex.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LineFileTest
{
	@TempDir
	Path dir;

	@Test
	void saveAndLoadKeepTheEncoding() throws Exception
	{
		File file = dir.resolve("labels.lst").toFile();
		LineFile out = new LineFile();
		out.addLine("1 Grüße");
		out.addLine("");
		out.addLine("2 Maß");

		// Written in ISO-8859-1, so ü, ß and the empty line must survive a round trip through
		// one-byte characters.
		out.save(file.getPath(), "ISO-8859-1");

		byte[] bytes = Files.readAllBytes(file.toPath());
		// Every line, the last one included, ends with the platform separator. The empty line
		// therefore shows as two separators in a row.
		assertEquals("1 Grüße" + System.lineSeparator() + System.lineSeparator() + "2 Maß" + System.lineSeparator(),
				new String(bytes, StandardCharsets.ISO_8859_1));

		LineFile in = new LineFile();
		in.load(file.getPath(), "ISO-8859-1");
		assertArrayEquals(new String[] { "1 Grüße", "", "2 Maß" }, in.getLines());

		// The same lines are saved again in UTF-8 and loaded through the File overload of load.
		in.save(file.getPath(), "UTF-8");
		LineFile again = new LineFile();
		again.load(file, "UTF-8");
		assertEquals("1 Grüße", again.nextLine());
		assertEquals("", again.nextLine());
		assertEquals("2 Maß", again.nextLine());
		assertFalse(again.hasNextLine());
		// Past the last line, hasNextLine is false and nextLine returns null rather than throwing.
		assertNull(again.nextLine());
	}

	@Test
	void loadReplacesTheContentAndRewinds()
	{
		File file = dir.resolve("one.lst").toFile();
		LineFile one = new LineFile(new String[] { "a", "b" });
		one.save(file);

		LineFile lf = new LineFile();
		lf.addLine("old");
		// The cursor is moved past "old" first, so the next asserts show that load rewinds it.
		lf.nextLine();
		// A null charset is accepted here.
		lf.load(file, null);

		assertEquals(2, lf.getLineCount());
		assertEquals("a", lf.nextLine());
		lf.rewind();
		assertEquals("a", lf.nextLine());
		// toString puts separators only between lines, with none after the last.
		assertEquals("a" + System.lineSeparator() + "b", lf.toString());
	}

	@Test
	void appendAddsToTheEndOfTheFile() throws Exception
	{
		File file = dir.resolve("surveylog.lst").toFile();
		LineFile first = new LineFile();
		first.addLine("first");
		first.appendTo(file, "UTF-8");

		LineFile second = new LineFile();
		second.addLine("zweite Zeile ä");
		second.appendTo(file, "UTF-8");

		LineFile third = new LineFile();
		third.addLine("third");
		// write adds to the end of the existing file, as appendTo does, instead of replacing it.
		third.write(file);

		LineFile all = new LineFile();
		all.load(file.getPath(), "UTF-8");
		assertArrayEquals(new String[] { "first", "zweite Zeile ä", "third" }, all.getLines());
		assertTrue(all.containsLine("third"));
	}

	@Test
	void saveReplacesWhatWasThere()
	{
		File file = dir.resolve("quota.lst").toFile();
		new LineFile(new String[] { "a 1", "b 2", "c 3" }).save(file.getPath());
		// The second, shorter save must remove the two extra lines of the first.
		new LineFile(new String[] { "a 2" }).save(file.getPath());

		LineFile lf = new LineFile();
		lf.load(file.getPath(), null);
		assertArrayEquals(new String[] { "a 2" }, lf.getLines());
	}

	@Test
	void missingFileFailsUnchecked()
	{
		LineFile lf = new LineFile();
		assertThrows(UncheckedIOException.class, () -> lf.load(dir.resolve("missing.lst").toString(), "UTF-8"));
		// The failed load leaves no lines behind.
		assertTrue(lf.isEmpty());
	}
}
