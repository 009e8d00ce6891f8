package quabedex.base;

/**
 * Script action <code>readtextressource("file")</code>: gives text elements and other variables
 * the texts of a text file in the survey's text folder. Each line is
 * <code>&lt;name&gt; &lt;text&gt;</code>, as in the language files; lines naming no variable are
 * skipped. Values a text of a text element refers to are filled in when it is shown.
 */
final class ReadTextResourceAction implements Bindable
{
	private final String fileName;

	private SurveyScript script;

	/**
	 * @param fileName the name of the file
	 */
	ReadTextResourceAction(String fileName, SurveyScript script)
	{
		this.fileName = fileName;
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.script = script;
	}

	@Override
	public void execute()
	{
		LineFile file = this.script.getRessources().loadFile(this.script.getSurveyName(), this.fileName);

		if (file == null)
		{
			this.script.getRessources().logError(this.script, "text resource " + this.fileName + " not found");
			return;
		}

		// Reading starts at the first line whatever position the file was left at.
		file.rewind();
		while (file.hasNextLine())
		{
			String line = file.nextLine();
			int pos = line.indexOf(' ');

			// Skips lines without a blank and lines starting with one, since they name no
			// variable.
			if (pos <= 0)
				continue;

			String name = line.substring(0, pos);
			GenericVariable variable = this.script.findVariable(name);

			if (variable != null)
				variable.setValue(line.substring(pos + 1));
			else
				this.script.getLogger().logDebugText("readtextressource: unknown variable " + name + " in " + this.fileName);
		}
	}
}
