/*
 * Runs the two address lookup actions of a TestServer against two local PostgreSQL databases and
 * checks the value=label entries they return. Before all tests, createDatabase creates each
 * database when it is absent, applies its schema resource, deletes leftover test rows and inserts
 * fixed rows. emptyDatabases runs the same deletes after all tests. Each test starts its own
 * server on a one-question survey and stops it afterwards. lookup prefixes the action, sends the
 * request, parses the JSON list with Gson and joins the rows, so each assertion compares one
 * string.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The address autocomplete (<code>readfrommiddb</code>, <code>readfrommildb</code>) on the address
 * databases MiDPOI and MiLPOI of the PostgreSQL server on this machine (user postgres). The test
 * makes the databases from the shipped schema when they are missing and puts its own rows (ids
 * from 990001 on) in, which it takes out again at the end.
 */
class AddressLookupTest
{
	/**
	 * Base JDBC URL with the database name appended; the postgres database is used only to check
	 * for and create the two test databases.
	 */
	private static final String SERVER = "jdbc:postgresql://localhost:5432/";

	/**
	 * Cleanup statements shared by both databases; each removes only rows with keys from 990001
	 * up, so other rows in the same tables are left as they are.
	 */
	private static final String[] ROWS = { "delete from gemeinden where gkz >= 990001",
			"delete from strassen where idstn >= 990001", "delete from pois where id >= 990001" };

	/**
	 * MiLPOI reuses the three shared deletes and adds deletes for its two further tables.
	 */
	private static final String[] MILPOI_ROWS = { ROWS[0], ROWS[1], ROWS[2], "delete from haltestellen where id >= 990001",
			"delete from gemeinden_de_fr_be where id >= 990001" };

	private TestServer server;

	@BeforeAll
	static void fillDatabases() throws Exception
	{
		// The trailing space in 'Quellingen am See ' comes back trimmed in the first test. The
		// street 990003 belongs to municipality 990002, so the street lookup with gkz 990001
		// leaves it out.
		createDatabase("MiDPOI", "/sql/midpoi.sql", ROWS,
				"insert into gemeinden values (990001, 'Quellingen am See '), (990002, 'Quellbach')",
				"insert into strassen values (990001, 'Quellweg', 'Quellingen', 'Nord', 990001),"
						+ " (990002, 'Seeweg', '', '', 990001), (990003, 'Quellweg', 'Quellbach', '', 990002)",
				"insert into pois values (990001, 'Quellbad', 'Nord', 'Quellweg 3', 990001),"
						+ " (990002, 'Quellturm', '', '', 990002)");
		// The two MiLPOI streets share name and town and differ only in district, Nord or Süd. The
		// two municipalities of gemeinden_de_fr_be differ in the country column, 2 or 3, so a
		// lookup with land 3 finds only 990002.
		createDatabase("MiLPOI", "/sql/milpoi.sql", MILPOI_ROWS,
				"insert into gemeinden values (990001, 'Quellingen am See')",
				"insert into strassen values (990001, 'Quellweg', 'Quellingen', 'Nord', 990001),"
						+ " (990002, 'Quellweg', 'Quellingen', 'Süd', 990001)",
				"insert into pois values (990001, 'Quellbad', '12345', 'Quellingen', 'Quellweg 3', 'Nord')",
				"insert into haltestellen values (990001, 'Quellingen Bahnhof ')",
				"insert into gemeinden_de_fr_be values (990001, 2, 'Quellange'), (990002, 3, 'Quellange-lez-Bois')");
	}

	@AfterAll
	static void emptyDatabases() throws SQLException
	{
		// Runs after the last test so the fixed rows do not stay behind; the databases and their
		// tables themselves are kept.
		execute("MiDPOI", ROWS);
		execute("MiLPOI", MILPOI_ROWS);
	}

	/**
	 * Makes the database if it is missing, loads the schema (tables that exist are kept), takes out
	 * the rows of an earlier run and runs the given statements.
	 */
	private static void createDatabase(String name, String schema, String[] delete, String... inserts)
			throws SQLException, IOException
	{
		// Connects to the postgres database because the target database may not exist yet.
		// pg_database is queried first because PostgreSQL's create database fails when the name is
		// taken. The double quotes keep the mixed-case name, since unquoted identifiers are folded
		// to lower case.
		try (Connection connection = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres");
				Statement statement = connection.createStatement())
		{
			if (!statement.executeQuery("select 1 from pg_database where datname = '" + name + "'").next())
				statement.execute("create database \"" + name + "\"");
		}
		// The schema is read as one UTF-8 string and sent in a single execute call. A missing
		// resource leaves sql null, so readAllBytes throws before anything is executed.
		try (InputStream sql = AddressLookupTest.class.getResourceAsStream(schema))
		{
			execute(name, new String(sql.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Deletes run before the inserts so that rows left by a run that stopped before
		// emptyDatabases do not collide with the fixed ids.
		execute(name, delete);
		execute(name, inserts);
	}

	/**
	 * Opens one connection per call and runs the statements in order. The first failing statement
	 * throws and skips the rest, while try-with-resources still closes the connection.
	 */
	private static void execute(String database, String... statements) throws SQLException
	{
		try (Connection connection = DriverManager.getConnection(SERVER + database, "postgres", "postgres");
				Statement statement = connection.createStatement())
		{
			for (String sql : statements)
				statement.execute(sql);
		}
	}

	@BeforeEach
	void start() throws IOException
	{
		// The survey script only has to let the server start. The two extra settings carry the
		// database login that the lookup actions use.
		server = new TestServer("demo", "singleq smoke;\ntext = \"Do you smoke?\";\nlabels = 1 \"Yes\" 2 \"No\";\n"
				+ "screen s1 = column (smoke);\nblock main = (s1);\n", "jdbcUser=postgres", "jdbcPassword=postgres");
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	/** The answer of the lookup as "value=label" entries. */
	private String lookup(String action, String... parameters) throws IOException
	{
		// Builds the request as alternating names and values. For example, lookup("readfrommiddb",
		// "type", "poi") gives action, readfrommiddb, type, poi.
		String[] all = new String[parameters.length + 2];
		all[0] = "action";
		all[1] = action;
		System.arraycopy(parameters, 0, all, 2, parameters.length);
		// The answer is parsed as a JSON array of objects with string fields, and only value and
		// label are read. An empty array would give the empty string.
		List<Map<String, String>> rows = new Gson().fromJson(server.send(null, all),
				new TypeToken<List<Map<String, String>>>() {}.getType());
		StringBuilder entries = new StringBuilder();
		for (Map<String, String> row : rows)
			entries.append(entries.length() == 0 ? "" : "; ").append(row.get("value")).append('=').append(row.get("label"));
		return entries.toString();
	}

	@Test
	void readfrommiddbFindsMunicipalitiesStreetsAndPlaces() throws IOException
	{
		// The words of the term match in any order and case: 'SEE quell' finds 'Quellingen am
		// See'.
		assertEquals("990001=Quellingen am See", lookup("readfrommiddb", "type", "gemeinden", "term", "SEE quell"));
		assertEquals("990001=Quellweg, Quellingen, Nord; 990002=Seeweg",
				lookup("readfrommiddb", "type", "strassen", "term", "weg", "gkz", "990001"));
		// Only Quellbad has both 'quell' and 'nord' in its fields within gkz 990001; its label
		// joins name, address and district.
		assertEquals("990001=Quellbad, Quellweg 3, Nord",
				lookup("readfrommiddb", "type", "poi", "term", "quell nord", "gkz", "990001"));
	}

	@Test
	void readfrommildbFindsStreetsPlacesStopsAndMunicipalitiesOfACountry() throws IOException
	{
		// The first street keeps a plain label, and the second, equally named street adds its town
		// and district in parentheses.
		assertEquals("990001=Quellweg; 990002=Quellweg (Quellingen Süd)",
				lookup("readfrommildb", "type", "strassen", "term", "quellweg", "gkz", "990001"));
		// 'bad nord' finds the place without any gkz; its label adds postcode and town in
		// parentheses.
		assertEquals("990001=Quellbad, Quellweg 3 (12345 Quellingen)", lookup("readfrommildb", "type", "poi", "term", "bad nord"));
		assertEquals("990001=Quellingen Bahnhof", lookup("readfrommildb", "type", "haltestellen", "term", "quellingen bahn"));
		assertEquals("990002=Quellange-lez-Bois",
				lookup("readfrommildb", "type", "gemeinden_de_fr_be", "term", "quellange", "land", "3"));
	}

	@Test
	void noMatchOrAMissingParameterGivesTheNoResultsEntry() throws IOException
	{
		// Each of these lookups returns one entry with the value 'empty' rather than an empty
		// list. The cases are no match, strassen without gkz, haltestellen without term, and a
		// country lookup without land.
		String none = "empty=Keine Suchergebnisse.";
		assertEquals(none, lookup("readfrommiddb", "type", "gemeinden", "term", "nirgendwo"));
		assertEquals(none, lookup("readfrommiddb", "type", "strassen", "term", "weg"));
		assertEquals(none, lookup("readfrommildb", "type", "haltestellen"));
		assertEquals(none, lookup("readfrommildb", "type", "gemeinden_de_fr_be", "term", "quellange"));
	}
}
