package quabedex.base.datatransfer;

/**
 * A data file of a survey in a listing.
 */
public class FileEntry
{
	/** the name of the file */
	public String name;
}
