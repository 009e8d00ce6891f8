package quabedex.base;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Map;

import quabedex.base.json.export.ElementList;
import quabedex.base.tokenizer.Token;

/**
 * Base class for script interpreters: forwards log messages to an error reporter and declares the abstract
 * interpreter operations.
 */
public abstract class Interpreter
{
	private ErrorReporter output;

	/**
	 * Guesses the charset of a file.
	 * 
	 * @return the charset name, or null if the file is not readable or the detection is too uncertain.
	 */
	public static String detectFileEncoding(File file)
	{
		// Returns null for directories and missing files without opening anything.
		if (file.isFile() && file.exists())
		{
			String charset = null;

			CharsetDetector detector = new CharsetDetector();
			InputStream input = null;
			CharsetMatch match = null;

			// Any failure while reading or detecting is printed and leaves match null, so the
			// method returns null instead of throwing.
			try
			{
				input = new BufferedInputStream(new FileInputStream(file));
				detector.setText(input);

				match = detector.detect();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				// The stream is closed on every path; a close failure is printed and does not
				// change the result.
				if (input != null)
				{
					try
					{
						input.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			// only accept matches with a minimum confidence
			if (match != null && match.getConfidence() >= 10)
				charset = match.getName();
			// Confidence is on the 0..100 scale of CharsetDetector, so anything below 10 yields
			// null.
			return charset;
		}

		return null;
	}

	public Interpreter(ErrorReporter output)
	{
		this.output = output;
	}

	/**
	 * Flag indicating whether the debug mode is enabled or not.
	 * 
	 * @return true if debug mode is enabled.
	 */
	public boolean isDebug()
	{
		// Subclasses override this; all the debug-only log methods below stay silent while it
		// returns false.
		return false;
	}

	public final void logError(Object s)
	{
		// Reports the toString() of the object with no prefix; a null argument throws
		// NullPointerException.
		output.report(s.toString());
	}

	public final void logDebug(Object s)
	{
		if (isDebug())
			output.report(s.toString());
	}

	/**
	 * Logs an error.
	 * 
	 * @param text
	 */
	public final void logErrorText(String text)
	{
		output.report("Error: " + text);
	}

	/**
	 * Logs an error during debug mode.
	 * 
	 * @param text
	 */
	public final void logDebugText(String text)
	{
		if (isDebug())
			logErrorText(text);
	}

	/**
	 * Produces "Error: command (id:lineNr)", e.g. "Error: goto (q12:40)".
	 */
	public final void logErrorAt(String command, String id, int lineNr)
	{
		output.report(String.format("%s: %s (%s:%d)", "Error", command, id, lineNr));
	}

	public final void logWarningIfDebug(String text)
	{
		if (isDebug())
			logWarning(text);
	}

	public final void logWarning(String text)
	{
		output.report("Warning: " + text);
	}

	public final ErrorReporter getOutput()
	{
		return output;
	}

	/**
	 * Reports an exception with its stack trace.
	 * 
	 * @param e
	 */
	public final void logException(Exception e)
	{
		output.report(e);
	}

	/**
	 * Factory hooks that concrete interpreters supply for the screens and screen bodies of their view.
	 */
	public abstract QScreen createScreen(String title, QuestionDefinition qd, Token[] assignToken,
	        Map<String, ExportableItem> assignMap, SurveyScript script, RessourceAccess ressources, ScreenModel model);

	public abstract QScreen createScreenFromVariable(ExportableItem varItem, SurveyScript script);

	/**
	 * Builds the body of a screen that shows its questions in a column.
	 */
	public abstract ScreenBody evaluateOperator(QScreen screen, Token[] tokens, Map<String, ExportableItem> varMap,
	        ScreenModel model,
	        ElementList list);

	/**
	 * Builds the body of a screen that shows its questions in a row.
	 */
	public abstract ScreenBody evaluateOperatorAlt(QScreen screen, Token[] tokens, Map<String, ExportableItem> varMap,
	        ScreenModel model,
	        ElementList list);

	/**
	 * Writes the page shown when an interview is finished and no finish screen is defined: the
	 * finish text, the texts of the result and, if set, the forward to the given target.
	 */
	public abstract void writeFinishedMessage(QScreen qs, PrintWriter writer, final String finishedText,
	        final String resultText,
	        final String surveyName,
	        final ForwardEntity fwd,
	        final NumericValue finishCode);

	/**
	 * Writes an error page with the given message; the script may be null.
	 */
	public abstract void writeHeader(PrintWriter writer, SurveyScript script, String str2);

}
