package quabedex.base;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import quabedex.base.enums.DATATYPE;
import quabedex.base.json.data.JsonDataEntity;
import quabedex.base.tokenizer.Token;

/**
 * A script array (command <code>array name [size]</code>): a fixed number of values, numbered
 * from 1. Elements are read and written as <code>name[i]</code> ({@link ArrayElement}) and by the
 * array commands ({@link DataArray}).
 * <br>
 * The initial values depend on the array init mode of the script when the array is declared:
 * mode 1 (missing) leaves every position empty, mode 2 (position) puts the number of each position
 * into it.
 * <br>
 * The value of the array itself is the number of valid values it holds.
 */
public class ArrayVariable extends GenericVariable implements DataArray, ArrayData
{
	/** Array init mode "missing": all positions start empty. */
	static final int INIT_MISSING = 1;

	/** Array init mode "position": each position starts with its number. */
	static final int INIT_POSITION = 2;

	/** Separator of the values in the stored form of the array. */
	private static final String SEPARATOR = ";";

	/** The values, position 1 at index 0; <code>null</code> for an array without values. */
	protected List<NumericValue> valueList;

	/**
	 * Fixed at construction; reset and setValue(null) go back to the values of this mode.
	 */
	private int initMode;

	/** Number of positions filled by {@link #addValue(NumericValue)}. */
	private int offset;

	/**
	 * @param name name of the array
	 * @param size number of positions
	 * @param script the script
	 * @param export whether the array is exported
	 * @param initMode {@link #INIT_MISSING} or {@link #INIT_POSITION}
	 * @param type the kind of variable
	 */
	ArrayVariable(String name, int size, SurveyScript script, boolean export, int initMode, VARTYPE type)
	{
		super(name, script);

		this.type = type;
		this.initMode = initMode;
		// Every position starts empty; reset below then applies the init mode.
		this.valueList = new ArrayList<NumericValue>(size);
		for (int i = 0; i < size; i++)
			this.valueList.add(NumericValue.empty());

		setExport(export);
		// Applies the init mode and sets the offset to 0.
		reset();
	}

	/**
	 * An array whose subclass provides its entries itself (see {@link #getAnswerAt(int)}).
	 */
	ArrayVariable(String name, SurveyScript script)
	{
		super(name, script);

		this.initMode = INIT_MISSING;
		// The list starts empty, so size() is 0 and position reads and writes find nothing unless
		// a subclass overrides them.
		this.valueList = new ArrayList<NumericValue>();
	}

	@Override
	public final boolean isArray()
	{
		return true;
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Elements */

	/**
	 * @return whether the position exists in the array
	 */
	public final boolean hasIndex(int position)
	{
		// Delegates to isValidCode, so a subclass overriding that changes this too.
		return isValidCode(position);
	}

	/**
	 * @return whether the position (1 is the first) exists in the array
	 */
	public boolean isValidCode(int position)
	{
		// For size 3, positions 1 to 3 exist; 0 and 4 do not.
		return position >= 1 && position <= size();
	}

	/**
	 * @return the value at the position, or a missing value outside the array
	 */
	public final NumericValue getValue(int position)
	{
		// Position 1 is at list index 0.
		if (this.valueList == null || position < 1 || position > this.valueList.size())
			return NumericValue.empty();

		return this.valueList.get(position - 1);
	}

	/**
	 * Stores a copy of the value at the position; outside the array nothing happens.
	 */
	public final void setValue(NumericValue value, int position)
	{
		if (this.valueList == null || position < 1 || position > this.valueList.size())
		{
			// Outside the array the value is ignored; it is logged only in debug mode.
			if (this.script.getLogger().isDebug())
				this.script.getLogger().logErrorText(String.format("Array-Access: Non-existent index [%d] for '%s'", position, this.name));
			return;
		}

		this.valueList.set(position - 1, new NumericValue(value));
	}

	/**
	 * @return the entry at the position as text
	 */
	public final String getStringValue(int position)
	{
		// Goes through getAnswerAt, so subclass overrides apply here too.
		return getAnswerAt(position);
	}

	/**
	 * @return the value at the position (1 is the first) as text; an empty text for an empty
	 *         position or one outside the array
	 */
	public String getAnswerAt(int position)
	{
		return getValue(position).toString();
	}

	/**
	 * Sets the value at the position, as answering with that code does.
	 */
	public void setAnswer(NumericValue value, int position)
	{
		setValue(value, position);
	}

	/**
	 * @return whether each position holds one text answer; a number array does not
	 */
	public boolean isSingle()
	{
		return false;
	}

	/* ----------------------------------------------------------------------------------------- */
	/* DataArray */

	@Override
	public final int size()
	{
		return this.valueList == null ? 0 : this.valueList.size();
	}

	@Override
	public final int count()
	{
		// Returns the last position holding a valid value, not the number of values: for 3;;1 this
		// gives 3.
		for (int i = size(); i > 0; i--)
		{
			if (getValue(i).isValid())
				return i;
		}
		return 0;
	}

	@Override
	public final NumericValue valueAt(int position)
	{
		return getValue(position);
	}

	@Override
	public final void setValueAt(NumericValue value, int position)
	{
		setValue(value, position);
	}

	@Override
	public final void addValue(NumericValue value)
	{
		// The offset never passes size(). When the array is full the value is dropped; a size-2
		// array ignores a third addValue.
		if (this.offset < size())
		{
			this.valueList.set(this.offset, new NumericValue(value));
			this.offset++;
		}
		else if (this.script.getLogger().isDebug())
			this.script.getLogger().logErrorText(String.format("Array '%s' is full, value not added", this.name));
	}

	@Override
	public final void setOffset(int offset)
	{
		// Clamped: −1 becomes 0, and 9 becomes 5 in a size-5 array.
		this.offset = Math.max(0, Math.min(offset, size()));
	}

	@Override
	public final void assignVariables(List<Variable> variables, boolean append)
	{
		// Without append the array is emptied and the offset reset, so the values fill from
		// position 1. With append they go after the offset.
		if (!append)
			flush();

		// A null list still empties the array when append is false.
		if (variables == null)
			return;

		for (Variable variable : variables)
			addValue(variable.getValue());
	}

	@Override
	public final void fill(int value)
	{
		// Leaves the offset as it is, unlike flush.
		for (int i = 0; i < size(); i++)
			this.valueList.set(i, new NumericValue(value));
	}

	@Override
	public final void flush()
	{
		for (int i = 0; i < size(); i++)
			this.valueList.set(i, NumericValue.empty());
		this.offset = 0;
	}

	/**
	 * Sets the array back to the values of its init mode.
	 */
	@Override
	public final void reset()
	{
		for (int i = 0; i < size(); i++)
			this.valueList.set(i, this.initMode == INIT_POSITION ? new NumericValue(i + 1) : NumericValue.empty());
		this.offset = 0;
	}

	@Override
	public final int indexOfMax()
	{
		// 0 means no valid value. The strict > keeps the first of equal maxima: 5;;5 gives 1.
		int found = 0;
		for (int i = 1; i <= size(); i++)
		{
			NumericValue current = getValue(i);
			if (current.isValid() && (found == 0 || current.value > getValue(found).value))
				found = i;
		}
		return found;
	}

	@Override
	public final int indexOfMin()
	{
		// 0 means no valid value; the strict < keeps the first of equal minima.
		int found = 0;
		for (int i = 1; i <= size(); i++)
		{
			NumericValue current = getValue(i);
			if (current.isValid() && (found == 0 || current.value < getValue(found).value))
				found = i;
		}
		return found;
	}

	/* ----------------------------------------------------------------------------------------- */
	/* ArrayData */

	@Override
	public final int countOf(NumericValue value)
	{
		int result = 0;
		for (int i = 1; i <= size(); i++)
		{
			if (getValue(i).equals(value))
				result++;
		}
		return result;
	}

	@Override
	public final int countDuplicates()
	{
		// Only valid values are counted, so empty positions are never duplicates. 2;3;2;2 gives 2.
		Set<NumericValue> seen = new HashSet<NumericValue>();
		int result = 0;
		for (int i = 1; i <= size(); i++)
		{
			NumericValue current = getValue(i);
			if (current.isValid() && !seen.add(current))
				result++;
		}
		return result;
	}

	/* ----------------------------------------------------------------------------------------- */
	/* The array as a variable */

	/**
	 * @return the number of valid values
	 */
	@Override
	public NumericValue getValue()
	{
		// The number of valid values, not the last position: 3;;1 gives 2 while count() gives 3.
		int result = 0;
		for (int i = 1; i <= size(); i++)
		{
			if (getValue(i).isValid())
				result++;
		}
		return new NumericValue(result);
	}

	/**
	 * Sets every position to the value; <code>null</code> sets the array back to its initial
	 * values.
	 */
	@Override
	public void setValue(NumericValue value)
	{
		if (value == null)
		{
			// Also sets the offset to 0. A non-null value leaves the offset as it is.
			reset();
			return;
		}

		for (int i = 0; i < size(); i++)
			this.valueList.set(i, new NumericValue(value));
	}

	/**
	 * Reads the stored form of {@link #getStringValue()}: the values of the positions separated by
	 * semicolons, an empty entry for an empty position.
	 */
	@Override
	public void setValue(String text)
	{
		if (text == null)
		{
			reset();
			return;
		}

		// The limit −1 keeps empty entries at the end, so "3;;" yields three parts. Missing parts
		// leave positions empty, and extra parts are ignored.
		String[] parts = text.split(SEPARATOR, -1);
		for (int i = 0; i < size(); i++)
			this.valueList.set(i, i < parts.length ? new NumericValue(parts[i]) : NumericValue.empty());
		// The offset goes after the last valid value, so addValue appends.
		this.offset = count();
	}

	/**
	 * @return the values of the positions separated by semicolons, e.g. <code>3;;1</code>, or
	 *         <code>null</code> for an array without values
	 */
	@Override
	public String getStringValue()
	{
		// Null rather than an empty text for an array without positions.
		if (size() == 0)
			return null;

		StringBuilder result = new StringBuilder();
		for (int i = 1; i <= size(); i++)
		{
			if (i > 1)
				result.append(SEPARATOR);
			result.append(getValue(i).toString());
		}
		return result.toString();
	}

	/**
	 * @return the texts of the positions separated by blanks, empty positions left out
	 */
	@Override
	public String getText()
	{
		StringBuilder result = new StringBuilder();
		for (int i = 1; i <= size(); i++)
		{
			String entry = getAnswerAt(i);
			// Empty positions are left out: 3;;1 gives "3 1".
			if (!entry.isEmpty())
			{
				if (result.length() > 0)
					result.append(' ');
				result.append(entry);
			}
		}
		return result.toString();
	}

	@Override
	public boolean hasValue()
	{
		return count() > 0;
	}

	/**
	 * @return the positions holding a valid value, as codes separated by blanks
	 */
	@Override
	public String getConditionText()
	{
		StringBuilder result = new StringBuilder();
		for (int i = 1; i <= size(); i++)
		{
			NumericValue current = getValue(i);
			if (current.isValid())
			{
				if (result.length() > 0)
					result.append(' ');
				result.append(h.format(current.value));
			}
		}
		return result.toString();
	}

	/**
	 * @return whether any position holds the valid value
	 */
	@Override
	public boolean containsValue(NumericValue code)
	{
		// A missing or invalid code is never found, although countOf counts the empty positions
		// for a missing value.
		return code != null && code.isValid() && countOf(code) > 0;
	}

	/**
	 * @return whether any position holds a value in the range
	 */
	@Override
	public boolean inRange(NumericValue lowerBound, NumericValue upperBound)
	{
		for (int i = 1; i <= size(); i++)
		{
			// True at the first position in range.
			if (inRange(getValue(i), lowerBound, upperBound))
				return true;
		}
		return false;
	}

	/**
	 * @return the highest valid value, or a missing value if there is none
	 */
	@Override
	public NumericValue getMaxValue()
	{
		int position = indexOfMax();
		// Returns a copy of the highest value, not the stored entry.
		return position == 0 ? NumericValue.empty() : new NumericValue(getValue(position));
	}

	@Override
	public int getActiveLabelCount()
	{
		return getValue().isValid() ? (int) getValue().value : 0;
	}

	/**
	 * @return one number column per position
	 */
	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		// At least one column, so an array without positions still gets a declaration.
		return new VariableDeclaration(Math.max(1, size()), 10, "0.#####", DATATYPE.s);
	}

	/**
	 * @return name_1 to name_n
	 */
	@Override
	public String[] getColumnNames()
	{
		// For size 3 the names are name_1, name_2 and name_3, built from the export name.
		String[] result = new String[size()];
		for (int i = 1; i <= size(); i++)
			result[i - 1] = getExportName() + "_" + i;
		return result;
	}

	/**
	 * Splits the stored form into one column per position.
	 */
	@Override
	public String[] parseValues(String raw)
	{
		// A null raw form gives an empty column for every position. Parts beyond size() are
		// ignored, and non-numeric parts become empty text.
		String[] parts = raw == null ? new String[0] : raw.split(SEPARATOR, -1);
		String[] result = new String[size()];
		for (int i = 0; i < size(); i++)
		{
			NumericValue value = i < parts.length ? new NumericValue(parts[i]) : NumericValue.empty();
			result[i] = value.isNumeric() ? this.numberFormat.format(value.value) : "";
		}
		return result;
	}

	@Override
	public List<JsonDataEntity> toJsonEntities()
	{
		List<JsonDataEntity> entities = new LinkedList<JsonDataEntity>();
		for (int i = 1; i <= size(); i++)
		{
			NumericValue value = getValue(i);
			// A non-numeric position gives null data here, where parseValues gives an empty text.
			entities.add(new JsonDataEntity(DATATYPE.s, getName() + "_" + i, value.isNumeric() ? this.numberFormat.format(value.value) : null));
		}
		return entities;
	}

	/**
	 * One <code>SingleQ name_i = column width;</code> per position, the columns following each
	 * other from the array's first column.
	 */
	@Override
	public LineFile generateScript(DataEntityList dataEntities)
	{
		LineFile fileText = new LineFile();
		Token[] tokens = findColumnDefinition(dataEntities, this.name);

		// Needs the column in token 1 and the width in token 2; otherwise nothing is written.
		if (tokens != null && tokens.length > 2)
		{
			int column = ComputeParser.parseIntSafe(tokens[1].getText());
			int width = ComputeParser.parseIntSafe(tokens[2].getText());

			fileText.addLine("");
			for (int i = 1; i <= size(); i++)
				fileText.addLine("SingleQ " + getExportName() + "_" + i + " = " + (column + (i - 1) * width) + " " + width + ";");
			appendExportTexts(fileText);
		}

		return fileText;
	}
}
