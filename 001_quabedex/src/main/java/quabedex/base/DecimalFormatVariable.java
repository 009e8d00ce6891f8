package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * A number shown in a format of its own (command
 * <code>decimalformat name = (expression , "pattern")</code>, e.g. <code>(price , "#,##0.00")</code>).
 * The value is that of the expression; as text it is written with the pattern and the script's
 * decimal and grouping separators.
 */
public final class DecimalFormatVariable extends GenericVariable
{
	private Token[] expression;
	private Variable compute;

	DecimalFormatVariable(String name, Token[] definition, SurveyScript script)
	{
		super(name, script);

		this.type = VARTYPE.COMPUTE;

		String pattern = null;
		List<Token[]> parts = Token.splitByType(definition, 7);

		// the pattern is the part that is a single quoted text, the other part the expression
		if (parts.size() == 2)
		{
			// Either part may be the pattern, so ("0.0" , price) is accepted too; the first part
			// that is a single text wins.
			for (int i = 0; i < 2; i++)
			{
				Token[] part = parts.get(i);
				if (part.length == 1 && part[0].getType() == 3)
				{
					pattern = part[0].getText();
					this.expression = parts.get(1 - i);
					break;
				}
			}
		}

		if (pattern != null)
		{
			try
			{
				setFormatting(new Formatting(pattern, script));
			}
			catch (IllegalArgumentException e)
			{
				// With no expression, init compiles nothing and getValue stays empty.
				this.expression = null;
				if (script.getLogger().isDebug())
					script.getLogger().logErrorText(String.format("decimalformat %s: invalid pattern '%s'", name, pattern));
			}
		}
		else
		{
			this.expression = null;
			if (script.getLogger().isDebug())
				script.getLogger().logErrorText("invalid decimalformat definition: " + name);
		}
	}

	@Override
	public void init()
	{
		// Compiles once; later init calls keep the first result.
		if (this.expression != null && this.compute == null)
		{
			this.compute = ComputeParser.compile(this.expression, this.script);
			if (this.compute != null)
				this.compute.init();
		}
	}

	/**
	 * @return the value of the expression
	 */
	@Override
	public NumericValue getValue()
	{
		return this.compute == null ? NumericValue.empty() : this.compute.evaluate();
	}

	@Override
	public void setValue(NumericValue value)
	{
		// The value is never stored; a non-null value is only reported as read-only.
		if (value != null)
			reportReadOnly();
	}

	@Override
	public boolean isExportable()
	{
		return false;
	}
}
