package quabedex.base;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import com.google.gson.JsonObject;

import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;

/**
 * Script action <code>writejsontosurvey("file", (VARIABLE …))</code>, or
 * <code>writejsontosurvey(SURVEY, "file", (VARIABLE …))</code>: writes the values of the listed
 * variables as a JSON file into the text folder of this survey or of another survey on the
 * server, where <code>readjsondatafile</code> reads them. The file holds one object with a member
 * per variable, named like it and holding its text (<code>{"city": "Bonn", "age": "42"}</code>).
 * The file name may refer to values of the interview, which are filled in when the action runs;
 * an existing file is replaced.
 */
final class WriteJsonToSurveyAction implements Bindable
{
	private final String survey;
	private final String fileName;
	private final Token[] variableList;

	private SurveyScript script;
	private CompiledText name;
	private final List<GenericVariable> variables = new LinkedList<GenericVariable>();

	/**
	 * @param survey the survey whose text folder gets the file
	 * @param fileName the name of the file
	 * @param variableList the tokens between the brackets of the variable list
	 */
	WriteJsonToSurveyAction(String survey, String fileName, Token[] variableList)
	{
		this.survey = survey;
		this.fileName = fileName;
		this.variableList = variableList;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
		this.name = new CompiledText(this.fileName, script);
		this.name.resolve(script);

		// Cleared first, so binding again does not list a variable twice.
		this.variables.clear();
		for (Token token : Token.stripSeparators(this.variableList))
		{
			GenericVariable variable = script.getVariable(token.getText());
			// A name the script does not know is dropped without a message; the file then lacks
			// that member.
			if (variable != null)
				this.variables.add(variable);
		}
	}

	@Override
	public void execute()
	{
		JsonObject values = new JsonObject();
		// Members follow the order of the list; a name listed twice ends up as one member.
		for (GenericVariable variable : this.variables)
			values.addProperty(variable.getName(), variable.getText());

		// Filled in at every run, so the name follows the interview's values at that moment.
		String file = this.name.toString();
		byte[] content = JsonParser.toJson(values).getBytes(StandardCharsets.UTF_8);

		// A failed write is only logged; the action ends normally and the script goes on.
		if (!this.script.getRessources().saveDataFile(this.survey, file, content))
			this.script.getRessources().logError(this.script, "writejsontosurvey: " + file + " could not be written to survey " + this.survey);
	}
}
