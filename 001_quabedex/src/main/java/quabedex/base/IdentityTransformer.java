package quabedex.base;

/**
 * Leaves the text as it is.
 */
final class IdentityTransformer extends StringTransform
{
	/**
	 * Returns the very same string, null included.
	 */
	@Override
	public String apply(String text)
	{
		return text;
	}
}
