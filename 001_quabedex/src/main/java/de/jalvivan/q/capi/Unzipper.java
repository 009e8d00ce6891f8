package de.jalvivan.q.capi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip files, such as the uploads of the interview devices.
 */
public final class Unzipper
{
	private Unzipper()
	{
	}

	/**
	 * Unpacks every entry of the zip file into the target folder, keeping the entries' folders;
	 * the target folder is made if needed and files of the same name are overwritten.
	 *
	 * @return true if all entries were unpacked, false if the zip file could not be read or a
	 *         file could not be written
	 */
	public static boolean unzip(String zipPath, String dstDir)
	{
		File target = new File(dstDir);
		try (ZipFile zip = new ZipFile(zipPath))
		{
			// Runs only after the zip opened, so an unreadable zip creates no folder.
			if (!target.isDirectory() && !target.mkdirs())
				return false;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = entries.nextElement();
				File file = new File(target, entry.getName());
				// Every entry must resolve inside the target. An entry such as "../x" ends the
				// unpacking with false, leaving earlier entries written.
				if (!file.getCanonicalFile().toPath().startsWith(target.getCanonicalFile().toPath()))
					return false;
				if (entry.isDirectory())
				{
					if (!file.isDirectory() && !file.mkdirs())
						return false;
					continue;
				}
				// Zips need not carry entries for their folders, so each file's parent is made
				// here. It is never null, since the file is built under target.
				File parent = file.getParentFile();
				if (!parent.isDirectory() && !parent.mkdirs())
					return false;
				// A failed write ends the whole unpacking with false; files already written stay.
				try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file))
				{
					in.transferTo(out);
				}
			}
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
