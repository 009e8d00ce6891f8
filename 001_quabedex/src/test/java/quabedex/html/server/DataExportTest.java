/*
 * Tests the data export actions against a logged-in TestServer built for each test. interview runs
 * one interview through startsurvey and next and then saves the view's state by hand, as the class
 * comment explains. action puts the action and survey parameters in front of the caller's;
 * download picks the offered file name out of an export reply and fetches it. colmap reads
 * colmap.lst, which rebuildcolmap must write first, and column cuts one variable's fixed-width
 * field out of an ASCII data line by that map. Two tests use the local PostgreSQL server; one
 * creates and drops its own table, the other deletes and inserts rows in a shared table.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * Data export, column map and var.inc: the stored cases come out in the chosen format
 * with their values. Demo mode stores no interview data, so each interview is run through the
 * server and its case then stored as a licensed server stores it.
 */
class DataExportTest
{
	/**
	 * Four questions of different kinds share one screen, so each export format is checked against
	 * single, numeric, open and multiple answers. The quota condition 1 eq 2 is never true.
	 */
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = 1 eq 2;",
			"opennumformat agefmt = 1 3 0 0 0 120 \"Please enter a number from 0 to 120\";",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"numq age;",
			"text = \"How old are you?\";",
			"format agefmt;",
			"openq city;",
			"text = \"Where do you live?\";",
			"multiq brands;",
			"text = \"Which brands do you know?\";",
			"labels = 1 \"Alpha\" 2 \"Beta\" 3 \"Gamma\";",
			"screen s1 = column (smoke age city brands);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	/** The PostgreSQL server of this machine, as the server's default jdbc settings name it. */
	private static final String POSTGRES = "jdbc:postgresql://localhost:5432/";

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/**
	 * The regex must match the whole page, and the value may only hold word characters, possibly
	 * none. Without such an input, replaceAll finds no match and returns the page unchanged.
	 */
	private static String field(String page, String name)
	{
		return page.replaceAll("(?s).*name=\"" + name + "\" value=\"(\\w*)\".*", "$1");
	}

	/**
	 * Runs an interview to its end and stores its case as the licence gate of
	 * HtmlSurveyPage.processSubmission does with a licence.
	 * 
	 * @param answers further answers (name, value ...)
	 * @return the case number (lfd)
	 */
	private String interview(String... answers) throws IOException
	{
		String page = server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		String lfd = field(page, "lfd");
		// The view is looked up by its page id, which equals the page's lfd field, rather than by
		// position.
		HtmlSurveyPage view = server.server.getSessionTracker().listViews().stream()
				.filter(v -> v.getPageId().equals(lfd)).findFirst().get();
		// Echoes the start page's hidden respid, lfd and _rpass fields for screen s1 and then
		// appends the caller's answers.
		server.send(null, Stream.concat(Stream.of("action", "next", "survey", "demo", "qname", "s1", "respid",
				field(page, "respid"), "lfd", lfd, "_rpass", field(page, "_rpass"), "qcontinue", "Next"), Stream.of(answers))
				.toArray(String[]::new));
		// Saved with true; the exportdata reply later counts two cases saved this way as
		// completed.
		server.server.getResources().saveState(view.createState(true), false);
		return lfd;
	}

	private String action(String action, String... parameters) throws IOException
	{
		return server.send(null, Stream.concat(Stream.of("action", action, "survey", "demo"), Stream.of(parameters))
				.toArray(String[]::new));
	}

	/**
	 * @return the file an export page offers (downloadTmpFile or fileName), fetched with
	 *         downloadfile
	 */
	private String download(String page) throws IOException
	{
		// Matches the JSON key downloadTmpFile or fileName. When neither is present, replaceAll
		// returns the page whole, and the length check below fails.
		String name = page.replaceAll("(?s).*\"(?:downloadTmpFile|fileName)\":\"([^\"]+)\".*", "$1");
		assertTrue(name.length() < page.length(), page);
		return server.send(null, "action", "downloadfile", "filename", name);
	}

	/**
	 * @return the column map: the first column and the width of each variable
	 */
	private Map<String, int[]> colmap() throws IOException
	{
		// Lines that do not split into exactly six space-separated parts are skipped. Of the
		// others, the second part is the 1-based first column and the third the width, so "age 12
		// 4 a b c" gives age -> {12, 4}.
		Map<String, int[]> columns = new HashMap<String, int[]>();
		for (String line : Files.readAllLines(server.surveyDir.resolve("colmap.lst"), StandardCharsets.UTF_8))
		{
			String[] parts = line.split(" ");
			if (parts.length == 6)
				columns.put(parts[0], new int[] { Integer.parseInt(parts[1]), Integer.parseInt(parts[2]) });
		}
		return columns;
	}

	private static String column(String line, int[] column)
	{
		// Map positions are 1-based, so {12, 4} takes substring(11, 15), the characters at indices
		// 11 to 14.
		return line.substring(column[0] - 1, column[0] - 1 + column[1]);
	}

	@Test
	void theCasesComeOutInTheChosenFormat() throws IOException
	{
		String first = interview("smoke", "1", "age", "42", "city", "Bad Homburg (Taunus)", "brands_1", "1", "brands_3", "1");
		String second = interview("smoke", "2", "age", "7", "city", "Bern", "brands_2", "1");
		// colmap.lst is read below, so it is rebuilt first, after both cases exist.
		assertTrue(action("rebuildcolmap").contains("The file was refreshed on server."));

		String page = action("adminmenu", "exportdata", "1");
		assertTrue(page.contains("\"numTotal\":2,\"numCompleted\":2,\"numCancelled\":0"), page);
		List<String> lines = download(action("downloaddata", "type", "ASCII")).lines().toList();
		assertEquals(2, lines.size());
		Map<String, int[]> columns = colmap();
		// The order of lines is not relied on: the first case's line is found by its trimmed
		// _caseid field.
		String line = lines.stream().filter(l -> column(l, columns.get("_caseid")).trim().equals(first)).findFirst().get();
		assertEquals("1", column(line, columns.get("smoke")));
		// age sits right-aligned in a field of width four, padded with blanks.
		assertEquals("  42", column(line, columns.get("age")));
		assertEquals("Bad Homburg (Taunus)", column(line, columns.get("city")).trim());
		// Three characters from the start of brands: codes 1 and 3 were chosen, so the expected
		// text is 13 followed by a blank.
		assertEquals("13 ", line.substring(columns.get("brands")[0] - 1, columns.get("brands")[0] + 2));
		assertTrue(column(line, columns.get("_starttime")).matches("\\d\\d:\\d\\d:\\d\\d"), line);

		// the data file of the tables holds the same lines
		assertTrue(action("rebuilddata").contains("\"page\":\"exportdata\""));
		// rebuilddata writes gtc/demo.dat, which must equal the ASCII download line for line.
		assertEquals(lines, Files.readAllLines(server.surveyDir.resolve("gtc/demo.dat"), StandardCharsets.UTF_8));

		// exclusion leaves the first case out, so only the header and the second case's line
		// remain; with addtag that line holds "test" right after its case id.
		String csv = download(action("downloaddata", "type", "CSV", "addtag", "1", "exclusion", first));
		assertTrue(csv.startsWith("\"_duration\";\"_caseid\";"), csv);
		assertTrue(csv.contains("\"smoke\";\"age\";\"city\";\"brands\";\"_status\";\n"), csv);
		assertTrue(csv.lines().count() == 2 && csv.contains(";" + second + ";\"test\";"), csv);
		// The second case's answers: smoke 2, age 7, the city quoted and the chosen brand code 2,
		// then the status cmpl.
		assertTrue(csv.contains(";2;7;\"Bern\";2;\"cmpl\";\n"), csv);
	}

	@Test
	void theMissingValueLeavesItsColumnsBlank() throws IOException
	{
		// The script is replaced before the interview runs, with missingvalue -99 in front of it.
		Files.write(server.surveyDir.resolve("text/skript.q"), ("missingvalue = -99;\n" + SCRIPT).getBytes(StandardCharsets.UTF_8));
		String lfd = interview("smoke", "1", "age", "42", "city", "Berlin", "brands_2", "1");
		action("rebuildcolmap");
		// age is then set to the missing value through savevariable; its four columns must come
		// out blank while smoke keeps its 1.
		action("savevariable", "lfd", lfd, "variable", "age", "newval", "-99");

		String line = download(action("downloaddata", "type", "ASCII")).lines().findFirst().get();
		assertEquals("    ", column(line, colmap().get("age")));
		assertEquals("1", column(line, colmap().get("smoke")));
	}

	@Test
	void theColumnMapIsUploadedAndDownloaded() throws IOException
	{
		String lfd = interview("smoke", "1", "age", "42", "city", "Berlin", "brands_2", "1");
		action("rebuildcolmap");
		List<String> colmap = Files.readAllLines(server.surveyDir.resolve("colmap.lst"), StandardCharsets.UTF_8);
		// The download equals the file's lines joined with line feeds, plus a final line feed.
		assertEquals(String.join("\n", colmap) + "\n", download(action("downloadcolmap")));

		// the open answers come out of the OPN file once the column map names them open
		String changed = String.join("\n", colmap).replaceAll("(?m)^city .*$", "city open");
		String upload = server.upload(new String[] { changed }, null, "action", "uploadcolmap", "survey", "demo");
		assertTrue(upload.contains("\"city open\"") && upload.contains("The file was refreshed on server."), upload);
		assertTrue(action("editcolmap").contains("\"city open\""));
		// The OPN export is one tab-separated line: the variable name, the lfd, 0, an empty field
		// and the answer.
		assertEquals("city\t" + lfd + "\t0\t\tBerlin\n", download(action("downloaddata", "type", "OPN")));

		// An empty column map is refused with the generic error text.
		String refused = server.upload(new String[] { "" }, null, "action", "uploadcolmap", "survey", "demo");
		assertTrue(refused.contains("An unexpected error occured."), refused);
	}

	@Test
	void theMediaOfATypeComeOutAsOneZip() throws IOException
	{
		// The export looks under captured_media/photo for the type PHOTO; the zip must keep the
		// case folder as the path of the entry.
		Path photo = Files.createDirectories(server.surveyDir.resolve("captured_media/photo/4711"));
		Files.write(photo.resolve("4711-photo-selfie.jpg"), new byte[] { 1, 2 });
		String zip = download(action("exportopenmedia", "type", "PHOTO"));
		// PK is the signature that a zip file starts with.
		assertTrue(zip.startsWith("PK") && zip.contains("4711/4711-photo-selfie.jpg"), zip);
	}

	@Test
	void theVarIncDescribesTheDataColumns() throws IOException
	{
		interview("smoke", "1", "age", "42", "city", "Berlin", "brands_2", "1");
		action("rebuildcolmap");
		int[] smoke = colmap().get("smoke");
		// editvarinc gives the var.inc lines as JSON strings; the SingleQ line names smoke's first
		// column from the column map and a width of 1.
		assertTrue(action("editvarinc").contains("\"SingleQ smoke = " + smoke[0] + " 1;\",\"text=\\\"Do you smoke?\\\";\""));

		// Each option is passed with its own name as value, as a checked form field sends it.
		String normal = action("rebuildvarinc", "type", "NORMAL", "write_comments", "write_comments", "delete_html",
				"delete_html");
		assertTrue(normal.contains("\"// Survey: demo\"") && normal.contains("\"// main\",\"  // main s1\",\"    \",\"    SingleQ smoke = "
				+ smoke[0] + " 1;\""), normal);
		String varinc = download(action("downloadvarinc"));
		// downloadvarinc must serve exactly the var.inc file that rebuildvarinc wrote.
		assertEquals(Files.readString(server.surveyDir.resolve("var.inc"), StandardCharsets.UTF_8), varinc);
		assertTrue(varinc.contains("\n    SingleQ smoke = " + smoke[0] + " 1;\n"), varinc);
	}

	@Test
	void aFilterOfTheVarIncKeepsEveryDigitOfAnIndex() throws IOException
	{
		// The array has 12 entries and the filter uses its index 12, so a two-digit index must
		// come through the var.inc filter whole, as counts $12.
		Files.write(server.surveyDir.resolve("text/skript.q"), ("array counts [12];\n"
				+ SCRIPT.replace("block main = (s1);", "block main = (s1);\nflt = counts[12] eq 0;")).getBytes(StandardCharsets.UTF_8));
		action("rebuildcolmap");

		String varinc = action("rebuildvarinc", "type", "NORMAL");

		assertTrue(varinc.contains("counts $12"), varinc);
	}

	private static Connection connect(String database) throws SQLException
	{
		return DriverManager.getConnection(POSTGRES + database, "postgres", "postgres");
	}

	@Test
	void aDatabaseTableComesOutAsCsv() throws Exception
	{
		// nanoTime gives each run its own table name, so a table left behind by an earlier run
		// cannot clash.
		String table = "export" + System.nanoTime();
		// databases.lst names a single database, which the export addresses as db 0; db 1 names
		// none and is refused below.
		Files.write(server.dir.resolve("config/databases.lst"), (POSTGRES + "postgres\n").getBytes(StandardCharsets.UTF_8));
		try (Connection db = connect("postgres"); Statement statement = db.createStatement())
		{
			statement.execute("CREATE TABLE " + table + " (lfd text, smoke integer, age integer, city text)");
			try
			{
				statement.execute("INSERT INTO " + table + " VALUES ('1', 1, 42, 'Berlin'), ('2', 2, 7, 'Bern')");
				String page = action("exportdbtable", "db", "0", "tabname", table);
				assertTrue(page.contains("\"dbTables\":{\"0\":[") && page.contains("\"" + table + "\""), page);
				// The header starts with @, and every value, the last one included, ends with a
				// semicolon.
				assertEquals("@lfd;smoke;age;city;\n\"1\";1;42;Berlin;\n\"2\";2;7;Bern;\n", download(page));
				assertTrue(action("exportdbtable", "db", "1", "tabname", table).contains("Unknown database."));
			}
			finally
			{
				// The finally block drops the table even when an assertion fails.
				statement.execute("DROP TABLE " + table);
			}
		}
	}

	@Test
	void theCollectedAddressesOfTheSurveyAreExportedOnce() throws Exception
	{
		// the survey declares a variable for each column of the address table
		Files.write(server.surveyDir.resolve("text/skript.q"), ("openq SURVEY; openq DELETED; openq DOI; openq CONFIRMED;"
				+ " openq TIMESAVED; openq EXPIRE;\n" + SCRIPT).getBytes(StandardCharsets.UTF_8));
		// CREATE DATABASE fails when the database already exists, so pg_database is checked first.
		try (Connection postgres = connect("postgres"); Statement statement = postgres.createStatement();
				ResultSet exists = statement.executeQuery("SELECT 1 FROM pg_database WHERE datname = 'iADDRESSES'"))
		{
			if (!exists.next())
				statement.execute("CREATE DATABASE \"iADDRESSES\"");
		}
		try (Connection db = connect("iADDRESSES"); Statement statement = db.createStatement())
		{
			// The shipped schema runs first; ADD COLUMN IF NOT EXISTS then lets reruns find the
			// city column already there.
			statement.execute(Files.readString(Path.of("src/main/resources/sql/iaddresses.sql")));
			statement.execute("ALTER TABLE iaddresses ADD COLUMN IF NOT EXISTS city text");
			// Rows of both surveys left by earlier runs are removed, so the export sees only this
			// run's rows.
			statement.execute("DELETE FROM iaddresses WHERE \"SURVEY\" IN ('demo', 'other')");
			long now = System.currentTimeMillis();
			// confirmed, waiting for its double opt-in, of another survey
			statement.execute("INSERT INTO iaddresses VALUES ('demo-1', 'demo', '0', '1', '1', " + now + ", 24, 'Berlin'),"
					+ " ('demo-2', 'demo', '0', '1', '0', " + now + ", 24, 'Bern'), ('other-1', 'other', '0', '0', '0', " + now
					+ ", 24, 'Basel')");

			// Only demo-1 comes out: demo-2 is of the same survey but has CONFIRMED 0, and other-1
			// belongs to another survey. The second call is empty, so a row is exported only once.
			assertEquals("@id;SURVEY;DELETED;DOI;CONFIRMED;TIMESAVED;EXPIRE;city;\n\"demo-1\";demo;0;1;1;" + now + ";24;Berlin;\n",
					action("exportiaddresses"));
			assertEquals("@id;SURVEY;DELETED;DOI;CONFIRMED;TIMESAVED;EXPIRE;city;\n", action("exportiaddresses"));
		}
	}
}
