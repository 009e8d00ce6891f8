package quabedex.base;

/**
 * Progress of an interview: the position of the current page in the sequence of pages of the
 * script and the number of pages in all (<code>pbarmax</code>, else the number of screens of block
 * main). Screens skipped by a filter move the position on as if they had been shown
 * (<code>autochangepbar</code>), and a page template sets the value a full bar shows
 * ({@link #setTotal(int)}), so a page shows its position times {@link #getStepWidth()}.
 */
public final class ProgressBar
{
	/** Width of the bar in pixels. */
	private int size;

	/** Number of pages in all. */
	private int max;

	/** Position of the current page, counted from 1. */
	private int position;

	/** The value a full bar shows. */
	private int total = 100;

	public ProgressBar()
	{
	}

	/**
	 * @param size width of the bar in pixels
	 */
	public void setSize(int size)
	{
		this.size = size;
	}

	/**
	 * @param max the number of pages in all
	 */
	public void setMax(int max)
	{
		this.max = max;
	}

	/**
	 * @param total the value a full bar shows, e.g. 100 for percent
	 */
	public void setTotal(int total)
	{
		this.total = total;
	}

	/**
	 * @return the value one page adds to the bar: the total divided by the number of pages, 0 if
	 *         the number is not known
	 */
	public double getStepWidth()
	{
		// An unknown page count (0 or less) gives a width of 0 instead of a division by zero.
		if (this.max <= 0)
			return 0.0;

		// E.g. a total of 100 and 8 pages give 12.5 per page, so page 3 shows 37.5.
		return ((double) this.total) / this.max;
	}

	/**
	 * @return the position of the current page, counted from 1
	 */
	public int getPosition()
	{
		return this.position;
	}

	public void setPosition(int position)
	{
		// The position never drops below 0, so moveBack cannot make it negative.
		this.position = Math.max(0, position);
	}

	/**
	 * Moves the position back, e.g. when a screen turns out not to be shown.
	 * 
	 * @param pages number of pages
	 */
	public void moveBack(int pages)
	{
		setPosition(this.position - pages);
	}

	/**
	 * Moves the position on by the pages of screens that are not shown.
	 * 
	 * @param pages number of pages skipped
	 */
	public void skipScreens(int pages)
	{
		setPosition(this.position + pages);
	}

	/**
	 * @param pageIndex position of a page
	 * @return the share of all pages done at that page in percent, from 0 to 100
	 */
	public int getProgress(int pageIndex)
	{
		// E.g. page 3 of 8 gives 300 / 8 = 37, rounded down. A page past max still gives 100.
		if (this.max <= 0 || pageIndex <= 0)
			return 0;

		// The product is taken as long, so a large page index cannot overflow int.
		return Math.min(100, (int) (pageIndex * 100L / this.max));
	}

	/**
	 * @return the state of the bar as it is saved with a case: position, number of pages and width
	 */
	public String getText()
	{
		// The three values are separated by blanks, in this order: position, max, size.
		return this.position + " " + this.max + " " + this.size;
	}
}
