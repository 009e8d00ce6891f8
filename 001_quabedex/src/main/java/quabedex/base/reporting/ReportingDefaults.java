package quabedex.base.reporting;

import java.util.LinkedList;
import java.util.List;

/**
 * What can be chosen in the reporting setup of a survey: its table files, its quotas and its
 * users.
 */
public class ReportingDefaults
{
	private final List<String> tabFiles = new LinkedList<String>();
	private final List<String> quotas = new LinkedList<String>();
	private final List<String> users = new LinkedList<String>();

	public final List<String> getTabFiles()
	{
		return tabFiles;
	}

	public final List<String> getQuotas()
	{
		return quotas;
	}

	public final List<String> getUsers()
	{
		return users;
	}
}
