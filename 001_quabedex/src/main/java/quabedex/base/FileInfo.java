package quabedex.base;

/**
 * The encoding of a text file of a survey and where it comes from.
 */
public class FileInfo
{
	/** charset name, null if unknown */
	public String encoding;
	/** 1 if named in encoding.lst, 2 if detected from the content, 0 if unknown */
	public int encodingStatus;
}
