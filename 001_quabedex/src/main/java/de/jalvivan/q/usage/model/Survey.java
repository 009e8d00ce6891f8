package de.jalvivan.q.usage.model;

import java.util.LinkedList;
import java.util.List;

/**
 * A survey of a server with the cases counted for it.
 */
public class Survey
{
	private String		name;
	private List<QCase>	cases;

	public Survey(String name)
	{
		this.name = name;
		this.cases = new LinkedList<>();
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * This is the live list; Company.addUsage adds cases to it directly.
	 */
	public final List<QCase> getCases()
	{
		return cases;
	}
}
