package quabedex.base;

import java.util.HashSet;
import java.util.Set;

/**
 * <code>FILE inlistfile VARIABLE</code>: satisfied if the value of the variable is one of the
 * lines of a list file in the survey's text folder (blanks around a line are ignored).
 */
final class InListFileCondition extends ListCondition
{
	private GenericVariable variable;
	private Set<String> entries;

	InListFileCondition(String file, String column, SurveyScript script)
	{
		Interpreter logger = script.getLogger();

		this.variable = script.getVariable(column);

		LineFile list = script.getRessources().loadFile(script.getSurveyName(), file);
		// A missing list leaves entries null, so the condition is then false, not failing.
		if (list != null)
		{
			this.entries = new HashSet<String>();
			for (String line : list.getLines())
				this.entries.add(line.trim());
		}
		else
		{
			logger.logDebugText("inlistfile: list file not found: " + file);
		}
	}

	@Override
	public final boolean isTrue()
	{
		if (this.variable == null || this.entries == null)
			return false;

		// Both sides are trimmed, so surrounding blanks never matter. The match is case-sensitive.
		return this.entries.contains(this.variable.getText().trim());
	}
}
