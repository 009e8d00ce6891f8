package de.jalvivan.q.webcati.model;

import java.io.Serializable;

/**
 * One entry of the survey list sent to a web CATI client: name, description and whether the
 * survey is active.
 */
public class Survey implements Serializable
{
	/**
	 * Fixed value; changing it breaks reading of objects serialized with this one.
	 */
	private static final long	serialVersionUID	= 8721340592311748810L;
	private String				name, description;
	/**
	 * False, and the description null, until the setters are called.
	 */
	private boolean				active;

	public Survey(String name)
	{
		this.name = name;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}
}
