package quabedex.base;

/**
 * Summary of the break file of a case (<code>…#brk.dat</code>): who, which case, when last
 * saved, the file and how often the case was broken off. Two headers of the same respid and
 * case (lfd) are equal, so a superseded break file (<code>brk.dat_</code>) is counted with the
 * current one.
 */
public class Header
{
	public String respId;
	public String id;
	public String endDate;
	public String fileName;
	public int breaks;

	public Header()
	{
	}

	@Override
	public boolean equals(Object inObject)
	{
		if (!(inObject instanceof Header))
			return false;

		final Header other = (Header) inObject;
		// Only respid and id count; end date, file name and breaks are ignored. hashCode uses the
		// same two fields, so equal headers share a hash.
		return same(respId, other.respId) && same(id, other.id);
	}

	@Override
	public int hashCode()
	{
		return (respId == null ? 0 : respId.hashCode()) * 31 + (id == null ? 0 : id.hashCode());
	}

	private static boolean same(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}
}
