package quabedex.base;

/**
 * One sort key of a list request, read from JSON: the attribute to sort by and the direction,
 * "asc" or "desc".
 */
public class Sorting
{
	private String	attribute, direction;

	public final String getAttribute()
	{
		return attribute;
	}

	public final String getDirection()
	{
		return direction;
	}
}
