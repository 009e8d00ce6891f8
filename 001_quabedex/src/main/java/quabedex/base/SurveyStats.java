package quabedex.base;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Participation statistics of a survey, counted from its survey log (<code>surveylog.lst</code>,
 * one {@link ScriptEvent} a line, the case id as target): how many cases took part, how many
 * were completed and cancelled, and at which screen. The last event of a case gives its state; a
 * resume after a cancel makes it running again. Commented events (cases taken out of the
 * statistics) are not counted.
 * <p>
 * The labels of the counts come from <code>surveystats.cfg</code>, a properties file with the
 * keys <code>completed</code>, <code>started</code>, <code>aborted</code>, <code>total</code> and
 * <code>summary</code>.
 */
public final class SurveyStats
{
	/**
	 * Only the last event of a case counts: start, cancel at S5, resume leaves the case running
	 * and not among the cancelled.
	 */
	private static final int RUNNING = 0;
	private static final int CANCELLED = 1;
	private static final int COMPLETED = 2;

	private final Properties labels = new Properties();

	/**
	 * State and screen of each case, by case id, in the order the cases first appear.
	 */
	private final Map<String, CaseState> cases = new LinkedHashMap<String, CaseState>();

	/**
	 * @param config content of surveystats.cfg, <code>null</code> if there is none
	 */
	public SurveyStats(LineFile config)
	{
		if (config == null)
			return;

		try
		{
			// Properties parses key=value text, so the lines are joined back into one text.
			labels.load(new StringReader(String.join("\n", config.getLines())));
		}
		catch (IOException e)
		{
			// a string reader does not fail
		}
	}

	/**
	 * Counts the events of a survey log.
	 * 
	 * @param log lines of surveylog.lst
	 */
	public void addStats(LineFile log)
	{
		for (String line : log.getLines())
		{
			if (line.trim().length() == 0)
				continue;

			final ScriptEvent event = new ScriptEvent(line);
			// Commented events and events without a case id neither count nor add the case.
			if (event.isCommented() || event.getTarget() == null)
				continue;

			// type 0 is an unknown event word
			final int type = event.getType();
			// Other types are skipped before the lookup below, so they never make a case a
			// participant.
			if (type < 1 || type > 4)
				continue;

			// The first counted event of a case fixes its place, and so the order of the screens
			// listed.
			CaseState state = cases.get(event.getTarget());
			if (state == null)
				cases.put(event.getTarget(), state = new CaseState());

			if (type == 2 || type == 4)
			{
				// cancel or finish: the argument is the screen
				state.state = (type == 2) ? CANCELLED : COMPLETED;
				// A later resume keeps this screen but sets the state to running, so the screen is
				// no longer read for that case.
				state.screen = event.getArgument();
			}
			else
			{
				// start or resume
				state.state = RUNNING;
			}
		}
	}

	/**
	 * @return number of cases in the log
	 */
	public int getParticipantCount()
	{
		return cases.size();
	}

	/**
	 * @return number of cases cancelled last
	 */
	public int getCancelCount()
	{
		return countState(CANCELLED);
	}

	/**
	 * @return number of completed cases
	 */
	public int getCompleteCount()
	{
		return countState(COMPLETED);
	}

	/**
	 * @return started, completed and cancelled cases, each of all participants
	 */
	public Iterator<StatisticsEntry> getScreens()
	{
		final int total = getParticipantCount();
		final List<StatisticsEntry> result = new LinkedList<StatisticsEntry>();
		// All three rows are shares of all participants, e.g. 30 completed of 40 gives 75%.
		result.add(new StatisticsEntry(label("started", "Started"), total, total));
		result.add(new StatisticsEntry(label("completed", "Completed"), getCompleteCount(), total));
		result.add(new StatisticsEntry(label("aborted", "Cancelled"), getCancelCount(), total));
		return result.iterator();
	}

	/**
	 * @return the screens the cancelled cases stopped at, with their share of all cancelled cases
	 */
	public Iterator<StatisticsEntry> getCancelScreens()
	{
		return countScreens(CANCELLED);
	}

	/**
	 * @return the screens the completed cases ended at, with their share of all completed cases
	 */
	public Iterator<StatisticsEntry> getCompleteScreens()
	{
		return countScreens(COMPLETED);
	}

	/**
	 * @return label of the completed cases, <code>null</code> if not configured
	 */
	public String getCompleted()
	{
		return labels.getProperty("completed");
	}

	/**
	 * @return label of the started cases, <code>null</code> if not configured
	 */
	public String getStarted()
	{
		return labels.getProperty("started");
	}

	/**
	 * @return label of the cancelled cases, <code>null</code> if not configured
	 */
	public String getAborted()
	{
		return labels.getProperty("aborted");
	}

	/**
	 * @return label of the total, <code>null</code> if not configured
	 */
	public String getTotal()
	{
		return labels.getProperty("total");
	}

	/**
	 * @return label of the summary, <code>null</code> if not configured
	 */
	public String getSummary()
	{
		return labels.getProperty("summary");
	}

	private String label(String key, String fallback)
	{
		final String value = labels.getProperty(key);
		// A blank label falls back to the default too; the getters below give the raw value, or
		// null.
		return (value == null || value.trim().length() == 0) ? fallback : value;
	}

	private int countState(int state)
	{
		int count = 0;
		for (CaseState next : cases.values())
		{
			if (next.state == state)
				count++;
		}
		return count;
	}

	private Iterator<StatisticsEntry> countScreens(int state)
	{
		final Map<String, Integer> screens = new LinkedHashMap<String, Integer>();
		for (CaseState next : cases.values())
		{
			if (next.state == state)
			{
				final Integer count = screens.get(next.screen);
				// Screens are listed in the order the first case at each one appears.
				screens.put(next.screen, count == null ? 1 : count + 1);
			}
		}

		// The base is the cases in this state, not all participants: 3 of 12 cancelled cases at S4
		// give 25%.
		final int total = countState(state);
		final List<StatisticsEntry> result = new LinkedList<StatisticsEntry>();
		for (Map.Entry<String, Integer> entry : screens.entrySet())
		{
			result.add(new StatisticsEntry(entry.getKey(), entry.getValue(), total));
		}
		return result.iterator();
	}

	/**
	 * Where a case stands after the events read so far.
	 */
	private static final class CaseState
	{
		int state;
		String screen;
	}
}
