package quabedex.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a survey script line by line, as it is read for an interview
 * ({@link FilePaths#loadScript}). The script language has no statement that brings in other
 * files, so the lines come out as they stand in the script file.
 */
public final class ExpandingReader implements LineSource
{
	private final File script;
	private final String encoding;
	private BufferedReader reader;

	/**
	 * The script is opened on the first {@link #readLine()}.
	 * 
	 * @param script the script file
	 * @param encoding charset name of the script; null to detect it
	 *            ({@link Interpreter#detectFileEncoding(File)}), the platform default if it
	 *            cannot be detected
	 */
	public ExpandingReader(File script, String encoding)
	{
		this.script = script;
		this.encoding = encoding;
	}

	@Override
	public String readLine() throws IOException
	{
		// The charset is chosen on the first call only: the given name, else the detected one,
		// else the platform default.
		if (reader == null)
		{
			String charsetName = encoding != null ? encoding : Interpreter.detectFileEncoding(script);
			Charset charset = charsetName != null ? Charset.forName(charsetName) : Charset.defaultCharset();
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(script), charset));
		}
		String line = reader.readLine();
		// The reader is closed when the end of the file is reached, so callers stop at the first
		// null.
		if (line == null)
		{
			reader.close();
		}
		return line;
	}
}
