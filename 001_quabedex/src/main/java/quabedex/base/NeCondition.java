package quabedex.base;

/**
 * Tests whether the sides differ: the negation of {@link EqCondition}.
 */
final class NeCondition extends BinaryCondition
{

	NeCondition(quabedex.base.tokenizer.Token[] chunks, quabedex.base.tokenizer.Token[] more, SurveyScript ctx)
	{
		super(chunks, more, ctx);
	}

	@Override
	public final boolean isTrue()
	{
		// Always the opposite of isEqual for the same two values, whatever their states.
		return !isEqual(left.evaluate(), right.evaluate());
	}
}
