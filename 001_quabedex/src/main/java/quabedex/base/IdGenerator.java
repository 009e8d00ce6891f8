package quabedex.base;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Compact time stamp <code>yyyyMMddHHmmss</code>, as the start, end and save dates of a case
 * and the date part of its data-file name (<code>survey#respid#lfd#stamp#cmpl.dat</code>) and of
 * the survey log hold it. It has no blank and no '#', and stamps sort by time as text.
 */
public final class IdGenerator
{
	private static final DateTimeFormatter STAMP_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	private final String stamp;

	/**
	 * A stamp of the present time.
	 */
	public IdGenerator()
	{
		stamp = LocalDateTime.now().format(STAMP_FORMAT);
	}

	/**
	 * Takes a stamp read back from a data file or log; it is written again unchanged.
	 * 
	 * @param stamp a stamp as {@link #toString()} gave it
	 */
	public IdGenerator(String stamp)
	{
		this.stamp = stamp;
	}

	/**
	 * @return the stamp, also used as the date part of a data-file name and as the save date
	 */
	@Override
	public String toString()
	{
		return String.valueOf(stamp);
	}
}
