package quabedex.base.backup;

import quabedex.base.upload.UploadOptions;

/**
 * What a backup of a survey holds: all its parts.
 */
public class BackupExportSettings extends UploadOptions
{
	public BackupExportSettings()
	{
		// All seven flags are true, so the backup holds every part.
		super(null, true, true, true, true, true, true, true);
	}
}
