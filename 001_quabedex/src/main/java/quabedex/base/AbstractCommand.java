/*
 * Base for commands that act on one array variable: the constructor keeps the name, argument
 * tokens and script, bind compiles the arguments into the target variable, and subclasses reach
 * the array through getTargetData in execute. bind must run first, since variable stays null until
 * then.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Base class for compute scripting commands that operate on a target array.
 */
/*package visible*/
abstract class AbstractCommand implements Bindable
{
	private SurveyScript context;
	protected Token[] arguments;
	protected String name;
	protected Variable variable;

	/**
	 * Returns null when nothing was bound or the variable is undefined; for an indexed element the
	 * whole array behind it is the target.
	 */
	protected final DataArray getTargetData()
	{
		if (variable == null)
			return null;

		if (!variable.isDefined())
			return null;

		if (variable instanceof ArrayAccessVariable)
			return (DataArray) ((ArrayAccessVariable) variable).getArray();
		else
			return (DataArray) variable;
	}

	AbstractCommand(String name, Token[] arguments, SurveyScript context)
	{
		this.context = context;
		this.arguments = arguments;
		this.name = name;
	}

	@Override
	public void bind(SurveyScript context)
	{
		variable = ComputeParser.compile(arguments, context);
		checkAssignable();
	}

	protected void checkAssignable()
	{
		if (context.getLogger().isDebug())
			if (!Variable.isAssignable(variable))
			{
				context.getLogger().logErrorText(
				        name + ": you need to use an assignable array '"
				                + Token.toText(arguments)
				                + "'");
			}
	}

}
