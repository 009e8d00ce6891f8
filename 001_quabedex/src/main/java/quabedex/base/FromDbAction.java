package quabedex.base;

/**
 * Script action <code>fromdb(CONNECTION, "key")</code>: gives the variables of a database
 * connection (script <code>databaseconnection</code>) the values of the table row with that key.
 * The key may refer to values of the interview (e.g. the respondent ID), which are filled in when
 * the action runs. With <code>fromdb(CONNECTION, "key", "VARIABLE")</code> the variable is set to
 * 1 if the row was found and read, else to 0.
 */
class FromDbAction implements Bindable
{
	private final String connectionName;
	private final String keyText;
	private final String resultName;
	private final String command;

	private SurveyScript script;
	private DatabaseConnection connection;
	private CompiledText key;
	private GenericVariable result;

	/**
	 * @param connection the name of the database connection
	 * @param key the key of the row
	 */
	FromDbAction(String connection, String key)
	{
		this(connection, key, null);
	}

	/**
	 * @param connection the name of the database connection
	 * @param key the key of the row
	 * @param result the name of the variable that tells whether the row was read
	 */
	FromDbAction(String connection, String key, String result)
	{
		this(connection, key, result, "fromdb");
	}

	/**
	 * @param command the name of the action, for messages
	 */
	FromDbAction(String connection, String key, String result, String command)
	{
		this.connectionName = connection;
		this.keyText = key;
		this.resultName = result;
		this.command = command;
	}

	@Override
	public final void bind(SurveyScript script)
	{
		this.script = script;
		this.connection = script.getDatabaseConnection(this.connectionName);
		// An unknown connection is only logged; execute then does nothing and leaves the result
		// variable as it was.
		if (this.connection == null)
			script.getLogger().logDebugText(this.command + ": unknown database connection '" + this.connectionName + "'");

		// The key is compiled once here; its interview values are filled in on every execute
		// through toString.
		this.key = new CompiledText(this.keyText, script);
		this.key.resolve(script);

		this.result = this.resultName == null ? null : script.getVariable(this.resultName);
	}

	@Override
	public final void execute()
	{
		if (this.connection == null)
			return;

		String rowKey = this.key.toString();
		// The log names the key as it was filled in, not the script text.
		boolean done = transfer(this.connection, rowKey);
		if (!done)
			this.script.getLogger().logDebugText(this.command + " failed for row '" + rowKey + "' of database connection " + this.connectionName);

		// With a connection the result variable is set on every run: 1 after a successful read, 0
		// otherwise.
		if (this.result != null)
			this.result.setValue(new NumericValue(done ? 1 : 0));
	}

	/**
	 * Reads the row into the variables.
	 * 
	 * @return whether the row was found and read
	 */
	protected boolean transfer(DatabaseConnection database, String rowKey)
	{
		// Protected, so a subclass can move data differently and keep the binding, logging and
		// result handling.
		return database.read(rowKey);
	}
}
