package quabedex.base;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Compact time stamp: the seconds since 1970 as 8 hexadecimal digits, e.g. "65a1b2c3". It is
 * the start, end and save date of a case, the date part of its data-file name
 * (<code>survey#respid#lfd#stamp#cmpl.dat</code>, which {@link ResultFileFilter} expects to be 8
 * characters long) and the time of a survey log entry. Stamps of the same length sort by time as
 * text.
 */
public final class IdGenerator
{
	private final String stamp;

	/**
	 * A stamp of the present time.
	 */
	public IdGenerator()
	{
		// Whole seconds, zero-padded to 8 hex digits. For example, 1700000000 s gives "6553f100".
		// A value above ffffffff would give 9 digits.
		stamp = String.format("%08x", System.currentTimeMillis() / 1000L);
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
	 * @return the time as <code>dd.MM.yyyy HH:mm:ss</code>, or the stamp as it is if it does not
	 *         hold a time
	 */
	public String formatTimestamp()
	{
		// Only an 8-character stamp is read as a time. Anything else, null included, comes back as
		// text.
		if (stamp == null || stamp.length() != 8)
			return String.valueOf(stamp);

		final long seconds;
		try
		{
			seconds = Long.parseLong(stamp, 16);
		}
		catch (NumberFormatException e)
		{
			return String.valueOf(stamp);
		}
		// A new SimpleDateFormat per call, as it is not thread-safe. The time shown is in the
		// default time zone.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(seconds * 1000L));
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
