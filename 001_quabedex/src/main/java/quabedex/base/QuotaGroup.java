package quabedex.base;

import java.util.LinkedList;
import java.util.List;

/**
 * A group of quota cells, e.g. the age groups of a quota plan (command
 * <code>quotagroup name = (cell1 cell2 …)</code>, or <code>quotagroup name begin</code> … 
 * <code>quotagroup end</code> around the quotavar and prequotavar commands of its cells).
 * <br>
 * Used as a condition, the group holds when the respondent falls into at least one of its cells
 * and every cell the respondent falls into still takes interviews.
 */
public final class QuotaGroup extends QuotaCondition
{
	private final String name;
	private final SurveyScript script;

	/** Names of the cells listed in the command; looked up on first use. */
	private String[] memberNames;

	private final List<QuotaVariable> quotas = new LinkedList<QuotaVariable>();
	private final List<PreQuotaVariable> preQuotas = new LinkedList<PreQuotaVariable>();

	/**
	 * A group listing its cells by name.
	 * 
	 * @param name name of the group
	 * @param members the cell names, separated by blanks or commas
	 */
	QuotaGroup(String name, String members, SurveyScript script)
	{
		this.name = name;
		this.script = script;
		// Splits on runs of blanks and commas: " a, b  c " gives a, b, c; an empty text gives one
		// empty name, which resolveMembers skips.
		this.memberNames = members == null ? new String[0] : members.trim().split("[\\s,]+");
	}

	/**
	 * A group whose cells are added while the script is read.
	 */
	QuotaGroup(SurveyScript script, String name)
	{
		this.name = name;
		this.script = script;
		// No names to look up; cells come in through add while the script is read.
		this.memberNames = null;
	}

	public String getName()
	{
		return this.name;
	}

	public void add(QuotaVariable quota)
	{
		this.quotas.add(quota);
	}

	public void add(PreQuotaVariable preQuota)
	{
		this.preQuotas.add(preQuota);
	}

	/**
	 * Looks up the cells listed by name; names that are no quota cell are reported in debug mode.
	 */
	private void resolveMembers()
	{
		if (this.memberNames == null)
			return;

		for (String member : this.memberNames)
		{
			if (member.isEmpty())
				continue;

			GenericVariable variable = this.script.findVariable(member);
			if (variable instanceof QuotaVariable)
				add((QuotaVariable) variable);
			else if (variable instanceof PreQuotaVariable)
				add((PreQuotaVariable) variable);
			else if (this.script.getLogger().isDebug())
				this.script.getLogger().logErrorText(String.format("quotagroup %s: unknown quotavar %s", this.name, member));
		}
		// Cleared so the lookup runs only once, whether init or isTrue gets here first.
		this.memberNames = null;
	}

	@Override
	public void init(SurveyScript script)
	{
		resolveMembers();
	}

	@Override
	public boolean isTrue()
	{
		// Also resolves here for the case that init has not run; after the first lookup this does
		// nothing.
		resolveMembers();

		boolean inGroup = false;

		for (QuotaVariable quota : this.quotas)
		{
			if (quota.isActive())
			{
				// One active cell that has reached its target fails the whole group, even if other
				// active cells are open.
				if (!quota.isOpen())
					return false;
				inGroup = true;
			}
		}

		// the counts of pre-quota cells are kept by the CATI address management, which only
		// hands out addresses of open cells
		for (PreQuotaVariable preQuota : this.preQuotas)
		{
			if (preQuota.isActive())
				inGroup = true;
		}

		// False when the respondent falls into no cell, and always for a group without cells.
		return inGroup;
	}
}
