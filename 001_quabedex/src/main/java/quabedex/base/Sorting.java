package quabedex.base;

/**
 * A sort order of a quota list request: the attribute (name, desc, current or target) and the
 * direction (asc or desc).
 */
public class Sorting
{
	/**
	 * Neither field is checked here; either may be null.
	 */
	private String attribute;
	private String direction;

	public final String getAttribute()
	{
		return attribute;
	}

	public final String getDirection()
	{
		return direction;
	}
}
