package quabedex.base;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import quabedex.base.tokenizer.Token;
import quabedex.html.server.AdminHandler;

/**
 * A table of texts by key that the script reads and writes (script
 * <code>simpledatabaseconnection NAME = ("table")</code> or <code>("database" , "table")</code>):
 * a row holds a key (column <code>id</code>) and a text (column <code>value</code>). Without a
 * database name the database of the survey (its name in lower case) is used, on the database
 * server of the configuration (<code>jdbcUrl</code>).
 */
public final class SimpleDatabase
{
	/**
	 * Table and database names cannot be bound as statement parameters, so only names of this form
	 * are put into the SQL text.
	 */
	private static final String NAME_PATTERN = "[a-zA-Z][a-zA-Z0-9_]*";

	private final SurveyScript script;
	private final String name;
	private final Token[] definition;
	private String database;
	private String table;

	/**
	 * @param script the script
	 * @param name name of the connection
	 * @param definition the table, or the database and the table
	 */
	public SimpleDatabase(SurveyScript script, String name, Token[] definition)
	{
		this.script = script;
		this.name = name;
		this.definition = definition;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Reads the table and database names; names that are not valid leave the connection unusable.
	 */
	public void init()
	{
		String db = null;
		String tab = null;

		// The only forms accepted are ("table") and ("database", "table"); any other form leaves
		// both names null.
		if (Token.matchesTypes(this.definition, 3))
		{
			tab = this.definition[0].getText();
		}
		else if (Token.matchesTypes(this.definition, 3, 7, 3))
		{
			db = this.definition[0].getText();
			tab = this.definition[2].getText();
		}

		if (tab == null || !tab.matches(NAME_PATTERN) || (db != null && !db.matches(NAME_PATTERN)))
		{
			this.script.getLogger().logDebugText("SimpleDatabaseConnection " + this.name + " with invalid syntax!");
			return;
		}
		// Without a database name the survey's name in lower case is used, e.g. survey "Panel2"
		// uses database "panel2".
		this.database = db != null ? db : this.script.getSurveyName().toLowerCase();
		this.table = tab;
	}

	private Connection open() throws Exception
	{
		Class.forName(AdminHandler.getDriverClassName());
		// The database name is appended directly to the configured jdbcUrl, so that URL has to end
		// where a database name follows.
		return DriverManager.getConnection(AdminHandler.getJdbcUrl() + this.database, AdminHandler.getJdbcUser(), AdminHandler.getJdbcPassword());
	}

	/**
	 * @param key the key of a row
	 * @return the text of the row, or null if the table has no row with this key
	 */
	public String get(String key)
	{
		// A connection whose names failed in init is never opened; it reads null.
		if (this.table == null)
			return null;

		try (Connection connection = open();
		        PreparedStatement statement = connection.prepareStatement("SELECT value FROM " + this.table + " WHERE id = ?"))
		{
			statement.setString(1, key);
			try (ResultSet rs = statement.executeQuery())
			{
				// Only the first matching row is read.
				return rs.next() ? rs.getString(1) : null;
			}
		}
		catch (Exception e)
		{
			this.script.getLogger().logDebugText("SimpleDatabaseConnection " + this.name + ": " + e.getMessage());
			// Any failure (driver, connection, SQL) is logged, and the caller then gets the same
			// null as for a key with no row.
			return null;
		}
	}

	/**
	 * Stores a text under a key; the row is added if the table has none with this key.
	 * 
	 * @return whether the text was stored
	 */
	public boolean put(String key, String value)
	{
		if (this.table == null)
			return false;

		try (Connection connection = open())
		{
			int count;
			try (PreparedStatement statement = connection.prepareStatement("UPDATE " + this.table + " SET value = ? WHERE id = ?"))
			{
				statement.setString(1, value);
				statement.setString(2, key);
				count = statement.executeUpdate();
			}
			// No row was changed, so the key is taken as new and a row is inserted.
			if (count == 0)
			{
				try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + this.table + " (id, value) VALUES (?, ?)"))
				{
					statement.setString(1, key);
					statement.setString(2, value);
					statement.executeUpdate();
				}
			}
			return true;
		}
		catch (Exception e)
		{
			this.script.getLogger().logDebugText("SimpleDatabaseConnection " + this.name + ": " + e.getMessage());
			// Any failure is logged and reported as false; a failure in the insert follows the
			// update already run.
			return false;
		}
	}
}
