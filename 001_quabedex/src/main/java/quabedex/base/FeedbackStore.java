package quabedex.base;

import de.jalvivan.q.capi.FileTransfer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.json.model.Feedback;
import quabedex.base.misc.FileOps;

/**
 * Component managing read/write access to the feedback data for surveys.
 */
public final class FeedbackStore
{
	private String basePath;

	/**
	 * Constructor.
	 * 
	 * @param basePath
	 *            The base path of all surveys
	 */
	FeedbackStore(String basePath)
	{
		this.basePath = basePath;
	}

	/**
	 * Loads all feedback for the specified survey.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @return A list of Feedback entities, possibly empty.
	 */
	public final synchronized List<Feedback> loadFeedback(String surveyname)
	{
		// A missing file or a read error both give an empty list, so callers cannot tell them
		// apart.
		File path = FilePaths.resolve(basePath, surveyname, "feedback", "feedback.json");
		List<Feedback> feedback = new LinkedList<Feedback>();
		if (path.exists())
		{
			try
			{
				feedback = FileOps.readJson(path, new FeedbackListToken().getType(),
						"UTF-8");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return feedback;
	}

	/**
	 * Export a file from the feedback directory
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param filename
	 *            The name of the file, not null
	 * @param os
	 *            An output stream to write to
	 * @return true if transfer was successful, false if not (for example,
	 *         because file doesn't exist)
	 */
	public final synchronized boolean exportFeedbackFile(String surveyname,
			String filename, OutputStream os)
	{
		File file = FilePaths.resolve(basePath, surveyname, "feedback",
				filename);
		// Returns false without touching the stream when the file is absent.
		if (file.exists() == false)
		{
			return false;
		}

		return FileTransfer.copyToStream(file, os);
	}

	/**
	 * Saves a feedback image as a PNG file and appends the specified entity with
	 * the correct file name.
	 * 
	 * @param feedback
	 *            A Feedback entity
	 * @param dataStream
	 *            The incoming input stream with the image data in base64
	 * @return true if the a feedback image + feedback was saved, false if not.
	 */
	public final synchronized boolean saveFeedbackImage(Feedback feedback,
			InputStream dataStream)
	{
		boolean okay = true;
		// find usable file name first
		Date now;
		File png;
		do
		{
			now = new Date();
			// The name is the current time in milliseconds plus ".png", for example
			// 1700000000000.png; the loop retries until no file of that name exists, so two images
			// saved in the same millisecond never share a file.
			png = FilePaths.resolve(basePath, feedback.getSurveyName(), "feedback",
					new StringBuilder(String.valueOf(now.getTime())).append(
							".png").toString());
		} while (png.exists());
		
		if (png.getParentFile().exists() == false
				&& png.getParentFile().mkdirs() == false)
		{
			return false;
		}
		
		BufferedReader in = null;
		FileOutputStream out = null;
		try
		{
			in = new BufferedReader(
					new InputStreamReader(dataStream, "UTF-8"));
			String first = in.readLine();
			if (first == null || first.length() < 22)
			{
				throw new IOException("Missing image data");
			}
			// skip the 22 character prefix in front of the base64 data
			first = first.substring(22);
			byte[] data = Base64.getDecoder().decode(first.getBytes());
			out = new FileOutputStream(png);
			out.write(data);
		}
		catch (IOException | IllegalArgumentException e)
		{
			okay = false;
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		if (okay)
		{
			feedback.setFileName(png.getName());
			// The date is the same instant used to build the file name, which keeps the record and
			// its file name in step.
			feedback.setDate(now);
			okay = appendFeedback(feedback);
		}
		
		// The PNG is removed when either the write or the append to feedback.json failed, so no
		// image is left without a record.
		if (okay == false && png.exists())
		{
			png.delete();
		}
		
		return okay;
	}

	/**
	 * appends a feedback entity to the existing list of feedback entities
	 * 
	 * @param feedback
	 *            The Feedback to append
	 * @return true if successfully appended, false if not.
	 */
	private boolean appendFeedback(Feedback feedback)
	{
		File feedbackFile = FilePaths.resolve(basePath, feedback.getSurveyName(), "feedback",
				"feedback.json");
		List<Feedback> fList = new LinkedList<Feedback>();

		// A read error returns false instead of starting a new list, so an unreadable
		// feedback.json is never overwritten with just the new entry.
		if (feedbackFile.exists())
		{
			try
			{
				fList = FileOps.readJson(feedbackFile,
						new FeedbackRecordsToken().getType(), "UTF-8");
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		
		fList.add(feedback);
		return writeFeedbackList(feedback.getSurveyName(), fList);
	}

	/**
	 * writes the feedback records to file
	 * 
	 * @param surveyname
	 *            A survey name, no path
	 * @param feedbackList
	 *            A list of Feedback entities
	 * @return true if saved, false if not
	 */
	private boolean writeFeedbackList(String surveyname,
			List<Feedback> feedbackList)
	{
		if (feedbackList == null)
		{
			return false;
		}
		File feedbackFile = FilePaths.resolve(basePath, surveyname, "feedback",
				"feedback.json");
		try
		{
			FileOps.writeJson(feedbackFile, feedbackList, "UTF-8");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * updates the feedback entity specified by the identifiers provided.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param timestamp
	 *            The timestamp of the record as ticks
	 * @param checked
	 *            true if feedback entity is assumed to be "checked"
	 * @param comment
	 *            A comment for this feedback record.
	 * @return true if feedback record was successfully updated, false if not.
	 */
	public final synchronized boolean updateFeedback(String surveyname,
			long timestamp, boolean checked, String comment)
	{
		boolean success = false;
		List<Feedback> feedbackList = loadFeedback(surveyname);

		// Every record with a matching timestamp is updated, not only the first; the list is
		// written back only when at least one matched.
		for (Feedback feedback : feedbackList)
		{
			if (feedback.getTimestamp() == timestamp)
			{
				feedback.setChecked(checked);
				feedback.setComment(comment);
				success = true;
			}
		}

		if (success)
		{
			success = writeFeedbackList(surveyname, feedbackList);
		}

		return success;
	}

}
