package quabedex.base;

/**
 * Tests whether the left side is less than the right side.
 */
final class LessThanCondition extends BinaryCondition
{

	LessThanCondition(quabedex.base.tokenizer.Token[] chunks, quabedex.base.tokenizer.Token[] more, SurveyScript ctx)
	{
		super(chunks, more, ctx);
	}

	@Override
	public final boolean isTrue()
	{
		// The comparison is strict: equal values give false.
		NumericValue num = left.evaluate();
		NumericValue num2 = right.evaluate();

		// If either side is invalid the result is false.
		if (num.isValid() && num2.isValid())
			return num.value < num2.value;

		return false;
	}
}
