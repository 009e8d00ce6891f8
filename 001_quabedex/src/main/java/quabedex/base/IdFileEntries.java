package quabedex.base;

import quabedex.base.json.model.IDEntry;

/**
 * An ID file (<code>respo.lst</code>, <code>respm.lst</code>) split at one ID: the lines before
 * it, the entry of the ID and the lines after it. Saving writes the three parts back in this
 * order, the entry with its current state and lfd; without an entry the ID is left out.
 */
final class IdFileEntries
{
	/**
	 * The entry of the ID looked for, <code>null</code> if it is not in the file.
	 */
	IDEntry entry;

	/**
	 * Lines before the entry.
	 */
	final LineFile others = new LineFile();

	/**
	 * Lines after the entry.
	 */
	final LineFile preloads = new LineFile();

	/**
	 * Writes the ID file anew.
	 * 
	 * @param path the ID file
	 */
	void save(String path)
	{
		final LineFile content = new LineFile();
		content.addLines(others);
		// Without an entry the ID's line is left out, so saving with a null entry removes the ID
		// from the file.
		if (entry != null)
			content.addLine(entryLine(entry));
		content.addLines(preloads);
		content.save(path);
	}

	/**
	 * @return <code>ID STATE [LFD [QUESTION [DURATION]]]</code>; an entry without lfd as
	 *         {@link IDEntry#getDisplayId()} gives it
	 */
	private static String entryLine(IDEntry entry)
	{
		// Without lfd the display form is written, and question and duration are left out.
		if (entry.lfd == null)
			return entry.getDisplayId();

		final StringBuilder line = new StringBuilder(entry.id);
		line.append(' ').append(entry.state.name()).append(' ').append(entry.lfd);
		// Duration is written only after a question, so each field keeps its position in the line.
		if (entry.question != null)
		{
			line.append(' ').append(entry.question);
			if (entry.duration != null)
				line.append(' ').append(entry.duration);
		}
		return line.toString();
	}
}
