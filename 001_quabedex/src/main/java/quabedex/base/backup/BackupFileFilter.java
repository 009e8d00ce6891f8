package quabedex.base.backup;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the backup files of a survey's backup folder, named
 * <code>&lt;survey&gt;_yyyyMMddHHmmss.zip</code>.
 */
public class BackupFileFilter implements FileFilter
{
	/** pattern of the name of a backup file */
	public static final String NAME_PATTERN = "\\w+_\\d{14}\\.zip";

	@Override
	public boolean accept(File file)
	{
		// The 14 digits are the yyyyMMddHHmmss time stamp; a folder never matches, whatever its
		// name.
		return file.isFile() && file.getName().matches(NAME_PATTERN);
	}
}
