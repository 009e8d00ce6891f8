/*
 * Name and value pair whose equality, hash and sort order depend on the name alone, so entities
 * with equal names but different values count as the same entry.
 */
package quabedex.base;

import java.io.Serializable;

public class DataEntity implements Serializable, Comparable, NamedEntry
{
	private static final long	serialVersionUID	= -7313816174948670149L;
	private String				name, value;

	public DataEntity()
	{
		super();
	}

	public DataEntity(String inName, String inValue)
	{
		name = inName;
		value = inValue;
	}

	@Override
    public final String getName()
	{
		return name;
	}

	public final void setName(String inName)
	{
		name = inName;
	}

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String inValue)
	{
		value = inValue;
	}

	@Override
	public String toString()
	{
		// Renders as name=value, e.g. a=1.
		return name + "=" + value;
	}

	@Override
	public boolean equals(Object inObject)
	{
		DataEntity inItem;

		if (!(inObject instanceof DataEntity))
		{
			return false;
		}
		inItem = (DataEntity) inObject;
		// A null name on the argument throws here, while hashCode maps a null name to 0.
		return inItem.name.equals(name);
	}

	@Override
	public int hashCode()
	{
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public int compareTo(Object inObject)
	{
		DataEntity inItem = (DataEntity) inObject;
		// Takes a raw Object: a non-DataEntity argument throws ClassCastException, and a null name
		// throws too.
		return name.compareTo(inItem.name);
	}
}
