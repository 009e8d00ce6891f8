package quabedex.base;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import quabedex.base.tokenizer.Token;
import quabedex.html.server.AdminHandler;

/**
 * A table of a database the script reads variables from and writes them to (script
 * <code>databaseconnection NAME = ("table", (key var1 var2 ...))</code> or <code>("database",
 * "table", (...))</code>). The columns of the table are named like the variables; the first column
 * is the key of a row. Without a database name the database of the survey (its name in lower
 * case) is used, on the database server of the configuration (<code>jdbcUrl</code>).
 */
public final class DatabaseConnection
{
	/**
	 * Column names go into the SQL text itself, so only names of this form are taken.
	 */
	private static final String NAME_PATTERN = "[a-zA-Z][a-zA-Z0-9_]*";

	private final SurveyScript script;
	private final String name;
	private final String database;
	private final String table;
	private final Token[] select;
	private final List<String> columns = new ArrayList<String>();
	private final List<GenericVariable> variables = new ArrayList<GenericVariable>();

	/**
	 * @param script the script
	 * @param name name of the connection
	 * @param database name of the database, or null for the survey's database
	 * @param table name of the table
	 * @param select the columns: the key column, then the columns of the variables
	 */
	public DatabaseConnection(SurveyScript script, String name, String database, String table, Token[] select)
	{
		this.script = script;
		this.name = name;
		this.database = database;
		this.table = table;
		this.select = select;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * @return the name of the database the table is in; tables of one database form a group
	 */
	public String getGroupName()
	{
		// This name is also appended to the jdbcUrl in open, so the URL must end where a database
		// name follows.
		return this.database != null ? this.database : this.script.getSurveyName().toLowerCase();
	}

	public String getTable()
	{
		return this.table;
	}

	/**
	 * Binds the columns to the variables of the script, once the script is parsed. Columns that
	 * name no variable, or are no valid names, are left out.
	 */
	public void init()
	{
		// Cleared first, so a second init rebinds the columns instead of appending to them.
		this.columns.clear();
		this.variables.clear();

		for (Token token : this.select)
		{
			if (token.getType() != 2)
				continue;

			String column = token.getText();
			GenericVariable variable = this.script.findVariable(column);

			// The first valid name is the key column and needs no variable, so variables.get(0)
			// may be null and is never used. Every later column needs a variable.
			if (!column.matches(NAME_PATTERN) || (variable == null && !this.columns.isEmpty()))
			{
				this.script.getLogger().logDebugText(String.format("DatabaseConnection %s: invalid column '%s'", this.name, column));
				continue;
			}
			this.columns.add(column);
			this.variables.add(variable);
		}
	}

	private Connection open() throws SQLException, ClassNotFoundException
	{
		Class.forName(AdminHandler.getDriverClassName());
		return DriverManager.getConnection(AdminHandler.getJdbcUrl() + getGroupName(), AdminHandler.getJdbcUser(), AdminHandler.getJdbcPassword());
	}

	/**
	 * Gives the variables the values of the row with this key.
	 * 
	 * @param key value of the key column
	 * @return whether a row was found
	 */
	public boolean read(String key)
	{
		// Needs the key and at least one value column.
		if (this.columns.size() < 2)
			return false;

		StringBuilder sql = new StringBuilder("SELECT ");
		// E.g. columns id, a, b give SELECT a, b FROM t WHERE id = ?; result column i then holds
		// columns.get(i).
		for (int i = 1; i < this.columns.size(); i++)
		{
			sql.append(i > 1 ? ", " : "").append(this.columns.get(i));
		}
		sql.append(" FROM ").append(this.table).append(" WHERE ").append(this.columns.get(0)).append(" = ?");

		try (Connection connection = open(); PreparedStatement statement = connection.prepareStatement(sql.toString()))
		{
			statement.setString(1, key);
			try (ResultSet rs = statement.executeQuery())
			{
				if (!rs.next())
					return false;

				for (int i = 1; i < this.columns.size(); i++)
				{
					this.variables.get(i).setValue(rs.getString(i));
				}
				return true;
			}
		}
		catch (Exception e)
		{
			// Any failure, including a missing driver, gives false; variables set before the
			// failure keep their new values.
			this.script.getLogger().logDebugText(String.format("DatabaseConnection %s: %s", this.name, e.getMessage()));
			return false;
		}
	}

	/**
	 * Stores the values of the variables in the row with this key; the row is added if the table
	 * has none.
	 * 
	 * @param key value of the key column
	 * @return whether the row was stored
	 */
	public boolean write(String key)
	{
		if (this.columns.size() < 2)
			return false;

		StringBuilder update = new StringBuilder("UPDATE ").append(this.table).append(" SET ");
		StringBuilder insert = new StringBuilder("INSERT INTO ").append(this.table).append(" (").append(this.columns.get(0));
		StringBuilder values = new StringBuilder(" VALUES (?");
		for (int i = 1; i < this.columns.size(); i++)
		{
			update.append(i > 1 ? ", " : "").append(this.columns.get(i)).append(" = ?");
			insert.append(", ").append(this.columns.get(i));
			values.append(", ?");
		}
		update.append(" WHERE ").append(this.columns.get(0)).append(" = ?");
		insert.append(")").append(values).append(")");

		// Each call opens its own connection.
		try (Connection connection = open())
		{
			int count;
			try (PreparedStatement statement = connection.prepareStatement(update.toString()))
			{
				for (int i = 1; i < this.columns.size(); i++)
				{
					statement.setString(i, this.variables.get(i).getStringValue());
				}
				// The key is the last parameter: with columns id, a, b it is parameter 3.
				statement.setString(this.columns.size(), key);
				count = statement.executeUpdate();
			}
			// When no row was updated the key is new, so the row is inserted with the key first.
			if (count == 0)
			{
				try (PreparedStatement statement = connection.prepareStatement(insert.toString()))
				{
					statement.setString(1, key);
					for (int i = 1; i < this.columns.size(); i++)
					{
						statement.setString(i + 1, this.variables.get(i).getStringValue());
					}
					statement.executeUpdate();
				}
			}
			return true;
		}
		catch (Exception e)
		{
			this.script.getLogger().logDebugText(String.format("DatabaseConnection %s: %s", this.name, e.getMessage()));
			return false;
		}
	}
}
