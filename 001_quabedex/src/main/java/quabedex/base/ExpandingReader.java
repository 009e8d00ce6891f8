package quabedex.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a survey script line by line and puts the lines of each included file in place of its
 * include statement, so the script comes out as one flat stream.
 * <p>
 * An include statement stands alone on its line: <code>include "file";</code> (keyword in any
 * case, semicolon optional). A relative file name is taken from the folder of the including
 * file. A file that includes itself, directly or through others, ends the reading with an
 * IOException.
 */
public final class ExpandingReader implements LineSource
{
	private static final Pattern INCLUDE = Pattern.compile("^\\s*include\\s+\"([^\"]+)\"\\s*;?\\s*$", Pattern.CASE_INSENSITIVE);

	/**
	 * A file being read.
	 */
	private static final class OpenFile
	{
		final File file;
		final BufferedReader reader;

		OpenFile(File file, BufferedReader reader)
		{
			this.file = file;
			this.reader = reader;
		}
	}

	private final File script;
	private final String encoding;
	private final Deque<OpenFile> open = new ArrayDeque<OpenFile>();
	private boolean started;

	/**
	 * The script is opened on the first {@link #readLine()}.
	 * 
	 * @param script the main script file
	 * @param encoding charset name of the script and its includes; null to detect it for each
	 *            file ({@link Interpreter#detectFileEncoding(File)}), else the platform default
	 */
	public ExpandingReader(File script, String encoding)
	{
		this.script = script;
		this.encoding = encoding;
	}

	@Override
	public String readLine() throws IOException
	{
		if (!started)
		{
			started = true;
			push(script);
		}
		while (!open.isEmpty())
		{
			OpenFile current = open.peek();
			String line = current.reader.readLine();
			if (line == null)
			{
				open.pop().reader.close();
				continue;
			}
			Matcher include = INCLUDE.matcher(line);
			if (!include.matches())
			{
				return line;
			}
			File included = new File(include.group(1));
			if (!included.isAbsolute())
			{
				included = new File(current.file.getAbsoluteFile().getParentFile(), include.group(1));
			}
			push(included);
		}
		return null;
	}

	private void push(File file) throws IOException
	{
		File canonical = file.getCanonicalFile();
		for (OpenFile reading : open)
		{
			if (reading.file.equals(canonical))
			{
				closeAll();
				throw new IOException("include loop: " + canonical);
			}
		}
		String charsetName = encoding != null ? encoding : Interpreter.detectFileEncoding(canonical);
		Charset charset = charsetName != null ? Charset.forName(charsetName) : Charset.defaultCharset();
		open.push(new OpenFile(canonical, new BufferedReader(new InputStreamReader(new FileInputStream(canonical), charset))));
	}

	private void closeAll()
	{
		while (!open.isEmpty())
		{
			try
			{
				open.pop().reader.close();
			}
			catch (IOException e)
			{
				// the reading ends anyway
			}
		}
	}
}
