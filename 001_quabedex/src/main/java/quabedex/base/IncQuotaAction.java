package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>incquota(QUOTAVAR …)</code>: counts the interview in the named quota cells
 * at once, instead of when it is completed, and notes the cells with the case.
 */
class IncQuotaAction implements Bindable
{
	private final Token[] arguments;
	private final String command;

	private SurveyScript script;
	private final List<String> names = new LinkedList<String>();

	IncQuotaAction(Token[] arguments, SurveyScript script)
	{
		this(arguments, "incquota");
	}

	/**
	 * @param command the name of the action, for messages
	 */
	IncQuotaAction(Token[] arguments, String command)
	{
		this.arguments = arguments;
		this.command = command;
	}

	@Override
	public final void bind(SurveyScript script)
	{
		this.script = script;
		// Cleared so that binding again does not add each name a second time.
		this.names.clear();

		for (Token token : Token.stripSeparators(this.arguments))
		{
			String name = token.getText();

			// An unknown name is logged and skipped. The known names still count.
			if (script.getQuotaVars().containsKey(name))
				this.names.add(name);
			else
				script.getLogger().logDebugText(this.command + ": unknown quota variable '" + name + "'");
		}
	}

	@Override
	public final void execute()
	{
		// With no known quota variable, nothing is counted or noted.
		if (this.names.isEmpty())
			return;

		count(this.script.getRessources(), this.names.toArray(new String[0]));
	}

	/**
	 * Adds 1 to the counts of the quota cells and notes them with the case.
	 */
	protected void count(RessourceAccess access, String[] quotas)
	{
		// Every execute counts again, so running the action twice counts the cells twice. The
		// store is updated before the names are noted with the case.
		access.addVariables(this.script.getSurveyName(), quotas);

		for (String name : quotas)
			this.script.addQuotaName(name);
	}

	protected final SurveyScript getScript()
	{
		return this.script;
	}
}
