/*
 * Script function giving 1 when a misc media file for the current case exists and 0 otherwise.
 */
package quabedex.base;

import quabedex.base.enums.MEDIA_TYPE;
import quabedex.base.misc.FileOps;
import quabedex.base.tokenizer.Token;

final class FileExists extends FunctionVariable
{
	FileExists(Token[] inParseTree,SurveyScript inScript)
	{
		super(inParseTree,inScript);
	}

	@Override
	public NumericValue evaluate()
	{
		int                 result;
		String              surveyName;
		String              respid;
		String              path;
		String              fileName;

		RessourceAccess access = script.getRessources();

		surveyName = script.getSurveyName();
		respid = script.getCaseId();
		// The path is built from the data path and survey, then extended by case id and the
		// argument's name, with the extension taken from the argument's text.
		path = FilePaths.resolve(access.getDataPath(), surveyName).getPath();
		fileName = ((GenericVariable)argument).getName();

		path = FileOps.getMediaPath(MEDIA_TYPE.misc, path, respid, fileName);
		path = path.concat(FileOps.getExtension(argument.getText()));

		result = access.fileExists(surveyName, respid,path) ? 1 : 0;

		return new NumericValue(result);
	}
}
