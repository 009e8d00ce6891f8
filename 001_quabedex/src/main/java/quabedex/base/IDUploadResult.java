package quabedex.base;

import java.util.LinkedList;
import java.util.List;

/**
 * What an import or generation of ids did: the ids accepted, rejected and found twice, the
 * preloads added, ignored and merged, and the error messages.
 */
public class IDUploadResult
{
	private final List<String> accepted = new LinkedList<String>();
	private final List<String> rejected = new LinkedList<String>();
	private final List<String> duplicates = new LinkedList<String>();
	private final List<String> errors = new LinkedList<String>();
	private final List<String> addedPreloads = new LinkedList<String>();
	private final List<String> ignoredPreloads = new LinkedList<String>();
	private final List<String> mergedPreloads = new LinkedList<String>();

	/**
	 * The lists themselves are returned, not copies, so callers fill the result through them.
	 */
	public final List<String> getAccepted()
	{
		return accepted;
	}

	public final List<String> getRejected()
	{
		return rejected;
	}

	public final List<String> getDuplicates()
	{
		return duplicates;
	}

	public final List<String> getErrors()
	{
		return errors;
	}

	public final List<String> getAddedPreloads()
	{
		return addedPreloads;
	}

	public final List<String> getIgnoredPreloads()
	{
		return ignoredPreloads;
	}

	public final List<String> getMergedPreloads()
	{
		return mergedPreloads;
	}

	/**
	 * Adds the lists of another result to these.
	 */
	public final void merge(IDUploadResult other)
	{
		// A null result adds nothing.
		if (other == null)
		{
			return;
		}
		// Entries are appended in order and duplicates are kept; the other result stays unchanged.
		accepted.addAll(other.accepted);
		rejected.addAll(other.rejected);
		duplicates.addAll(other.duplicates);
		errors.addAll(other.errors);
		addedPreloads.addAll(other.addedPreloads);
		ignoredPreloads.addAll(other.ignoredPreloads);
		mergedPreloads.addAll(other.mergedPreloads);
	}
}
