package quabedex.base;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Text held as a list of lines, with a read cursor. Loads and saves text files in a named
 * encoding; an encoding of null stands for the platform default.
 * <p>
 * Reading and saving report I/O failures as {@link UncheckedIOException}, so callers that
 * have checked the file before need no handler. Appending ({@link #appendTo(File, String)},
 * {@link #write(File)}) throws the checked {@link IOException}.
 */
public class LineFile
{
	/**
	 * Every writer uses this, so written files get the platform's line breaks whatever the source
	 * had.
	 */
	private static final String LINE_SEPARATOR = System.lineSeparator();

	private final List<String> lines = new ArrayList<String>();

	/**
	 * Index of the line that {@link #nextLine()} returns next.
	 */
	private int position;

	public LineFile()
	{
	}

	/**
	 * @param content the lines, in order
	 */
	public LineFile(String[] content)
	{
		for (String line : content)
		{
			// The entries are copied one by one, so later changes to the array do not reach the
			// lines. Null entries are kept.
			lines.add(line);
		}
	}

	/**
	 * Adds a line at the end.
	 */
	public final void addLine(String line)
	{
		lines.add(line);
	}

	/**
	 * Adds all lines of another line file at the end.
	 */
	public final void addLines(LineFile other)
	{
		// The cursor does not move, so the added lines are read after the ones still unread.
		lines.addAll(other.lines);
	}

	/**
	 * Adds the given lines at the end.
	 */
	public final void addLines(Collection<String> more)
	{
		lines.addAll(more);
	}

	/**
	 * Sets the read cursor back to the first line.
	 */
	public final void rewind()
	{
		position = 0;
	}

	/**
	 * @return true if {@link #nextLine()} has a line to return
	 */
	public final boolean hasNextLine()
	{
		return position < lines.size();
	}

	/**
	 * Returns the line at the cursor and moves the cursor on.
	 * 
	 * @return the line, or null after the last line
	 */
	public final String nextLine()
	{
		if (position >= lines.size())
		{
			return null;
		}
		return lines.get(position++);
	}

	public final boolean isEmpty()
	{
		return lines.isEmpty();
	}

	public final int getLineCount()
	{
		return lines.size();
	}

	/**
	 * @return a copy of all lines
	 */
	public final String[] getLines()
	{
		// A copy: changing the array does not change the lines.
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Splits the lines, the cells of a table, into rows of the given number of cells; a row whose
	 * index is among the grid rows holds the cells of a grid instead.
	 * 
	 * @param columns cells of a plain row
	 * @param gridRows indexes of the rows that hold a grid
	 * @param gridElementCount cells of a grid row
	 * @return the rows, each a LineFile of its cells
	 */
	public final LineFile[] getRows(int columns, Set<Integer> gridRows, int gridElementCount)
	{
		List<LineFile> rows = new ArrayList<LineFile>();
		int next = 0;
		while (next < lines.size())
		{
			// The row index is the number of rows made so far, so gridRows holds row numbers
			// counted from 0.
			int cells = gridRows.contains(rows.size()) ? gridElementCount : columns;
			LineFile row = new LineFile();
			// At least one cell per row, so a count of 0 or less still ends the loop. The last row
			// may be short: 5 lines in 2 columns give rows of 2, 2 and 1.
			for (int end = Math.min(lines.size(), next + Math.max(1, cells)); next < end; next++)
				row.addLine(lines.get(next));
			rows.add(row);
		}
		return rows.toArray(new LineFile[rows.size()]);
	}

	/**
	 * @return a modifiable copy of all lines
	 */
	public final List<String> toList()
	{
		return new ArrayList<String>(lines);
	}

	/**
	 * @return true if one line equals the given text
	 */
	public final boolean containsLine(String line)
	{
		return lines.contains(line);
	}

	/**
	 * Replaces the content by the lines of a file and rewinds.
	 * 
	 * @param path file to read
	 * @param encoding charset name, null for the platform default
	 * @throws UncheckedIOException if the file cannot be read
	 */
	public final void load(String path, String encoding)
	{
		load(new File(path), encoding);
	}

	/**
	 * Replaces the content by the lines of a file and rewinds.
	 * 
	 * @param file file to read
	 * @param encoding charset name, null for the platform default
	 * @throws UncheckedIOException if the file cannot be read
	 */
	public final void load(File file, String encoding)
	{
		// Read into a separate list first, so a failed read leaves the lines and cursor as they
		// were.
		List<String> read = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset(encoding))))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				read.add(line);
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		lines.clear();
		lines.addAll(read);
		position = 0;
	}

	/**
	 * Writes all lines to a file in the platform default encoding, replacing its content.
	 * 
	 * @throws UncheckedIOException if the file cannot be written
	 */
	public final void save(String path)
	{
		save(path, null);
	}

	/**
	 * Writes all lines to a file in the platform default encoding, replacing its content.
	 * 
	 * @throws UncheckedIOException if the file cannot be written
	 */
	public final void save(File file)
	{
		save(file.getPath(), null);
	}

	/**
	 * Writes all lines to a file, replacing its content.
	 * 
	 * @param path file to write
	 * @param encoding charset name, null for the platform default
	 * @throws UncheckedIOException if the file cannot be written
	 */
	public final void save(String path, String encoding)
	{
		try
		{
			writeFile(new File(path), encoding, false);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes all lines to a file, replacing its content; a failure goes to the reporter.
	 * 
	 * @param path file to write
	 * @param encoding charset name, null for the platform default
	 * @param reporter receives the exception if the file cannot be written
	 */
	public final void save(String path, String encoding, ErrorReporter reporter)
	{
		try
		{
			writeFile(new File(path), encoding, false);
		}
		catch (IOException e)
		{
			// No exception reaches the caller here. The file may be partly written.
			reporter.report(e);
		}
	}

	/**
	 * Adds all lines at the end of a file; a missing file is created.
	 * 
	 * @param file file to extend
	 * @param encoding charset name, null for the platform default
	 */
	public final void appendTo(File file, String encoding) throws IOException
	{
		writeFile(file, encoding, true);
	}

	/**
	 * Adds all lines at the end of a file in the platform default encoding; a missing file is
	 * created.
	 */
	public final void write(File file) throws IOException
	{
		appendTo(file, null);
	}

	/**
	 * Writes all lines to a writer, each ended by a line break, and flushes it. The writer stays
	 * open.
	 * 
	 * @throws UncheckedIOException if the writer fails
	 */
	public final void writeTo(Writer out)
	{
		try
		{
			for (String line : lines)
			{
				// A null line is written as "null" rather than failing.
				out.write(String.valueOf(line));
				out.write(LINE_SEPARATOR);
			}
			// Flushed but not closed; closing stays with the caller.
			out.flush();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Builds a copy in which every occurrence of a tag's name is replaced by the tag's text, for
	 * each tag in list order.
	 * 
	 * @param tags the replacements; entries that are no {@link Replacement} are skipped
	 * @return a new line file, this one stays unchanged
	 */
	public final LineFile replaceTags(DataEntityList tags)
	{
		LineFile result = new LineFile();
		for (String line : lines)
		{
			String replaced = line;
			// Tags apply in turn to the result of the one before, so a tag text holding a later
			// tag's name is replaced again.
			for (NamedEntry entry : tags)
			{
				// A null line is copied as null.
				if (replaced != null && entry instanceof Replacement)
				{
					Replacement tag = (Replacement) entry;
					// A null text is inserted as "null".
					replaced = replaced.replace(tag.getName(), String.valueOf(tag.getText()));
				}
			}
			result.addLine(replaced);
		}
		return result;
	}

	/**
	 * @return all lines joined by line breaks, without a break after the last
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i++)
		{
			if (i > 0)
			{
				sb.append(LINE_SEPARATOR);
			}
			sb.append(lines.get(i));
		}
		return sb.toString();
	}

	private void writeFile(File file, String encoding, boolean append) throws IOException
	{
		// Append false empties the file first. True creates a missing file and writes at its end.
		// The writer is closed, and so flushed, even when writing fails.
		try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), charset(encoding))))
		{
			for (String line : lines)
			{
				out.write(String.valueOf(line));
				out.write(LINE_SEPARATOR);
			}
		}
	}

	private static Charset charset(String encoding)
	{
		// An unknown or illegal name makes forName throw an IllegalArgumentException. It is no
		// IOException, so it passes load and save unwrapped.
		return encoding == null ? Charset.defaultCharset() : Charset.forName(encoding);
	}
}
