package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>print(ARGUMENT, …)</code>: writes one line to the survey's action log
 * (<code>actionlog.txt</code> in its text folder). The arguments are joined without anything in
 * between: a text in quotes as it is, any other argument (a variable, an array element, an
 * expression) as the text of its value when the action runs.
 */
final class PrintAction implements Bindable
{
	private final Token[] arguments;
	private final RessourceAccess access;

	private SurveyScript script;

	/** Per argument either a text (String) or an expression (Variable). */
	private final List<Object> parts = new LinkedList<Object>();

	PrintAction(Token[] arguments, SurveyScript script, RessourceAccess access)
	{
		this.arguments = arguments;
		this.access = access;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		// The parts are cleared first, so binding again does not add them twice.
		this.parts.clear();

		// Arguments are split at type 7 tokens.
		for (Token[] argument : Token.splitByType(this.arguments, 7))
		{
			// Only an argument that is a single type 3 token is kept as literal text; anything
			// else is compiled as an expression.
			if (argument.length == 1 && argument[0].getType() == 3)
			{
				this.parts.add(argument[0].getText());
			}
			else
			{
				Variable expression = ActionList.compileExpression(argument, script);
				// An argument that does not compile is logged and left out; the line is still
				// written with the other arguments.
				if (expression != null)
					this.parts.add(expression);
				else
					script.getLogger().logDebugText("print: bad argument '" + Token.toText(argument) + "'");
			}
		}
	}

	@Override
	public void execute()
	{
		StringBuilder line = new StringBuilder();

		for (Object part : this.parts)
		{
			// Expressions are evaluated each time the action runs, so the line shows the values
			// current at that moment.
			if (part instanceof Variable)
				line.append(((Variable) part).getText());
			else
				line.append(part);
		}
		this.access.appendAction(this.script.getSurveyName(), line.toString());
	}
}
