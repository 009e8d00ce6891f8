package de.jalvivan.q.webcati.model;

import java.io.Serializable;

/**
 * Name and title of one screen of a survey script, as listed for a web CATI client.
 */
public class Screen implements Serializable
{
	/**
	 * Fixed value; changing it breaks reading of objects serialized with this one.
	 */
	private static final long	serialVersionUID	= -2205815390260913516L;
	/**
	 * The class has no getters; the fields are carried only in its serialized form.
	 */
	private String				name, title;

	public Screen(String name, String title)
	{
		this.name = name;
		this.title = title;
	}
}
