package quabedex.base;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * helper class performing actions on the action log
 */
final class ActionLog
{

	private String basePath;
	private RessourceAccess access;

	ActionLog(String basePath, RessourceAccess access)
	{
		this.basePath = basePath;
		this.access = access;
	}

	/**
	 * appends a line of text passed from the script to the "actionlog.txt" file
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param value
	 *            The text to append
	 */
	public final synchronized void appendAction(String surveyname, String value)
	{
		File alog = FilePaths.resolve(basePath, surveyname, "text", "actionlog.txt");
		FileWriter fw = null;
		try
		{
			// The file is opened in append mode, so each call adds one line ending in "\n".
			fw = new FileWriter(alog, true);
			fw.write(value);
			fw.write("\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A write failure is recorded in the survey's error log as well as printed.
			access.logError(surveyname, new StringBuilder("Error executing print() command: ")
					.append(e.getMessage()).toString());
		}
		finally
		{
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

	}
}
