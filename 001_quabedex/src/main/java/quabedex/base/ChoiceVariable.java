package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.DATATYPE;
import quabedex.base.json.data.JsonDataEntity;
import quabedex.base.tokenizer.Token;

/**
 * The answer of a choice question (or of one item of a choice grid): the codes of the labels
 * chosen. A single choice holds at most one code, a multiple choice any number. The variable has
 * the name of the question (<code>q</code>) or of the grid item (<code>q.item</code>), so
 * conditions and actions of the script read and set the answer through it.
 * <br>
 * As a number it is the code chosen, or for a multiple choice the number of codes chosen; a
 * range test (<code>q in 3:5</code>) and {@link #containsValue(NumericValue)} hold if any chosen
 * code matches. With the case the codes are kept separated by blanks.
 */
final class ChoiceVariable extends GenericVariable
{
	/** The question whose labels the codes refer to. */
	private final QuestionRef question;

	/** Whether more than one code may be chosen. */
	private final boolean multi;

	/** The codes chosen, in the order of the labels. */
	private final List<String> codes = new LinkedList<String>();

	/**
	 * @param name name of the question or of the grid item
	 * @param question the question whose labels the codes refer to
	 * @param multi whether more than one code may be chosen
	 */
	ChoiceVariable(String name, QuestionRef question, boolean multi)
	{
		super(name, question.script);
		this.question = question;
		this.multi = multi;
	}

	boolean isMulti()
	{
		return this.multi;
	}

	/**
	 * @return the codes chosen; a copy
	 */
	List<String> getCodes()
	{
		// A copy is returned so callers cannot change the codes around the ordering and
		// single-choice rules.
		return new LinkedList<String>(this.codes);
	}

	/**
	 * @return whether the code is chosen
	 */
	boolean isChosen(String code)
	{
		return this.codes.contains(code);
	}

	/**
	 * Chooses or drops a code; for a single choice a chosen code replaces the one chosen before.
	 */
	void choose(String code, boolean chosen)
	{
		// Dropping a code that is not chosen changes nothing.
		if (!chosen)
		{
			this.codes.remove(code);
			return;
		}
		// Choosing a code twice is a no-op, so each code appears at most once.
		if (this.codes.contains(code))
			return;
		// For a single choice the new code replaces the old one, e.g. [2] then choose 5 gives [5].
		if (!this.multi)
			this.codes.clear();
		this.codes.add(code);
		// The list is sorted after every add, so the codes stay in label order for the text, the
		// columns and the case.
		this.question.sortCodes(this.codes);
	}

	@Override
	public NumericValue getValue()
	{
		if (this.codes.isEmpty())
			return NumericValue.empty();

		// A multiple choice counts its codes, e.g. codes 1 3 4 give 3.
		if (this.multi)
			return new NumericValue(this.codes.size());

		return new NumericValue(this.codes.get(0));
	}

	/**
	 * For a single choice the number is the code chosen; for a multiple choice the code is added to
	 * the codes chosen. A missing value or null drops all codes.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		if (value == null || !value.isNumeric())
		{
			this.codes.clear();
			return;
		}
		choose(value.toString(), true);
	}

	/**
	 * Takes the codes separated by blanks, as they are kept with the case; an empty text or null
	 * drops all codes.
	 */
	@Override
	public void setValue(String text)
	{
		// The codes are cleared first, so the text replaces the choice rather than adding to it.
		// For a single choice only the last code stays, e.g. "3 1" gives [1].
		this.codes.clear();
		if (text == null)
			return;

		for (String code : text.trim().split("\\s+"))
		{
			if (!code.isEmpty())
				choose(code, true);
		}
	}

	@Override
	public void reset()
	{
		this.codes.clear();
	}

	@Override
	public boolean hasValue()
	{
		return !this.codes.isEmpty();
	}

	/**
	 * @return the codes separated by blanks, or null if none is chosen
	 */
	@Override
	public String getStringValue()
	{
		if (this.codes.isEmpty())
			return null;

		return String.join(" ", this.codes);
	}

	/**
	 * @return the texts of the labels chosen, separated by commas
	 */
	@Override
	public String getText()
	{
		StringBuilder sb = new StringBuilder();

		for (String code : this.codes)
		{
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(this.question.getLabelText(code));
		}
		return sb.toString();
	}

	@Override
	public String getLabelText()
	{
		return getText();
	}

	@Override
	public boolean containsValue(NumericValue code)
	{
		// A null or invalid code never matches.
		if (code == null || !code.isValid())
			return false;

		for (String chosen : this.codes)
		{
			// Chosen codes that are not valid numbers are skipped.
			NumericValue value = new NumericValue(chosen);
			if (value.isValid() && value.value == code.value)
				return true;
		}
		return false;
	}

	@Override
	public boolean inRange(NumericValue lowerBound, NumericValue upperBound)
	{
		// With no codes the test runs on a missing value.
		if (this.codes.isEmpty())
			return inRange(NumericValue.empty(), lowerBound, upperBound);

		// One chosen code in range is enough, e.g. codes 1 4 and range 3:5 hold.
		for (String chosen : this.codes)
		{
			if (inRange(new NumericValue(chosen), lowerBound, upperBound))
				return true;
		}
		return false;
	}

	@Override
	public int getActiveLabelCount()
	{
		return this.codes.size();
	}

	/**
	 * @return the codes chosen in condition syntax, separated by blanks
	 */
	@Override
	public String getConditionText()
	{
		// This gives an empty text where getStringValue gives null.
		return this.codes.isEmpty() ? "" : String.join(" ", this.codes);
	}

	@Override
	public NumericValue getMaxValue()
	{
		NumericValue max = NumericValue.empty();

		for (String chosen : this.codes)
		{
			NumericValue value = new NumericValue(chosen);
			// Codes are compared as numbers, e.g. "2 10" gives 10. The result is missing if no
			// code is numeric.
			if (value.isValid() && (!max.isValid() || value.value > max.value))
				max = value;
		}
		return max;
	}

	/**
	 * @return one column for a single choice; for a multiple choice one column per label, named
	 *         after the variable and the position
	 */
	@Override
	public String[] getColumnNames()
	{
		if (!this.multi)
			return new String[] { getExportName() };

		// There is at least one column even if the question has no codes. E.g. three codes give
		// q_1, q_2, q_3 for export name q.
		int count = Math.max(1, this.question.getCodeCount());
		String[] names = new String[count];
		for (int i = 0; i < count; i++)
		{
			names[i] = getExportName() + "_" + (i + 1);
		}
		return names;
	}

	/**
	 * Spreads the codes kept with a case over the columns: the codes in their order, then empty
	 * columns.
	 */
	@Override
	public String[] parseValues(String raw)
	{
		// Every column starts empty. Codes beyond the number of columns are dropped, e.g. two
		// columns and "1 2 3" give "1", "2".
		String[] columns = getColumnNames();
		for (int i = 0; i < columns.length; i++)
		{
			columns[i] = "";
		}
		if (raw == null)
			return columns;

		int i = 0;
		for (String code : raw.trim().split("\\s+"))
		{
			if (!code.isEmpty() && i < columns.length)
				columns[i++] = code;
		}
		return columns;
	}

	@Override
	public List<JsonDataEntity> toJsonEntities()
	{
		List<JsonDataEntity> entities = new LinkedList<JsonDataEntity>();
		entities.add(new JsonDataEntity(this.multi ? DATATYPE.m : DATATYPE.s, getName(), getStringValue()));
		return entities;
	}

	/**
	 * @return one column per possible code for a multiple choice, one column for a single choice;
	 *         as wide as the longest code
	 */
	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		// The width is at least 1, even without codes.
		int width = Math.max(1, this.question.getCodeWidth());

		if (this.multi)
			return new VariableDeclaration(Math.max(1, this.question.getCodeCount()), width, "0", DATATYPE.m);

		return new VariableDeclaration(1, width, "0");
	}

	/**
	 * @return the definition of the question in the analysis include
	 */
	@Override
	public LineFile generateScript(DataEntityList dataEntities)
	{
		LineFile fileText = new LineFile();
		Token[] tokens = findColumnDefinition(dataEntities, this.name);

		// At least four tokens (name, column, width, count) are needed; otherwise the file stays
		// empty.
		if (tokens != null && tokens.length > 3)
		{
			int column = ComputeParser.parseIntSafe(tokens[1].getText());
			int width = ComputeParser.parseIntSafe(tokens[2].getText());
			int count = ComputeParser.parseIntSafe(tokens[3].getText());

			fileText.addLine("");
			if (this.multi)
				fileText.addLine("MultiQ " + getExportName() + " = " + column + " " + (width * count) + " " + count + ";");
			else
				fileText.addLine("SingleQ " + getExportName() + " = " + column + " " + width + ";");
			appendExportTexts(fileText);
			this.question.appendLabelLines(fileText);
		}
		return fileText;
	}
}
