package quabedex.base;

/**
 * The condition <code>true</code>: always satisfied.
 */
final class TrueCondition extends ListCondition
{
	@Override
	public final boolean isTrue()
	{
		// Does not depend on the interview, so it needs no init or state.
		return true;
	}
}
