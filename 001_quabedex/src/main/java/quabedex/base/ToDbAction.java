package quabedex.base;

/**
 * Script action <code>todb(CONNECTION, "key")</code>: stores the values of the variables of a
 * database connection (script <code>databaseconnection</code>) in the table row with that key;
 * the row is added if the table has none. The key may refer to values of the interview (e.g. the
 * respondent ID), which are filled in when the action runs. With
 * <code>todb(CONNECTION, "key", "VARIABLE")</code> the variable is set to 1 if the row was
 * stored, else to 0.
 */
final class ToDbAction extends FromDbAction
{
	/**
	 * @param connection the name of the database connection
	 * @param key the key of the row
	 */
	ToDbAction(String connection, String key)
	{
		// Without a result variable, the outcome of the write is not recorded.
		this(connection, key, null);
	}

	/**
	 * @param connection the name of the database connection
	 * @param key the key of the row
	 * @param result the name of the variable that tells whether the row was stored
	 */
	ToDbAction(String connection, String key, String result)
	{
		// "todb" names the action for the shared base class.
		super(connection, key, result, "todb");
	}

	/**
	 * Stores the variables in the row.
	 * 
	 * @return whether the row was stored
	 */
	@Override
	protected boolean transfer(DatabaseConnection database, String rowKey)
	{
		// The flag returned here is what sets the result variable to 1 or 0.
		return database.write(rowKey);
	}
}
