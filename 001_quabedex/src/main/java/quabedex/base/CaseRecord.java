package quabedex.base;

/**
 * A stored case as it is shown read-only: its defines, its whitelist and its respondent id.
 */
public class CaseRecord
{
	private final SurveyInfo info;

	/**
	 * The getters read the info on each call, so later changes to it show through.
	 */
	public CaseRecord(SurveyInfo info)
	{
		this.info = info;
	}

	public final SurveyInfo getInfo()
	{
		return info;
	}

	/**
	 * @return the defines of the case, separated by blanks
	 */
	public final String getFlags()
	{
		// Missing defines give an empty text, never null.
		return info.getDefines() == null ? "" : info.getDefines();
	}

	/**
	 * @return the whitelist the case ran with
	 */
	public final String getMode()
	{
		return info.getWhitelist();
	}

	/**
	 * @return the respondent id of the case
	 */
	public final String getTemplate()
	{
		return info.getRespId();
	}
}
