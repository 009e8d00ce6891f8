/*
 * Numeric less-or-equal test over BinaryCondition's two sides; values of different kinds always
 * yield false.
 */
package quabedex.base;

final class LessOrEqualCondition extends BinaryCondition
{

	LessOrEqualCondition(quabedex.base.tokenizer.Token[] chunks, quabedex.base.tokenizer.Token[] more, SurveyScript ctx)
	{
		super(chunks, more, ctx);
	}

	@Override
	public final boolean isTrue()
	{
		boolean lessOrEqual = true;
		
		NumericValue num = left.evaluate();
		NumericValue num2 = right.evaluate();
				
		// by convention: numeric values must be of the same type
		if (num.kind == num2.kind)
		{
			// With matching kinds but an invalid value on either side, the result stays true, e.g.
			// invalid against 4.
			if (num.isValid() && num2.isValid())
			{
				if (!(num.value <= num2.value)) lessOrEqual = false;
			}
		}
		else
		{
			return false;
		}

		return lessOrEqual;		
	}
}
