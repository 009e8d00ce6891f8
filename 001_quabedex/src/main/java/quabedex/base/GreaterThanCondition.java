/*
 * Numeric greater-than test over BinaryCondition's two sides: true only when both evaluate valid
 * and the left value strictly exceeds the right.
 */
package quabedex.base;

/**
 * Tests whether the left side is greater than the right side.
 */
final class GreaterThanCondition extends BinaryCondition
{

	GreaterThanCondition(quabedex.base.tokenizer.Token[] chunks, quabedex.base.tokenizer.Token[] more, SurveyScript ctx)
	{
		super(chunks, more, ctx);
	}

	@Override
	public final boolean isTrue()
	{
		boolean greaterThan = true;

		NumericValue num = left.evaluate();
		NumericValue num2 = right.evaluate();
		
		// An invalid value on either side yields false; equal values such as 3 and 3 also yield
		// false.
		if (num.isValid() && num2.isValid())
		{
			if (!(num.value > num2.value))
				greaterThan = false;
		}
		else
		{
			greaterThan = false;
		}


		return greaterThan;		
	}	
}
