package quabedex.base;

import java.io.IOException;

/**
 * Source of text lines, read one at a time.
 */
public interface LineSource
{
	/**
	 * @return the next line, or null at the end of the input
	 */
	String readLine() throws IOException;
}
