package quabedex.base;

import java.util.Collection;

/**
 * The condition <code>validquotavars</code>: satisfied if every quota cell the respondent falls
 * into still takes interviews, i.e. no active cell has reached its target.
 */
final class ValidQuotaVarsCondition extends QuotaCondition
{
	private Collection<QuotaVariable> quotas;

	@Override
	public final void init(SurveyScript script)
	{
		this.quotas = script.getQuotaVars().values();
	}

	@Override
	public final boolean isTrue()
	{
		// With no quota variables, or none active, the condition is satisfied; inactive cells are
		// skipped even when full.
		for (QuotaVariable quota : this.quotas)
		{
			if (quota.isActive() && !quota.isOpen())
				return false;
		}

		return true;
	}
}
