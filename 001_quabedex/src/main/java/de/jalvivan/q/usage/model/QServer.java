package de.jalvivan.q.usage.model;

import java.util.LinkedList;
import java.util.List;

/**
 * A survey server, by its host name, with the surveys whose cases were counted on it.
 */
public class QServer
{
	private String			host;
	private List<Survey>	surveys;

	public QServer(String host)
	{
		this.host = host;
		this.surveys = new LinkedList<>();
	}

	public final String getHost()
	{
		return host;
	}

	public final List<Survey> getSurveys()
	{
		return surveys;
	}

	/**
	 * The survey of the name, which is added if the server has none yet.
	 */
	final Survey getSurvey(String name)
	{
		// Adding only here keeps one entry per name, which Company.addUsage relies on.
		for (Survey s : surveys)
			if (s.getName().equals(name))
				return s;
		Survey s = new Survey(name);
		surveys.add(s);
		return s;
	}
}
