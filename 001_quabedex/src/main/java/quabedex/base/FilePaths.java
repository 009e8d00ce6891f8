package quabedex.base;

import java.io.File;

import quabedex.html.server.AdminHandler;

public class FilePaths implements RessourceAccess
{
	public FilePaths(AdminHandler server, String surveyPath, String mediaRoot, String configPath, String documentRoot, Interpreter errorHandler, File gtcApp, String binPath)
	{
	}

	public static File resolve(String... parts)
	{
		return null;
	}
}
