package de.jalvivan.q.usage.model;

import java.util.Date;

/**
 * One interview of a survey as the usage counts it: its case number, when it ended, how long it
 * took and whether it was a CATI interview.
 */
public class QCase
{
	private long	caseNumber;
	private boolean	cati;
	/**
	 * When the interview ended; null until setDate is called.
	 */
	private Date	date;

	/**
	 * Whole minutes, at least one.
	 */
	private long	duration;

	/**
	 * Only the case number is set here; cati stays false and duration 0 until the setters are
	 * called.
	 */
	public QCase(long caseNumber)
	{
		this.caseNumber = caseNumber;
	}

	public final long getCaseNumber()
	{
		return caseNumber;
	}

	public final boolean isCati()
	{
		return cati;
	}

	public final void setCati(boolean cati)
	{
		this.cati = cati;
	}

	public final Date getDate()
	{
		return date;
	}

	public final void setDate(Date date)
	{
		this.date = date;
	}

	public final long getDuration()
	{
		return duration;
	}

	public final void setDuration(long duration)
	{
		this.duration = duration;
	}
}
