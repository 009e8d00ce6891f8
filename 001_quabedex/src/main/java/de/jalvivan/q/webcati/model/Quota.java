package de.jalvivan.q.webcati.model;

import java.io.Serializable;

/**
 * A quota target sent by a web CATI client to change a quota; quotas are matched by name only.
 */
public class Quota implements Serializable
{
	/**
	 * Fixed value; changing it breaks reading of objects serialized with this one.
	 */
	private static final long	serialVersionUID	= 3154702873611284207L;
	private String				name;
	/**
	 * The constructor leaves the target at 0.
	 */
	private int					target;

	public Quota(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return name;
	}

	public final int getTarget()
	{
		return target;
	}

	/**
	 * Two quotas are equal when their names are equal; the target plays no part.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof Quota))
			return false;
		String othername = ((Quota)obj).name;
		// Two quotas without a name are equal to each other.
		return (name == null) ? (othername == null) : name.equals(othername);
	}

	@Override
	public int hashCode()
	{
		// Built from the name only, to match equals. Change both together, or hash sets and maps
		// will stop finding quotas.
		return (name == null) ? 0 : name.hashCode();
	}
}
