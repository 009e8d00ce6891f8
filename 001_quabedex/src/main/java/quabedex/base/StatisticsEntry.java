package quabedex.base;

/**
 * One row of the survey statistics: a label (a screen or a kind of count), the number of cases
 * and their share of the cases the table is counted over.
 */
public final class StatisticsEntry
{
	private final String label;
	private final int count;
	private final int base;

	/**
	 * @param label the row's label
	 * @param count number of cases
	 * @param base number of cases the share is taken of
	 */
	public StatisticsEntry(String label, int count, int base)
	{
		this.label = label;
		this.count = count;
		this.base = base;
	}

	public String getLabel()
	{
		return label;
	}

	public int getCount()
	{
		return count;
	}

	/**
	 * @return the share in percent, 0 when there are no cases to take it of
	 */
	public double getPercent()
	{
		// E.g. 3 cases of 12 give 25.0; a base of 0 gives 0 instead of dividing by zero.
		return base == 0 ? 0.0 : count * 100.0 / base;
	}
}
