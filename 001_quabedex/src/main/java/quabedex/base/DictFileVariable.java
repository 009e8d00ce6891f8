package quabedex.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A text looked up in a dictionary file of the survey (command
 * <code>dictfilevar name = (file , keyvariable)</code>). Each line of the file holds a key, a blank
 * and the text for it; the variable shows the text for the current text of the key variable, or
 * an empty text if the file has no line for it. The file is read on first use.
 */
public final class DictFileVariable extends GenericVariable
{
	private final String file;
	private final GenericVariable key;
	private final String survey;
	private final RessourceAccess access;
	private Map<String, String> dictionary;

	DictFileVariable(String name, String file, GenericVariable key, String survey, RessourceAccess access, SurveyScript script)
	{
		super(name, script);

		this.file = file;
		this.key = key;
		this.survey = survey;
		this.access = access;
	}

	private Map<String, String> getDictionary()
	{
		if (this.dictionary == null)
		{
			// The map is set before loading, so a missing file is reported only once and every
			// later lookup gives an empty text.
			this.dictionary = new HashMap<String, String>();

			LineFile lines = this.access.loadFile(this.survey, this.file);
			if (lines == null)
			{
				if (this.script.getLogger().isDebug())
					this.script.getLogger().logErrorText(String.format("dictfilevar %s: file %s not found", this.name, this.file));
				return this.dictionary;
			}

			for (String line : lines.getLines())
			{
				if (line == null)
					continue;

				String entry = line.trim();
				// Key and text are split at the first blank: "12 North" gives key "12" and text
				// "North", and a line "12" gives an empty text. A tab does not split, so a line
				// with a tab between key and text becomes one key.
				int pos = entry.indexOf(' ');
				String entryKey = pos < 0 ? entry : entry.substring(0, pos);

				// the first line of a key counts
				if (!entryKey.isEmpty() && !this.dictionary.containsKey(entryKey))
					this.dictionary.put(entryKey, pos < 0 ? "" : entry.substring(pos + 1).trim());
			}
		}
		return this.dictionary;
	}

	/**
	 * @return the text for the current key, or an empty text
	 */
	@Override
	public String getText()
	{
		// The key variable's text is trimmed to match the trimmed keys of the file.
		String text = getDictionary().get(this.key.getText().trim());
		return text == null ? "" : text;
	}

	/**
	 * @return the text for the current key read as a number
	 */
	@Override
	public NumericValue getValue()
	{
		return new NumericValue(getText());
	}

	@Override
	public boolean hasValue()
	{
		// A key listed with an empty text counts as no value, like a key not in the file.
		return !getText().isEmpty();
	}

	@Override
	public String getConditionText()
	{
		return getText();
	}

	@Override
	public void setValue(NumericValue value)
	{
		if (value != null)
			reportReadOnly();
	}

	@Override
	public boolean isExportable()
	{
		return false;
	}
}
