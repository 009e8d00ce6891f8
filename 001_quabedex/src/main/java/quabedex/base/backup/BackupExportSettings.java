package quabedex.base.backup;

import quabedex.base.upload.UploadOptions;

/**
 * The parts of a survey a backup holds: all of them.
 */
public class BackupExportSettings extends UploadOptions
{
	public BackupExportSettings()
	{
		super(null, true, true, true, true, true, true, true);
	}
}
