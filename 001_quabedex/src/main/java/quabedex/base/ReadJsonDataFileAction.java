package quabedex.base;

import java.io.IOException;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import quabedex.base.misc.JsonParser;

/**
 * Script action <code>readjsondatafile("file")</code>: gives variables of the script the values
 * of a JSON file in the survey's text folder, such as the files <code>writejsontosurvey</code>
 * writes. The file holds one object; each member names a variable and holds its value as text or
 * number (<code>{"city": "Bonn", "age": 42}</code>). A null value clears the variable; members
 * naming no variable are skipped. The file name may refer to values of the interview, which are
 * filled in when the action runs.
 */
class ReadJsonDataFileAction implements Bindable
{
	private final String fileName;

	private SurveyScript script;
	private CompiledText name;

	/**
	 * @param fileName the name of the file
	 */
	ReadJsonDataFileAction(String fileName)
	{
		this.fileName = fileName;
	}

	@Override
	public final void bind(SurveyScript script)
	{
		this.script = script;
		this.name = new CompiledText(this.fileName, script);
		// The name is compiled at bind time, and its values are filled in by toString on each
		// execute, so the file can differ per interview.
		this.name.resolve(script);
	}

	@Override
	public final void execute()
	{
		String file = this.name.toString();
		String json;
		try
		{
			// readJson is the hook readrawjsondatafile overrides; every failure below logs and
			// returns before any variable is set.
			json = readJson(this.script, file);
		}
		catch (IOException e)
		{
			this.script.getRessources().logError(this.script, "JSON data file " + file + " cannot be read: " + e.getMessage());
			return;
		}

		// Null means the file does not exist, which is logged apart from a read error.
		if (json == null)
		{
			this.script.getRessources().logError(this.script, "JSON data file " + file + " not found");
			return;
		}

		JsonObject values;
		try
		{
			values = JsonParser.fromJson(json, JsonObject.class);
		}
		catch (JsonParseException e)
		{
			this.script.getRessources().logError(this.script, "JSON data file " + file + " cannot be read: " + e.getMessage());
			return;
		}

		// A null parse result sets nothing and logs nothing.
		if (values == null)
			return;

		for (Map.Entry<String, JsonElement> member : values.entrySet())
		{
			GenericVariable variable = this.script.findVariable(member.getKey());

			if (variable == null)
			{
				this.script.getLogger().logDebugText("JSON data file " + file + ": unknown variable " + member.getKey());
				continue;
			}

			JsonElement value = member.getValue();
			if (value.isJsonNull())
				variable.setValue((String) null);
			else if (value.isJsonPrimitive())
				variable.setValue(value.getAsString());
			else
				variable.setValue(value.toString());
		}
	}

	/**
	 * @param file the file name with the values filled in
	 * @return the content of the file, or null if there is no such file
	 * @throws IOException if the file cannot be read
	 */
	protected String readJson(SurveyScript script, String file) throws IOException
	{
		LineFile content = script.getRessources().loadFile(script.getSurveyName(), file);

		return content == null ? null : content.toString();
	}
}
