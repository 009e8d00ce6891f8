package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Script action <code>loadarray(ARRAY = VARIABLE …)</code>: assigns the values of a list of
 * variables (plain or indexed array elements) to the target array, from its first position.
 */
class ListAssignCommand extends AbstractCommand
{
	protected List<Variable> variables;

	ListAssignCommand(String name, Token[] args, SurveyScript context)
	{
		super(name, args, context);
	}

	@Override
	public final void bind(SurveyScript context)
	{
		Token[] left, right;
		String varName;

		Interpreter logger = context.getLogger();

		// Splits at the assign token (type 8) into the target array and the list of source names.
		List<Token[]> parts = Token.splitByType(arguments, 8, 2);

		if (parts.size() < 2)
		{
			if (logger.isDebug())
				logger.logErrorText(name + ": missing assign ('=') token");
			return;
		}

		left = parts.get(0);
		variable = ComputeParser.compile(left, context);
		checkAssignable();

		// Each bind rebuilds the list, so binding twice never duplicates entries.
		variables = new LinkedList<Variable>();

		right = parts.get(1);

		for (int i = 0; i < right.length; i++)
		{
			varName = right[i].getText();

			Variable countVariable = null;
			countVariable = context.findVariable(varName);

			// an unknown name followed by a compound token is an indexed array access
			if (countVariable == null && right.length > i + 1 && right[i + 1].getType() == 5)
			{
				i++;
				DefinitionRef countDef = context.getVarArray(varName);
				if (countDef != null)
				{
					Token[] subTokens = ((CompoundToken) right[i]).getTokens();
					countVariable = new ArrayAccessVariable(countDef, subTokens, context);
				}
			}

			if (countVariable != null)
				variables.add(countVariable);
			else if (logger.isDebug())
				logger.logErrorText(name + ": unknown variable '" + varName + "'");
		}
	}

	@Override
	public void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			array.assignVariables(variables, false);
		}
	}
}
