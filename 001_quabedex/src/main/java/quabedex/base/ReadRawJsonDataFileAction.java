package quabedex.base;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Script action <code>readrawjsondatafile("path")</code>: like <code>readjsondatafile</code>, but
 * the file name is taken as the path of the file on the server as it is written, not as a file of
 * the survey's text folder. The file is read as UTF-8.
 */
final class ReadRawJsonDataFileAction extends ReadJsonDataFileAction
{
	/**
	 * @param path the path of the file
	 */
	ReadRawJsonDataFileAction(String path)
	{
		super(path);
	}

	@Override
	protected String readJson(SurveyScript script, String file) throws IOException
	{
		File source = new File(file);
		// A missing path or a folder gives null, so the base class logs "not found".
		if (!source.isFile())
			return null;

		// The whole file is read at once; an IOException reaches the base class and is logged as
		// unreadable.
		return new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
	}
}
