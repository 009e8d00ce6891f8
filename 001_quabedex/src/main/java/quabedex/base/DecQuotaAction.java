package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>decquota(QUOTAVAR …)</code>: takes the interview out of the counts of the
 * named quota cells at once, and removes the cells from those noted with the case.
 */
final class DecQuotaAction extends IncQuotaAction
{
	DecQuotaAction(Token[] arguments, SurveyScript script)
	{
		super(arguments, "decquota");
	}

	/**
	 * Subtracts 1 from the counts of the quota cells and removes them from the case's cells.
	 */
	@Override
	protected void count(RessourceAccess access, String[] quotas)
	{
		// The quota counts are changed first, then each name is dropped from the quota names noted
		// for the case.
		access.removeVariables(getScript().getSurveyName(), quotas);

		for (String name : quotas)
			getScript().removeQuotaName(name);
	}
}
