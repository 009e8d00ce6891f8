package quabedex.base;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.misc.FileOps;

/**
 * Component managing the script log, which is stored in the file
 * "surveylog.lst".
 */
final class SurveyLog
{
	private String basePath;
	private ErrorReporter errorHandler;

	/**
	 * Constructor
	 * 
	 * @param basePath
	 *            The base path of all surveys
	 * @param errorHandler
	 *            An output handler
	 */
	SurveyLog(String basePath, ErrorReporter errorHandler)
	{
		this.errorHandler = errorHandler;
		this.basePath = basePath;
	}

	/**
	 * Appends a given entity to the log file.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param action
	 *            The ScriptEvent to append to the log
	 */
	public final synchronized void appendLogEntry(String surveyname,
			ScriptEvent action)
	{
		LineFile lf = new LineFile();
		lf.addLine(action.toString());
		String path = FilePaths.resolve(basePath, surveyname, "surveylog.lst").getAbsolutePath();
		try
		{
			// Each call appends exactly one line; failures go to the error handler instead of
			// being thrown.
			lf.appendTo(new File(path), "UTF-8");
		}
		catch (Exception e)
		{
			errorHandler.report(e);
		}
	}

	/**
	 * Reads the log of a survey
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @return A list of all ScriptEvents found in the file
	 */
	public final synchronized LinkedList<ScriptEvent> readSurveyLog(String surveyname)
	{
		LinkedList<ScriptEvent> resultList = new LinkedList<ScriptEvent>();
		File surveyLog = FilePaths.resolve(basePath, surveyname, "surveylog.lst");
		if (surveyLog.exists() == false)
		{
			return resultList;
		}
		
		LineFile lf = new LineFile();
		// Every line becomes a ScriptEvent, in file order.
		lf.load(surveyLog.getAbsolutePath(), "UTF-8");
		lf.rewind();
		while (lf.hasNextLine())
		{
			resultList.add(new ScriptEvent(lf.nextLine()));
		}
		
		return resultList;
	}

	/**
	 * Reads the surveylog file from disk and returns a handle to it. This
	 * returned handle can be used for analysis as required; all effects on it
	 * will be lost as the handle remains in memory only.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @return A LineFile object reference, not null.
	 */
	public final synchronized LineFile openSurveyLog(String surveyname)
	{
		LineFile lf = new LineFile();
		File surveyLog = FilePaths.resolve(basePath, surveyname, "surveylog.lst");
		if (surveyLog.exists() == false)
		{
			// A missing log gives an empty LineFile, never null.
			return lf;
		}
		
		lf.load(surveyLog.getAbsolutePath(), "UTF-8");
		return lf;
	}

	/**
	 * Update the surveylog file with an updated key --> comment status.
	 * 
	 * @param surveyname
	 *            The name of the survey whose log should be updated
	 * @param logKeys
	 *            A list of surveylog keys
	 * @param isComment
	 *            true if the respective key should be marked as a comment,
	 *            false if not
	 */
	public final synchronized void updateSurveyLog(String surveyname,
			List<String> logKeys, boolean isComment)
	{
		File surveyLog = FilePaths.resolve(basePath, surveyname, "surveylog.lst");
		// An empty key list would rewrite the file without changing anything, so the method
		// returns early.
		if (surveyLog.exists() == false || logKeys.isEmpty())
		{
			return;
		}
		
		// make temporary file
		File temp = FilePaths.resolve(basePath, surveyname, "_surveylog.lst");
		BufferedReader in = null;
		BufferedWriter out = null;
		boolean failed = false;
		
		try
		{
			String line;
			in = FileOps.openReader(surveyLog);
			out = new BufferedWriter(FileOps
					.openWriter(temp, false));
			while ((line = in.readLine()) != null)
			{
				ScriptEvent action = new ScriptEvent(line);
				// Only entries whose target is in logKeys change their comment flag; every other
				// line is rewritten unchanged through ScriptEvent.toString().
				if (logKeys.contains(action.getTarget()))
				{
					action.setCommented(isComment);
				}
				out.write(action.toString());
				out.newLine();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			failed = true;
		}
		finally
		{
			try
			{
				// The original log is deleted and the temporary file renamed only when every line
				// was read and written without an exception.
				in.close();
				out.close();
			}
			catch (Exception e2)
			{
				failed = true;
			}
			// the original file is only replaced if the temporary file was written completely
			if (failed == false)
			{
				surveyLog.delete();
				temp.renameTo(surveyLog);
			}
		}

	}

	/**
	 * Deletes the surveylog file.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 */
	public final synchronized void deleteSurveyLog(String surveyname)
	{
		File delete = FilePaths.resolve(basePath, surveyname, "surveylog.lst");
		if (delete.exists())
		{
			delete.delete();
		}
	}
}
