package quabedex.base;

/**
 * Tests whether both sides have the same value. Two values that are not valid are equal if they
 * are of the same kind, so a missing value equals a missing value.
 */
final class EqCondition extends BinaryCondition
{

	EqCondition(quabedex.base.tokenizer.Token[] chunks, quabedex.base.tokenizer.Token[] more, SurveyScript ctx)
	{
		super(chunks, more, ctx);
	}

	@Override
	public final boolean isTrue()
	{
		// Both sides are evaluated on every test, the left side first.
		return isEqual(left.evaluate(), right.evaluate());
	}
}
