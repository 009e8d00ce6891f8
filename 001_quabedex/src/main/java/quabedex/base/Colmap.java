package quabedex.base;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Ordered map of column definitions keyed by name, built from a line file with one definition per
 * line and written back as such a table.
 */
public class Colmap extends LinkedHashMap<String, ColumnDefinition>
{
	private static final long	serialVersionUID	= -7023664658832726598L;

	public Colmap()
	{
		super();
	}

	public Colmap(LineFile inFile)
	{
		// A null or empty file gives an empty map; rewind makes reading start at the first line.
		if ((inFile == null) || inFile.isEmpty())
		{
			return;
		}
		inFile.rewind();
		while (inFile.hasNextLine())
		{
			add(inFile.nextLine());
		}
	}

	public final void add(String inAttributes)
	{
		ColumnDefinition col = new ColumnDefinition(inAttributes);

		// A repeated name replaces the earlier definition but keeps its first position, since
		// LinkedHashMap order ignores re-insertion.
		put(col.getName(), col);
	}

	/**
	 * Counts keys in insertion order; e.g. keys a, b, c give indexOf("c") = 2, and an unknown name
	 * gives -1.
	 */
	public final int indexOf(String inName)
	{
		int result = -1;
		Iterator<String> itr = keySet().iterator();
		String key;

		while (itr.hasNext())
		{
			key = itr.next();
			result++;

			if (key.equals(inName))
			{
				return result;
			}
		}

		return -1;
	}

	public final LineFile toTable()
	{
		LineFile result = new LineFile();

		for (Iterator<ColumnDefinition> itr = values().iterator(); itr.hasNext();)
		{
			result.addLine(itr.next().toString());
		}

		return result;
	}
}
