package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.DATATYPE;
import quabedex.base.json.data.JsonDataEntity;

/**
 * A variable holding a plain text, e.g. the system variables _respid, _currentScreen or ext1. As a
 * number it has the value of its text if that is a number, else a missing value.
 */
public class TextVariable extends GenericVariable
{
	/** The text; <code>null</code> while none was given. */
	private String content;

	public TextVariable(String name, SurveyScript script)
	{
		super(name, script);

		// Set at construction, so the variable has a declaration from the start.
		setDeclaration(getDefaultDeclaration());
	}

	/**
	 * @return the text read as a number; a new object on every call
	 */
	@Override
	public NumericValue getValue()
	{
		return new NumericValue(this.content);
	}

	/**
	 * Takes the number as text; a value that is not numeric clears the text.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		// A value that is not numeric leaves null rather than its text, so hasValue() turns false.
		this.content = (value == null || !value.isNumeric()) ? null : value.toString();
	}

	@Override
	public void setValue(String text)
	{
		this.content = text;
	}

	/**
	 * @return the text, or an empty text if none was given
	 */
	@Override
	public String getText()
	{
		return this.content == null ? "" : this.content;
	}

	@Override
	public String getStringValue()
	{
		// Unlike getText(), this keeps null, so a caller can tell no text from an empty one.
		return this.content;
	}

	@Override
	public boolean hasValue()
	{
		// An empty text counts as no value, the same as null.
		return this.content != null && !this.content.isEmpty();
	}

	/**
	 * @return the text, or an empty text if there is none
	 */
	@Override
	public String getConditionText()
	{
		return hasValue() ? this.content : "";
	}

	/**
	 * A text goes into its export column as it is.
	 */
	@Override
	public String[] parseValues(String raw)
	{
		return new String[] { raw == null ? "" : raw };
	}

	@Override
	public List<JsonDataEntity> toJsonEntities()
	{
		List<JsonDataEntity> entities = new LinkedList<JsonDataEntity>();
		// The entity gets null, not an empty text, while no text was given.
		entities.add(new JsonDataEntity(DATATYPE.t, getName(), this.content));
		return entities;
	}

	/**
	 * @return one text column
	 */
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
}
