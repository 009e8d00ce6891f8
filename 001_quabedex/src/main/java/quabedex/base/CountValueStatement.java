package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>getcountvalue(VARIABLE, NAME)</code>: copies a persistent statistics value
 * of the survey to a variable.
 */

final class CountValueStatement implements Bindable
{
	private RessourceAccess ressourceAccess;
	private Token[] tokens;

	/**
	 * The output variable
	 */
	private Variable variable;
	/**
	 * The name of the value to read from the ressource access
	 */
	private String name;
	/**
	 * The context in which to look for the name: the current survey name.
	 */
	private String context;

	/**
	 * Create a new GetCountValue statement
	 *
	 * @param tokens The calculation tokens
	 */
	CountValueStatement(Token[] tokens, SurveyScript script)
	{
		this.tokens = tokens;
		// the data store to use
		this.ressourceAccess = script.getRessources();
	}

	@Override
	public final void bind(SurveyScript script)
	{
		// getcountvalue(VarName, NamevalueName)
		if (this.tokens.length == 3 && this.tokens[1].getType() == 7)
		{
			this.variable = script.getVariable(this.tokens[0].getText());

			// name of the count value
			if (this.variable != null)
			{
				this.name = this.tokens[2].getText();
			}

            // The context is set even when the variable is unknown.
            this.context = script.getSurveyName();
		}

		if (this.variable == null && script.getLogger().isDebug())
		{
			script.getLogger().logErrorText("invalid getCountValue statement");
		}

	}

	/**
	 * Execute the statement
	 */
	@Override
	public final void execute()
	{
		// Does nothing when bind did not find the variable.
		if (this.variable == null)
		{
			return;
		}
		this.variable.setValue(new NumericValue(this.ressourceAccess.getCount(this.name, this.context)));
	}
}
