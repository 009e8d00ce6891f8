/*
 * Indexed access into an array variable, usable as a readable value and as an assignable
 * reference. The index is an expression compiled at construction, resolved in resolve and
 * evaluated anew on every read, write or text access.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

final class ArrayElement extends Variable
{
	private ArrayVariable array;
	private Variable      indexExpr;

	ArrayElement(ArrayVariable inVariable,Token[] inParseTree,
	             SurveyScript inScript)
	{
		super(inScript);

		array = inVariable;
		indexExpr = ComputeParser.compile(inParseTree,inScript);

		// When the index compiles to an ExpressionVariable it is evaluated once here, so in debug
		// mode a missing index is reported at parse time.
		if (indexExpr instanceof ExpressionVariable)
		{
			int     index;
			Interpreter logger;

			index = (int)indexExpr.evaluate().value;
			logger = inScript.getLogger();

			if (logger.isDebug())
			{
				if (!array.hasIndex(index))
				{
					logger.logErrorText(String.format("Array-Access: Non-existent index [%d] for '%s'",index,array.name));
				}
			}
		}
	}

	/**
	 * Resolves the index expression, as the operations do with their operands.
	 */
	@Override
	public void resolve()
	{
		indexExpr.resolve();
	}

	@Override
	public NumericValue evaluate()
	{
		double arrayIndex;

		arrayIndex = indexExpr.evaluate().value;

		// The small offset keeps a value like 2.9999 from truncating to 2; reads add 0.001 while
		// setValue and getText add 0.1, so 2.95 reads index 2 but writes index 3.
		return new NumericValue(array.getValue((int)(arrayIndex + 1E-3)));
	}

	@Override
	public void setValue(NumericValue inValue)
	{
		int arrayIndex;

		arrayIndex = (int)(indexExpr.evaluate().value + 0.1);
		array.setValue(inValue,arrayIndex);
	}

	/**
	 * Marks this element as an assignable target, which setValue serves.
	 */
	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public String getText()
	{
		int arrayIndex;

		arrayIndex = (int)(indexExpr.evaluate().value + 0.1);
		return array.getStringValue(arrayIndex);

	}
}
