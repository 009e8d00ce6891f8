package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>set(VARIABLE, EXPRESSION)</code>, also written
 * <code>set(VARIABLE = EXPRESSION)</code>: gives a variable or an array element the value of an
 * expression. A text in quotes sets the text of a text variable or text element (or, for a number
 * variable, the number it reads as); a named variable copies its text into a text variable or text
 * element.
 */
final class SetAction implements Bindable
{
	private final Token[] arguments;

	private Variable target;
	private Variable source;
	private String text;

	SetAction(Token[] arguments, SurveyScript script)
	{
		this.arguments = arguments;
	}

	@Override
	public void bind(SurveyScript script)
	{
		Interpreter logger = script.getLogger();
		// All three are reset first, so a bind that fails leaves target null and execute does
		// nothing.
		this.target = null;
		this.source = null;
		this.text = null;

		// the first separator (',' or '=') ends the target
		int separator = -1;
		for (int i = 0; i < this.arguments.length && separator < 0; i++)
		{
			if (this.arguments[i].getType() == 7 || this.arguments[i].getType() == 8)
				separator = i;
		}

		// A separator at position 0 leaves no target, one at the end leaves no value; e.g. set(x =
		// 5) has it at 1 of 3.
		if (separator <= 0 || separator == this.arguments.length - 1)
		{
			logger.logDebugText("set: bad or missing parameters '" + Token.toText(this.arguments) + "'");
			return;
		}

		Token[] left = Token.tokensBefore(this.arguments, separator);
		Token[] right = Token.tokensAfter(this.arguments, separator);

		Variable variable = ActionList.compileExpression(left, script);
		if (!Variable.isTarget(variable))
		{
			logger.logDebugText("set: invalid target '" + Token.toText(left) + "'");
			return;
		}

		// A single quoted text is kept as it stands; anything else is compiled as an expression.
		if (right.length == 1 && right[0].getType() == 3)
		{
			this.text = right[0].getText();
		}
		else
		{
			this.source = ActionList.compileExpression(right, script);
			if (this.source == null)
				return;
		}
		// The target is set last, only when every step above succeeded.
		this.target = variable;
	}

	@Override
	public void execute()
	{
		if (this.target == null)
			return;

		// Order matters: a literal text wins; a text target takes a variable's text; everything
		// else gets the numeric value.
		if (this.text != null)
			this.target.setValue(this.text);
		else if (holdsText(this.target) && this.source instanceof GenericVariable)
			this.target.setValue(this.source.getText());
		else
			this.target.setValue(this.source.getValue());
	}

	/**
	 * @return whether the variable keeps a text rather than a number
	 */
	private static boolean holdsText(Variable variable)
	{
		return variable instanceof TextVariable || variable instanceof TextElement;
	}
}
