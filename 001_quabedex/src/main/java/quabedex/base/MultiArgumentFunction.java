package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Base of the compute functions over a list of values, e.g. <code>max([q1 q2 q3])</code> or
 * <code>max(arr)</code>. The arguments are compiled by {@link #resolve()}; an array argument
 * stands for all of its positions.
 */
abstract class MultiArgumentFunction extends Variable
{
	/** The tokens between the parentheses of the call. */
	protected final Token[] definition;

	/** The compiled arguments, in order; empty before {@link #resolve()}. */
	protected List<Variable> arguments;

	/**
	 * Guards against compiling twice, which would append every argument again.
	 */
	private boolean resolved;

	MultiArgumentFunction(Token[] definition, SurveyScript script)
	{
		super(script);

		this.definition = definition;
		this.arguments = new LinkedList<Variable>();
	}

	@Override
	public void resolve()
	{
		if (this.resolved)
			return;
		// Set before parsing, so any further call returns at once, even one made while the
		// arguments are still being compiled.
		this.resolved = true;

		for (Variable[] entry : ComputeParser.parseTokenList(this.definition, this.script, true))
		{
			// Only the first variable of each entry is used.
			Variable variable = entry[0];

			if (variable instanceof ArrayVariable)
			{
				ArrayVariable array = (ArrayVariable) variable;

				// Positions run from 1 to size, and each becomes its own argument: max(arr) over 3
				// positions gets 3 arguments.
				for (int i = 1; i <= array.size(); i++)
					this.arguments.add(new ArrayElement(array, Token.tokenize(Integer.toString(i)), this.script));
			}
			else
				this.arguments.add(variable);
		}

		// An empty list is only logged, and only in debug mode.
		if (this.arguments.isEmpty() && this.script.getLogger().isDebug())
			this.script.getLogger().logErrorText("function without arguments: " + Token.toText(this.definition));
	}
}
