package quabedex.base.reporting;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * The choices the reporting setup of a survey offers: its table files, its quotas and the users
 * that have a reporting filter. The lists start empty and are filled from the survey.
 */
public class ReportingDefaults implements Serializable
{
	/**
	 * Changing the fields while keeping this id breaks reading objects serialized before.
	 */
	private static final long serialVersionUID = -4718861744419553342L;

	/**
	 * The lists are final and handed out live, so callers fill them through the getters.
	 */
	private final List<String> tabFiles = new LinkedList<String>();
	private final List<String> quotas = new LinkedList<String>();
	private final List<String> users = new LinkedList<String>();

	/**
	 * @return the live list of the names of the table files
	 */
	public final List<String> getTabFiles()
	{
		return tabFiles;
	}

	/**
	 * @return the live list of the names of the quotas
	 */
	public final List<String> getQuotas()
	{
		return quotas;
	}

	/**
	 * @return the live list of the user names
	 */
	public final List<String> getUsers()
	{
		return users;
	}
}
