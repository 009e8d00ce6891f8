package quabedex.base.archive;

import java.io.File;

import quabedex.base.FilePaths;
import quabedex.base.Interpreter;
import quabedex.html.server.AdminHandler;

public class ArchiveRessourceAccess extends FilePaths
{
	public ArchiveRessourceAccess(AdminHandler server, String surveyPath, String mediaRoot, String configPath, String archivePath, String documentRoot, Interpreter errorHandler, File gtcApp, String binPath)
	{
		super(server, surveyPath, mediaRoot, configPath, documentRoot, errorHandler, gtcApp, binPath);
	}
}
