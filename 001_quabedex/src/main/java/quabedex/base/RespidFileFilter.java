package quabedex.base;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the data files of one respid, completed or broken off
 * (<code>survey#respid#lfd#stamp#cmpl.dat</code> or <code>…#brk.dat</code>); superseded break
 * files (<code>brk.dat_</code>) are left out.
 */
final class RespidFileFilter implements FileFilter
{
	private final String respid;

	RespidFileFilter(String respid)
	{
		this.respid = respid;
	}

	@Override
	public boolean accept(File file)
	{
		if (!file.isFile())
			return false;

		// Limit -1 keeps trailing empty parts, so a name with an extra or trailing "#" has more
		// than five parts and is rejected.
		final String[] parts = file.getName().split("#", -1);
		// The respid must match exactly, case included; "brk.dat_" fails the equals and is left
		// out.
		return parts.length == 5 && parts[1].equals(respid)
				&& (parts[4].equals("cmpl.dat") || parts[4].equals("brk.dat"));
	}
}
