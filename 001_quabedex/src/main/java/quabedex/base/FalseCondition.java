package quabedex.base;

/**
 * The condition <code>false</code>: never satisfied.
 */
final class FalseCondition extends ListCondition
{
	@Override
	public final boolean isTrue()
	{
		// Whatever the list holds, the result is always false.
		return false;
	}
}
