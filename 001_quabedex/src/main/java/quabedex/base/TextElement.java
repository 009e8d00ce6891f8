package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.DATATYPE;
import quabedex.base.json.data.JsonDataEntity;

/**
 * A text variable of the script (command <code>textelement</code>). Its text is a text block of
 * the script, so it is translated by the language files and may contain variable replacements,
 * which are filled in when the text is read.
 * <br>
 * A text element is kept with the case only if it is declared <code>saved</code> or exported.
 */
public final class TextElement extends GenericVariable
{
	/** The text of the element, registered with the script's texts under the element's name. */
	private final TextBlock block;

	/** Whether the text is kept with the case (textelement ... saved). */
	private final boolean saved;

	/** Whether the script exports the text (export command after the textelement). */
	private boolean exported;

	/** Set once the script is parsed; from then on a new text is prepared at once. */
	private boolean initialized;

	public TextElement(String name, SurveyScript script)
	{
		this(name, script, false);
	}

	public TextElement(String name, SurveyScript script, boolean saved)
	{
		super(name, script);

		this.type = VARTYPE.TEXTELEMENT;
		this.saved = saved;
		// The block is created with an empty text; the element reads as empty until a text is
		// given.
		this.block = script.createTextElement(name, "");
	}

	/**
	 * @return the text with its replacements filled in
	 */
	@Override
	public String getText()
	{
		return this.block.toString();
	}

	/**
	 * Sets the text as written in the script; replacements in it are filled in when it is read.
	 */
	@Override
	public void setValue(String text)
	{
		// A null text is stored as an empty one.
		this.block.setText(text == null ? "" : text, this.script);

		// Before init() the new text is not bound, as names in it may refer to objects declared
		// later. After init() it is bound at once.
		if (this.initialized)
			this.block.init(this.script);
	}

	/**
	 * @return the text read as a number; a new object on every call
	 */
	@Override
	public NumericValue getValue()
	{
		return new NumericValue(getText());
	}

	/**
	 * Sets the number as text; a value that is not numeric empties the text.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		// Goes through setValue(String), so the text is bound again once initialized.
		setValue(value == null || !value.isNumeric() ? "" : value.toString());
	}

	/**
	 * @return the text as written, without its replacements filled in
	 */
	@Override
	public String getStringValue()
	{
		return this.block.getText();
	}

	@Override
	public boolean hasValue()
	{
		// Judged on the filled-in text, not on the text as written.
		return !getText().isEmpty();
	}

	@Override
	public void init()
	{
		this.initialized = true;
	}

	/**
	 * @return whether the text is kept with the case: if it is declared saved or exported
	 */
	@Override
	public boolean isExportable()
	{
		// Unlike TextBlock.isExportable(), this is about keeping the case data, not about the
		// language files.
		return this.saved || this.exported;
	}

	/**
	 * Sets whether the text goes into the language files.
	 */
	@Override
	public void setTranslatable(boolean translatable)
	{
		super.setTranslatable(translatable);
		this.block.setTranslatable(translatable);
	}

	public void setExported(boolean exported)
	{
		this.exported = exported;
	}

	@Override
	public String getConditionText()
	{
		return getText();
	}

	@Override
	public String[] parseValues(String raw)
	{
		return new String[] { raw == null ? "" : raw };
	}

	@Override
	public List<JsonDataEntity> toJsonEntities()
	{
		List<JsonDataEntity> entities = new LinkedList<JsonDataEntity>();
		// Writes the filled-in text, not the text as written.
		entities.add(new JsonDataEntity(DATATYPE.t, getName(), getText()));
		return entities;
	}

	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		return new VariableDeclaration(1, 255, "text");
	}

	/**
	 * Texts have no definition in the analysis include.
	 */
	@Override
	public LineFile generateScript(DataEntityList dataEntities)
	{
		return new LineFile();
	}

	@Override
	public void resetTexts(boolean withVolatile)
	{
		super.resetTexts(withVolatile);
		// Deactivation only affects reading through TextBlock.resolve(). getText() uses toString()
		// and is not changed by it.
		this.block.setActive(false);
	}
}
