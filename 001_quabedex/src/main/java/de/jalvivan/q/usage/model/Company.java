package de.jalvivan.q.usage.model;

import java.util.LinkedList;
import java.util.List;

/**
 * The licensee and the usage counted for it since the last report: the cases, by server and
 * survey. Cases are added while interviews end and taken by the usage tracker, from different
 * threads.
 */
public class Company
{
	private String			name;
	private List<QServer>	servers;

	public Company(String name)
	{
		this.name = name;
		this.servers = new LinkedList<>();
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * Counts the case for the survey on the server; the server and survey are named by host and
	 * name, so cases of the same survey end up in one list.
	 */
	public final synchronized void addUsage(QServer server, Survey survey, QCase qcase)
	{
		// Servers are matched by host, not by object, because restoreUsage passes the servers of
		// another Company.
		QServer known = null;
		for (QServer s : servers)
			if (s.getHost().equals(server.getHost()))
				known = s;
		if (known == null)
		{
			known = new QServer(server.getHost());
			servers.add(known);
		}
		// getSurvey adds the survey the first time it is named, so each name keeps one list of
		// cases.
		known.getSurvey(survey.getName()).getCases().add(qcase);
	}

	/**
	 * Takes the usage counted so far, which this company then no longer holds.
	 *
	 * @return a company of the same name with the usage taken
	 */
	public final synchronized Company takeUsage()
	{
		// The counted servers are moved under the lock. A case added at the same moment lands
		// either in this report or in the next one, never in both.
		Company usage = new Company(name);
		usage.servers.addAll(servers);
		servers.clear();
		return usage;
	}

	/**
	 * Counts again the usage of a report that could not be sent.
	 */
	public final synchronized void restoreUsage(Company usage)
	{
		// Goes through addUsage so the restored cases merge with those counted since the report
		// was taken.
		for (QServer s : usage.servers)
			for (Survey survey : s.getSurveys())
				for (QCase qcase : survey.getCases())
					addUsage(s, survey, qcase);
	}

	public final synchronized boolean isEmpty()
	{
		return servers.isEmpty();
	}
}
