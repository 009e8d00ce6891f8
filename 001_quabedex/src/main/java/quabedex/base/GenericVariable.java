package quabedex.base;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.DATATYPE;
import quabedex.base.json.data.JsonDataEntity;
import quabedex.base.tokenizer.Token;

/**
 * A named script variable, the kind of object {@link SurveyScript} keeps in its variable table.
 * <br>
 * The plain variable holds a number. Until a value is given, and again after {@link #reset()},
 * it has its default value ({@link #getDefaultValue()}), which subclasses compute (e.g. the codes
 * of the active labels of a group). Besides the value the variable carries what the script
 * declares about it: its data columns ({@link VariableDeclaration}), whether it is exported to
 * the analysis include (VarInc), export text and title, json attributes and whether its texts are
 * translated.
 */
public class GenericVariable extends Variable implements NamedEntry
{
	/** Name of the variable in the script. */
	protected String name;

	/** Kind of variable; the export, json and untranslatable commands check it. */
	protected VARTYPE type;

	/** Data that a variable kind keeps besides its value; not used by the plain variable. */
	protected Object extraData;

	/** Format of numbers in data columns and json data: a decimal point, no grouping. */
	protected NumberFormat numberFormat;

	/** Export text and title of the analysis include, set by the exporttext and exporttitle commands. */
	protected TextBlock text, title;

	/** The value given to the variable; <code>null</code> while it has its default value. */
	private NumericValue value;

	/** Data columns of the variable; <code>null</code> if it has none. */
	private VariableDeclaration declaration;

	private ValueValidator validator;
	private Formatting formatting;
	private boolean export;
	private boolean hidden;
	private boolean translatable;
	private String json;

	public GenericVariable(String name, SurveyScript script)
	{
		super(script);

		this.name = name;
		this.type = VARTYPE.VARIABLE;
		this.translatable = true;

		// Up to ten decimals, trailing zeros dropped, no grouping: 1234.50 is written 1234.5, 2.0
		// as 2.
		DecimalFormat format = new DecimalFormat("0.##########", Ressources.decimalSymbols);
		format.setGroupingUsed(false);
		this.numberFormat = format;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * A named variable evaluates to its value.
	 */
	@Override
	public NumericValue evaluate()
	{
		return getValue();
	}

	/**
	 * @return the value given to the variable, which can be changed through the returned object,
	 *         or the default value if none was given
	 */
	@Override
	public NumericValue getValue()
	{
		// The stored object itself is returned, not a copy, so callers can change it in place. The
		// default is computed anew on each call.
		if (this.value != null)
			return this.value;

		return getDefaultValue();
	}

	/**
	 * Stores a copy of the value. <code>null</code> gives the variable its default value back.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		// Copied, so later changes to the caller's object do not reach the variable.
		this.value = (value == null) ? null : new NumericValue(value);
	}

	/**
	 * Reports, in debug mode, an attempt to give a value to a variable whose value is computed.
	 * Variables of computed kinds call it from {@link #setValue(NumericValue)}.
	 */
	protected final void reportReadOnly()
	{
		// Outside debug mode the attempt is silent.
		if (this.script.getLogger().isDebug())
			this.script.getLogger().logErrorText("variable " + this.name + " is computed and cannot take a value");
	}

	/**
	 * @return the value a variable has before one is given: a missing value
	 */
	public NumericValue getDefaultValue()
	{
		return NumericValue.empty();
	}

	/**
	 * Gives the variable its default value back.
	 */
	public void reset()
	{
		setValue((NumericValue) null);
	}

	/**
	 * Prepares the variable once the whole script is parsed: {@link #init()}, then {@link #bind()}.
	 */
	public final void initialize()
	{
		// init runs first, so bind works on an initialised variable.
		init();
		bind();
	}

	/**
	 * Binds what the variable refers to (conditions, other variables) once all variables are known.
	 * A plain variable refers to nothing.
	 */
	public void bind()
	{
		// nothing to bind
	}

	/**
	 * @return the value as display text, with the variable's formatting if it has one; an empty
	 *         text if there is no valid value
	 */
	@Override
	public String getText()
	{
		NumericValue current = getValue();

		// The formatting gives an empty text for a non-numeric value; without a formatting the
		// value's own text is used.
		if (this.formatting != null)
			return this.formatting.format(current);

		return current.toString();
	}

	/**
	 * @return the value as it is stored with the case and written to the data, or
	 *         <code>null</code> if no value was given
	 * @see #setValue(String)
	 */
	public String getStringValue()
	{
		// Null rather than the default, so a default value is never stored with the case.
		if (this.value == null)
			return null;

		return this.value.toString();
	}

	/**
	 * @return whether a value given to the variable must be kept with the case, so it is restored
	 *         when the interview is resumed. Computed variables return false.
	 */
	public boolean isExportable()
	{
		return true;
	}

	@Override
	public boolean accepts(NumericValue value)
	{
		return this.validator == null || this.validator.isValid(value);
	}

	public void setValidator(ValueValidator validator)
	{
		this.validator = validator;
	}

	@Override
	public boolean evaluate(NumericValue lowerBound, NumericValue upperBound)
	{
		return inRange(lowerBound, upperBound);
	}

	/**
	 * @return whether the value lies in the range, see {@link Variable#inRange(NumericValue, NumericValue, NumericValue)}
	 */
	public boolean inRange(NumericValue lowerBound, NumericValue upperBound)
	{
		return inRange(getValue(), lowerBound, upperBound);
	}

	/**
	 * @return whether the variable holds the given valid value
	 */
	public boolean containsValue(NumericValue code)
	{
		NumericValue current = getValue();
		// Both sides must be valid, so a missing value never matches, not even a missing code.
		return code != null && code.isValid() && current.isValid() && current.value == code.value;
	}

	/**
	 * @return the number of values the variable holds: 1 with a valid value, else 0
	 */
	public int getActiveLabelCount()
	{
		return hasValue() ? 1 : 0;
	}

	/**
	 * @return the text of the value
	 */
	public String getLabelText()
	{
		return getText();
	}

	/**
	 * @return the value as a code in condition syntax, or an empty text without a valid value
	 */
	public String getConditionText()
	{
		NumericValue current = getValue();
		return current.isValid() ? h.format(current.value) : "";
	}

	/**
	 * @return the highest value the variable holds
	 */
	public NumericValue getMaxValue()
	{
		return getValue();
	}

	/**
	 * @return the names of the columns of the variable in a data export
	 */
	public String[] getColumnNames()
	{
		return new String[] { getExportName() };
	}

	/**
	 * Turns a stored value into the columns of a data export: a number in data format, or an empty
	 * column if the text is no number.
	 * 
	 * @param raw the stored value
	 * @return one entry per column of {@link #getColumnNames()}
	 */
	public String[] parseValues(String raw)
	{
		NumericValue parsed = new NumericValue(raw);
		// Text that is no number gives an empty column, never a zero.
		return new String[] { parsed.isNumeric() ? this.numberFormat.format(parsed.value) : "" };
	}

	/**
	 * @return the value as json data: one entry with the name and the stored value
	 */
	public List<JsonDataEntity> toJsonEntities()
	{
		List<JsonDataEntity> entities = new LinkedList<JsonDataEntity>();
		NumericValue current = getValue();

		// A non-numeric value is written as a null entry, so the name is always present.
		entities.add(new JsonDataEntity(DATATYPE.s, getName(), current.isNumeric() ? this.numberFormat.format(current.value) : null));
		return entities;
	}

	/**
	 * Deactivates the texts of the variable, so they are built anew when next shown.
	 * 
	 * @param withVolatile whether texts that change on every display are included too
	 */
	public void resetTexts(boolean withVolatile)
	{
		// Only the export text and title are deactivated here.
		if (this.text != null)
			this.text.setActive(false);
		if (this.title != null)
			this.title.setActive(false);
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Declaration and export */

	public final void setDeclaration(VariableDeclaration declaration)
	{
		this.declaration = declaration;
	}

	/**
	 * @return the data columns the variable gets when the script exports it: one number column
	 */
	public VariableDeclaration getDefaultDeclaration()
	{
		return new VariableDeclaration(1, 15, "0.#####");
	}

	/**
	 * @param pos the first free column
	 * @return the colmap line of the variable and the next free column, or <code>null</code> if the
	 *         variable has no data columns
	 */
	public ColmapEntry getColmapEntry(int pos)
	{
		// Only a declaration given with setDeclaration yields columns; the default declaration is
		// not used here.
		if (this.declaration == null)
			return null;

		return this.declaration.toDeclaration(this.name, pos);
	}

	public final void setExport(boolean export)
	{
		this.export = export;
	}

	/**
	 * @return whether the variable is listed among the exported variables of the analysis include
	 */
	public final boolean isExported()
	{
		return this.export;
	}

	/**
	 * @return the name in the export, after the script's export mappings
	 */
	public final String getExportName()
	{
		return this.script.getExportName(this.name);
	}

	public final String getExportText()
	{
		return this.text == null ? null : this.text.getText();
	}

	public final void setExportText(String exportText)
	{
		// The text is keyed by the variable name and takes the translatable flag current now;
		// setTranslatable updates it later.
		this.text = exportText == null ? null : this.script.createTextElement("exporttext." + this.name, exportText);
		if (this.text != null)
			this.text.setTranslatable(this.translatable);
	}

	public final String getExportTitle()
	{
		return this.title == null ? null : this.title.getText();
	}

	public final void setExportTitle(String exportTitle)
	{
		this.title = exportTitle == null ? null : this.script.createTextElement("exporttitle." + this.name, exportTitle);
		if (this.title != null)
			this.title.setTranslatable(this.translatable);
	}

	public final String getJson()
	{
		return this.json;
	}

	public final void setJson(String json)
	{
		this.json = json;
	}

	/**
	 * Sets whether the texts of the variable go into the language files (command
	 * untranslatable), also for the export text and title given later.
	 */
	public void setTranslatable(boolean translatable)
	{
		// Kept so an export text or title set later gets the same flag.
		this.translatable = translatable;

		if (this.text != null)
			this.text.setTranslatable(translatable);
		if (this.title != null)
			this.title.setTranslatable(translatable);
	}

	public final void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	/**
	 * @return whether the variable is left out where variables are listed for people, e.g. when
	 *         editing case data
	 */
	public final boolean isHidden()
	{
		return this.hidden;
	}

	public final void setFormatting(Formatting formatting)
	{
		this.formatting = formatting;
	}

	/**
	 * @param dataEntities the column definitions of the data (colmap entries)
	 * @return the definition of the variable for the analysis include
	 */
	public final LineFile getExportDefinition(DataEntityList dataEntities)
	{
		return generateScript(dataEntities);
	}

	/**
	 * Writes the definition of the variable for the analysis include.
	 * 
	 * @param target the include file
	 * @param dataEntities the column definitions of the data
	 * @param indent put before each line
	 * @param includeExported whether a variable that is listed among the exported variables is
	 *            written again
	 */
	public void export(LineFile target, DataEntityList dataEntities, String indent, boolean includeExported)
	{
		// A variable already listed among the exported ones is written again only if
		// includeExported asks for it.
		if (isExported() && !includeExported)
			return;

		for (String line : generateScript(dataEntities).getLines())
			target.addLine(indent + line);
	}

	/**
	 * Builds the definition of a single numeric variable for the analysis include from its column
	 * definition: <code>SingleQ name = column width;</code>, followed by the export text and title.
	 * Variables without a column definition give an empty file.
	 * 
	 * @param dataEntities the column definitions of the data
	 */
	public LineFile generateScript(DataEntityList dataEntities)
	{
		LineFile fileText = new LineFile();
		Token[] tokens = findColumnDefinition(dataEntities, this.name);

		// The colmap line needs at least name, column and width; a shorter one writes nothing.
		if (tokens != null && tokens.length > 2)
		{
			// For the colmap line "age 12 3 ..." and export name age, this writes "SingleQ age =
			// 12 3;".
			int column = ComputeParser.parseIntSafe(tokens[1].getText());
			int width = ComputeParser.parseIntSafe(tokens[2].getText());

			// A blank line separates this definition from the one before it.
			fileText.addLine("");
			fileText.addLine("SingleQ " + getExportName() + " = " + column + " " + width + ";");
			appendExportTexts(fileText);
		}

		return fileText;
	}

	/**
	 * Adds the export text and title lines of the analysis include.
	 */
	protected final void appendExportTexts(LineFile fileText)
	{
		if (this.text != null)
			fileText.addLine(String.format("text=\"%s\";", ComputeParser.stripLineBreaks(this.text.toString())));
		if (this.title != null)
			fileText.addLine(String.format("title=\"%s\";", ComputeParser.stripLineBreaks(this.title.toString())));
	}

	/**
	 * @return the tokens of the colmap line of the name (name, column, width, count, format, type),
	 *         or <code>null</code>
	 */
	protected static Token[] findColumnDefinition(DataEntityList dataEntities, String name)
	{
		if (dataEntities == null)
			return null;

		NamedEntry entry = dataEntities.get(name);
		// A missing name or an entry that is no column definition gives null, not an error.
		if (!(entry instanceof ConfigEntry))
			return null;

		Object definition = ((ConfigEntry) entry).getValue();
		return (definition instanceof Token[]) ? (Token[]) definition : null;
	}

	@Override
	public String toString()
	{
		return this.name + "=" + getText();
	}
}
