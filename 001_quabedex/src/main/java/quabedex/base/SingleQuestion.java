/*
 * Presents another variable's value under its own name, from either compiled expression tokens or
 * a variable given directly. init must run first: it compiles the tokens if present, initialises
 * the backing variable and marks the question read-only unless that variable is an
 * ExpressionVariable. Reads, checks and writes are forwarded to the backing variable, while reset
 * and both setValue forms do nothing when read-only. The question also exports its value as one
 * JSON entity and rebuilds its script line from saved config data.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.DATATYPE;
import quabedex.base.json.data.JsonDataEntity;
import quabedex.base.tokenizer.Token;

/**
 * A SingleQuestion is equivalent to a normal question, but has the role of a variable.
 */
public final class SingleQuestion extends GenericVariable
{
	private Token[] tokens;
	private boolean initialized;
	/**
	 * Set by init; true unless the backing variable is an ExpressionVariable.
	 */
	private boolean readOnly;
	private Variable variable;

    /**
     * Construct a question with a math expression
     */
	public SingleQuestion(String name, Token[] tokens, SurveyScript s, Variable.VARTYPE vartype)
	{
		super (name, s);

		this.tokens = tokens;
        this.extraData = null;
		this.type = vartype;
	}

    /**
     * Construct a question with an initial variable
     */
	public SingleQuestion(String name, Variable variable, SurveyScript s)
	{
		super (name, s);
		this.variable = variable;
        this.extraData = null;
        this.initialized = false;
    }

	/**
	 * Reset the associated variable
	 */
	@Override
    public final void reset()
	{
		if (this.readOnly)
			return;
		
		super.reset();
	}

    /**
     * Return the value of the associated variable
     * @return The value
     */
    @Override
    public final NumericValue getValue()
	{
		// Needs the variable set by the second constructor or by init.
		return new NumericValue(this.variable.getValue());
	}

    /**
     * Set the value of the associated variable
     * @param value the value
     */
    @Override
    public final void setValue(NumericValue value)
	{
		if (this.readOnly)
			return;
		
		this.variable.setValue(value);
	}

	@Override
    public final String[] parseValues(String input)
	{
		// Returns a one-element array holding the formatted number, or an empty string when the
		// input is not numeric.
		String[] value = { "" };
		
		NumericValue num = new NumericValue (input);
		
		if (num.isNumeric())
		{
			value[0] = numberFormat.format(num.value);
		}
		return value;
	}

	@Override
    public final List<JsonDataEntity> toJsonEntities()
	{
        List<JsonDataEntity> entities = new LinkedList<>();

        NumericValue value = getValue();
        String name = getName();
        String sval = null;
        // A non-numeric value is exported with a null string value.
        if  (value.isNumeric())
        {
            sval = numberFormat.format(value.value);
        }

        JsonDataEntity ret = new JsonDataEntity(DATATYPE.s, name, sval);
        entities.add (ret);

		return entities;
	}
	
	/**
	 * Return the question definition
	 * @return The question definition
	 */
	public final String getExpressionText()
	{
		return Token.toText(this.tokens);
	}
	
	@Override
    public final boolean accepts(NumericValue input)
	{
		return this.variable.accepts(input);
	}
	
	@Override
    public final boolean hasValue()
	{
		return this.variable.hasValue();
	}
	
	@Override
    public final String getStringValue()
	{
		NumericValue val = this.variable.getValue();
		return val.toString();
	}
	
	@Override
    public final void setValue(String input)
	{
		if (this.readOnly)
			return;
		
		this.variable.setValue(input);
	}
	
	@Override
	public final void init()
	{
		if (this.initialized == false)
		{
			this.initialized = true;
			
			if (this.tokens != null)
			{
				// Compiled tokens replace any variable passed to the constructor.
				this.variable = ComputeParser.compile(this.tokens, this.script);
			}
			
			if (this.variable != null)
			{
				this.variable.init();
				// read-only unless backed by an expression variable
				this.readOnly = !(this.variable instanceof ExpressionVariable);
			}
		}
	}
	
	/**
	 * Generate script text
	 * @return The script text
	 */
	@Override
	public final LineFile generateScript(DataEntityList dataEntities)
	{
		LineFile fileText = new LineFile();
		ConfigEntry data;

		// Writes nothing when no entry is stored under the name. Otherwise tokens[1] is the
		// question text and tokens[2] the field size, so text Age and size 3 give SingleQ, the
		// export name, then = Age 3;.
		if ((data = (ConfigEntry)dataEntities.get(this.name)) != null)
		{
            Token[] tokens = (Token[]) data.getValue();
			String questionText = tokens[1].getText();
			int fieldSize = ComputeParser.parseIntSafe(tokens[2].getText());

			fileText.addLine("");
			fileText.addLine("SingleQ " + this.script.getExportName(this.name) + " = " + questionText + " " + fieldSize + ";");

			// Line breaks are stripped so each attribute stays on one script line.
			if (this.text != null)
				fileText.addLine(String.format("text=\"%s\";", (ComputeParser.stripLineBreaks(this.text.toString()))));
			if (this.title != null)
				fileText.addLine(String.format("title=\"%s\";", (ComputeParser.stripLineBreaks(this.title.toString()))));
		}
		
		return fileText;
	}
}
