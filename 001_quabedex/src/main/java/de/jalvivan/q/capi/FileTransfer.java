package de.jalvivan.q.capi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sends files to streams, such as the response of a download.
 */
public final class FileTransfer
{
	private FileTransfer()
	{
	}

	/**
	 * Copies the whole file to the stream and flushes it; the stream is left open.
	 *
	 * @return true if the file was copied, false if it could not be read or the stream failed
	 */
	public static boolean copyToStream(File file, OutputStream out)
	{
		// The try closes only the file's stream; out belongs to the caller, who may still write to
		// it.
		try (InputStream in = new FileInputStream(file))
		{
			in.transferTo(out);
			out.flush();
			return true;
		}
		catch (IOException e)
		{
			// A failure mid-copy returns false, but part of the file may already be in out.
			return false;
		}
	}
}
