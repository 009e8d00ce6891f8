package quabedex.base;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List of named entries in insertion order, with lookup by name. When several entries share a
 * name the first one is found.
 */
public class DataEntityList extends ArrayList<NamedEntry>
{
	private static final long serialVersionUID = 4622047251309516381L;

	public DataEntityList()
	{
		super();
	}

	public DataEntityList(Collection<? extends NamedEntry> entries)
	{
		super(entries);
	}

	/**
	 * @param name the name to look for
	 * @return the first entry with this name, typed as the caller expects, or <code>null</code>
	 */
	@SuppressWarnings("unchecked")
	public final <T extends NamedEntry> T get(String name)
	{
		// The cast is unchecked: a caller expecting the wrong type gets a ClassCastException where
		// the result is assigned, not here.
		if (name == null)
			return null;

		for (NamedEntry entry : this)
		{
			if (entry != null && name.equals(entry.getName()))
				return (T) entry;
		}
		return null;
	}

	/**
	 * @param name the name to look for
	 * @return whether an entry with this name exists
	 */
	public final boolean contains(String name)
	{
		// A String argument resolves to this method, which matches by name, not to
		// ArrayList.contains(Object).
		return get(name) != null;
	}
}
