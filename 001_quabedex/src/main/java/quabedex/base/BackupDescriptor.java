/*
 * Describes one backup zip by its name without extension, its survey taken from the parent folder
 * name, and the timestamp parsed from the text after the last underscore.
 */
package quabedex.base;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class BackupDescriptor implements Serializable
{
	private static final long	serialVersionUID	= -6017520133432968581L;

	// Backup filename
	private String				filename;
	private String				survey;
	private Date				date;

	public BackupDescriptor(File inFile)
	{
		this.filename = inFile.getName();
		this.survey = inFile.getParentFile().getName();

		this.filename = this.filename.replace(".zip", "");

		int dp;

		// An underscore at position 0 or none at all leaves date null, as does an unparsable
		// stamp, which only prints its trace.
		if ((dp = filename.lastIndexOf("_")) > 0)
		{
			try
			{
				date = Ressources.DATE_FORMAT.parse(filename.substring(dp + 1));
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
	}
}
