package quabedex.base;

/**
 * Tests whether the left side is greater than or equal to the right side.
 */
final class GreaterOrEqualCondition extends BinaryCondition
{

	GreaterOrEqualCondition(quabedex.base.tokenizer.Token[] chunks, quabedex.base.tokenizer.Token[] more, SurveyScript ctx)
	{
		super(chunks, more, ctx);
	}

	@Override
	public final boolean isTrue()
	{
		boolean greaterOrEqual = true;

		NumericValue num = left.evaluate();
		NumericValue num2 = right.evaluate();

		// as with le: numeric values must be of the same type
		if (num.kind == num2.kind)
		{
			// If either side is not valid, the condition holds.
			if (num.isValid() && num2.isValid())
			{
				if (!(num.value >= num2.value)) greaterOrEqual = false;
			}
		}
		else
		{
			return false;
		}

		return greaterOrEqual;
	}
}
