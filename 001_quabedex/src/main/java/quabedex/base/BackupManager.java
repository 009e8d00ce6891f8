/*
 * Creates, lists and restores zipped survey backups under the admin server's backup path, one
 * subfolder per survey. All public methods are synchronized on the manager, so its backups and
 * listings do not interleave. A null backup path disables everything: backup returns false,
 * listings come back empty and restore returns null. A backup packs the survey, picks an unused
 * timestamped name, writes the zip and then deletes the oldest one when the folder holds more than
 * the configured maximum.
 */
package quabedex.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.backup.BackupExportSettings;
import quabedex.base.backup.BackupFileFilter;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.html.server.AdminHandler;

public final class BackupManager
{
	private AdminHandler server;

	public BackupManager(AdminHandler inServer)
	{
		server = inServer;
	}

	/**
	 * Locked surveys are skipped, as is every survey when no backup path is configured.
	 */
	public final synchronized boolean backup(String inSurvey)
	{
		return server.getBackupPath() == null ? false : server.getResources().getSurveySettings(inSurvey).isLocked()
				? false : backupScript(inSurvey);
	}

	public final synchronized Map<String, List<BackupDescriptor>> listAll()
	{
		Map<String, List<BackupDescriptor>> answer;
		String survey;

		answer = new HashMap<String, List<BackupDescriptor>>();

		if (server.getBackupPath() == null)
		{
			return answer;
		}
		else
		{
			File rootFolder = new File(server.getBackupPath());

			if (!rootFolder.exists())
			{
				return answer;
			}
			else
			{
				// Only subfolders count as surveys, and a survey without matching backups is left
				// out of the map.
				for (File f : rootFolder.listFiles())
				{
					if (f.isDirectory())
					{
						List<BackupDescriptor> backupsForSurvey;

						survey = f.getName();

						if (!(backupsForSurvey = listForSurvey(survey)).isEmpty())
						{
							answer.put(survey, backupsForSurvey);
						}
					}
				}
			}
		}

		return answer;
	}

	public final synchronized List<BackupDescriptor> listForSurvey(String inSurvey)
	{
		List<BackupDescriptor> answer;

		answer = new LinkedList<BackupDescriptor>();

		if (server.getBackupPath() == null)
		{
			return answer;
		}

		File folder = new File(server.getBackupPath() + "/" + inSurvey);
		if (folder.exists())
		{
			// Files pass two filters: the BackupFileFilter and then its NAME_PATTERN regex on the
			// name.
			File[] zipFiles = folder.listFiles(new BackupFileFilter());

			for (File f : zipFiles)
			{
				if (f.getName().matches(BackupFileFilter.NAME_PATTERN))
				{
					answer.add(new BackupDescriptor(f));
				}
			}
		}

		return answer;
	}

	public final synchronized File restoreBackup(String inSurvey, String inFile)
	{
		File answer;

		// Empty survey or file names, a missing backup path or a missing source file all yield
		// null.
		if (JsonParser.isAnyEmpty(inSurvey) || JsonParser.isAnyEmpty(inFile)) return null;
		if (server.getBackupPath() == null) return null;

		File sourceFile = FilePaths.resolve(
				server.getBackupPath(), inSurvey, inFile);
		if (!sourceFile.exists())
		{
			return null;
		}

		// The copy goes into a subfolder named by the current milliseconds, e.g.
		// <backup>/s/1700000000000/f.zip, so the stored backup itself stays untouched.
		long timeStamp = new Date().getTime();

		answer = FilePaths.resolve(
				server.getBackupPath(), inSurvey, String.valueOf(timeStamp), inFile);

		try
		{
			FileOps.copyFile(sourceFile, answer);
		}
		catch (IOException e)
		{
			// A failed copy is only logged; the target file is still returned even if it was not
			// written.
			server.getResources().log("Couldn't copy " + sourceFile.getAbsolutePath() + " to " + answer.getAbsolutePath());
		}

		return answer;
	}

	private boolean backupScript(String inSurvey)
	{
		byte[] exportedSurvey;

		try
		{
			// A packing exception or a null result ends the backup before anything is written to
			// disk.
			exportedSurvey = server.getResources().packSurvey(
					inSurvey, new BackupExportSettings(), true);
			if (exportedSurvey == null)
			{
				return false;
			}

		}
		catch (Exception e)
		{
			return false;
		}

		File scriptFolder = new File(server.getBackupPath() + "/" + inSurvey);
		if (!scriptFolder.exists())
		{
			if (!scriptFolder.mkdirs())
			{
				return false;
			}
		}

		String stamp;
		File backupFile;
		FileOutputStream fos;

		// Repeats until the second-resolution stamp gives an unused name, so a second backup
		// within the same second waits for the clock to move on.
		do
		{
			stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

		} while ((backupFile = new File(server
				.getBackupPath() + "/" + inSurvey + "/" + inSurvey + "_" + stamp + ".zip"))
				.exists());

		try
		{
			fos = new FileOutputStream(backupFile);
			fos.write(exportedSurvey);
			fos.close();
		}
		catch (Exception e)
		{
			// A partly written file is removed so it never shows up in listings.
			if (backupFile.exists())
			{
				backupFile.delete();
			}

			return false;
		}

		File[] backups = scriptFolder.listFiles(new BackupFileFilter());
		// At most one file is removed per call, so the folder drops back by one backup at most.
		if (backups.length > server.getMaxNumBackups())
		{
			// search for the oldest file...
			File toDelete;
			String xName, yName;
			String xStamp, yStamp;

			toDelete = null;

			for (File f : backups)
			{
				if (toDelete == null)
				{
					toDelete = f;
				}
				else
				{
					xName = toDelete.getName().replaceAll("\\.zip", "");
					// The stamp runs from after the last underscore up to, but not including, the
					// last character; e.g. s_12345 gives 1234.
					xStamp = xName.substring(xName.lastIndexOf('_') + 1, xName.length() - 1);
					yName = f.getName().replaceAll("\\.zip", "");
					yStamp = yName.substring(yName.lastIndexOf('_') + 1, yName.length() - 1);

					try
					{
						// Keeps the smaller stamp, so after the loop toDelete is the oldest
						// backup; a stamp that does not parse is logged and that file is skipped.
						if (Long.parseLong(xStamp) > Long.parseLong(yStamp))
						{
							toDelete = f;
						}
					}
					catch (NumberFormatException e)
					{
						server.getResources().log("Error 1 removing backup " + f.getAbsolutePath());
					}
				}
			}

			if (toDelete != null)
			{
				if (!toDelete.delete())
				{
					server.getResources().log("Error 2 removing backup " + toDelete.getAbsolutePath());
				}
			}
		}

		// Returns true once the new zip is written, whether or not pruning succeeded.
		return true;
	}
}
