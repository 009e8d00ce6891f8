package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * A quota cell (command <code>quotavar name = condition</code>). The respondent falls into the
 * cell while the condition holds ({@link #isActive()}); when the interview is completed the names
 * of the active cells are saved and counted by the quota list. The value of the variable is the
 * number of completed interviews counted in the cell, read from the quota list once per interview.
 */
public final class QuotaVariable extends GenericVariable
{
	private final ConditionExpression condition;

	/** The cell in the quota list, read on first use. */
	private QuotaEntity entity;
	private boolean loaded;

	QuotaVariable(Token[] row, SurveyScript script)
	{
		super(row[1].getText(), script);

		// The definition needs the type 8 token in third place and at least one token after it for
		// the condition.
		if (row.length > 3 && row[2].getType() == 8)
			this.condition = new ConditionExpression(Token.tokensAfter(row, 2));
		else
		{
			// without the "=" the condition never holds
			this.condition = new ConditionExpression("1 eq 2");
			if (script.getLogger().isDebug())
				script.getLogger().logErrorText("invalid quotavar definition: " + Token.toText(row));
		}
	}

	@Override
	public void init()
	{
		this.condition.init(this.script);
	}

	/**
	 * @return whether the respondent falls into the cell
	 */
	public boolean isActive()
	{
		return this.condition.evaluate();
	}

	/**
	 * @return the cell in the quota list, or <code>null</code> if the list does not have it
	 */
	private QuotaEntity getEntity()
	{
		if (!this.loaded)
		{
			// Set before the search, so a cell the quota list lacks is searched for only once and
			// stays null.
			this.loaded = true;

			for (QuotaEntity quota : this.script.getRessources().getQuotas(this.script.getSurveyName()))
			{
				// The first entry with the same name wins.
				if (this.name.equals(quota.getName()))
				{
					this.entity = quota;
					break;
				}
			}
		}
		return this.entity;
	}

	/**
	 * @return the number of completed interviews in the cell; 0 if the quota list does not have it
	 */
	@Override
	public NumericValue getValue()
	{
		QuotaEntity quota = getEntity();
		return new NumericValue(quota == null ? 0 : quota.current);
	}

	/**
	 * @return the number of interviews the cell should get; 0 if the quota list does not have it
	 */
	public int getTarget()
	{
		QuotaEntity quota = getEntity();
		return quota == null ? 0 : quota.target;
	}

	/**
	 * @return whether the cell still takes interviews: it has fewer than its target
	 */
	public boolean isOpen()
	{
		QuotaEntity quota = getEntity();
		// A cell the quota list does not have counts as closed, so a group holding it fails while
		// the respondent is in it.
		return quota != null && quota.isOpen();
	}

	@Override
	public void setValue(NumericValue value)
	{
		// A null value is ignored silently; any other value is reported and not stored.
		if (value != null)
			reportReadOnly();
	}

	@Override
	public boolean isExportable()
	{
		return false;
	}
}
