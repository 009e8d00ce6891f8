package quabedex.base.archive;

import java.io.File;

import quabedex.base.FilePaths;
import quabedex.base.Interpreter;
import quabedex.html.server.AdminHandler;

/**
 * Resource access over the archive folder: archived surveys keep the folder layout of the survey
 * folder there, so their cases, quotas, logs and files are read the same way.
 */
public class ArchiveRessourceAccess extends FilePaths
{
	private final String surveyPath;

	/**
	 * @param surveyPath folder of the live surveys
	 * @param archivePath folder of the archived surveys, null if there is none
	 */
	public ArchiveRessourceAccess(AdminHandler server, String surveyPath, String mediaRoot, String configPath, String archivePath,
			String documentRoot, Interpreter errorHandler, File gtcApp, String binPath)
	{
		// The archive folder takes the place of the survey folder in FilePaths, so every lookup
		// goes into the archive.
		super(server, archivePath, mediaRoot, configPath, documentRoot, errorHandler, gtcApp, binPath);
		// The live folder is kept apart, for callers that need the surveys the archived ones come
		// from.
		this.surveyPath = surveyPath;
	}

	/**
	 * @return the folder of the live surveys the archived ones come from
	 */
	public final String getSurveyPath()
	{
		return surveyPath;
	}
}
