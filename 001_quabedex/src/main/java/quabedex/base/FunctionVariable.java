package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Base of the compute functions over one argument expression, e.g. <code>round(x)</code>. The
 * argument is compiled by {@link #resolve()}, once the whole script is known.
 */
abstract class FunctionVariable extends Variable
{
	/** The tokens between the parentheses of the call. */
	protected final Token[] definition;

	/** The compiled argument; <code>null</code> before {@link #resolve()} or if it is invalid. */
	protected Variable argument;

	FunctionVariable(Token[] definition, SurveyScript script)
	{
		super(script);

		this.definition = definition;
	}

	/**
	 * Compiles and resolves the argument. An invalid argument is reported by the compiler and
	 * leaves {@link #argument} <code>null</code>.
	 */
	@Override
	public void resolve()
	{
		// A compiled argument is kept and not compiled again. An empty definition is never
		// compiled. A failed compile leaves argument null and is tried again on the next call.
		if (this.argument == null && this.definition != null && this.definition.length > 0)
		{
			this.argument = ComputeParser.compile(this.definition, this.script);

			if (this.argument != null)
				this.argument.resolve();
		}
	}
}
