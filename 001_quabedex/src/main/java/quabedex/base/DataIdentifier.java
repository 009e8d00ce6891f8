/*
 * Identifies one stored data record by respondent id and lfd, carrying its date, break count,
 * edit-data flag and last-modified time alongside.
 */
package quabedex.base;

import java.io.Serializable;
import java.util.Objects;

public class DataIdentifier implements Serializable, NamedEntry
{
	private static final long	serialVersionUID	= -5983702501972289633L;
	public String				respid, lfd, date;
	public int					numBreaks;
	public boolean				isBrkDat;
	private long				lastModified;

	public DataIdentifier(String inResp, String inLfd, String inDate, boolean isEditData, long lastModified)
	{
		respid = inResp;
		lfd = inLfd;
		date = inDate;
		isBrkDat = isEditData;
		this.lastModified = lastModified;
	}

	@Override
    public final String getName()
	{
		// The lfd value serves as this entry's name.
		return this.lfd;
	}

	public final long getLastModified()
	{
		return this.lastModified;
	}

	@Override
	public boolean equals(Object inObject)
	{
		DataIdentifier inIdentifier;

		if (!(inObject instanceof DataIdentifier))
		{
			return false;
		}
		inIdentifier = (DataIdentifier) inObject;
		// Only respid and lfd decide equality and hash, so records differing in date or
		// lastModified still match; a null respid or lfd on this object throws.
		return (respid.equals(inIdentifier.respid) && lfd.equals(inIdentifier.lfd));
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(respid, lfd);
	}
}
