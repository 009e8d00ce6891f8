package de.jalvivan.q.capi;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads what a project file (.qp) says about itself without unpacking it. A project file is a zip
 * file that holds the files of one survey in a folder named after the survey.
 */
public final class ProjectFileInfo
{
	private ProjectFileInfo()
	{
	}

	/**
	 * The name of the survey in the project file: the folder that holds all its entries.
	 *
	 * @return the survey name, or null if the file is no readable zip file, is empty, or its
	 *         entries are not all in one folder
	 */
	public static String readSurveyName(File projectFile)
	{
		String surveyName = null;
		try (ZipFile zip = new ZipFile(projectFile))
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
			{
				// Backslashes are read as separators, so entries written with Windows paths give
				// the same folder name.
				String name = entries.nextElement().getName().replace('\\', '/');
				int pos = name.indexOf('/');
				// A top-level entry (no slash) or one with an empty first part, such as "/x",
				// means there is no single survey folder.
				if (pos <= 0)
					return null;
				String folder = name.substring(0, pos);
				if (surveyName == null)
					surveyName = folder;
				else if (!surveyName.equals(folder))
					return null;
			}
		}
		catch (IOException e)
		{
			return null;
		}
		// Null here only if the zip has no entries.
		return surveyName;
	}
}
