package quabedex.base;

import java.text.DecimalFormat;

/**
 * Root of everything that has a numeric value in a survey script: the named script variables
 * ({@link GenericVariable} and its kinds) as well as the computed expressions and functions that
 * {@link ComputeParser#compile(quabedex.base.tokenizer.Token[], SurveyScript)} builds.
 * <br>
 * A compute overrides {@link #evaluate()}; a named variable keeps its value and overrides
 * {@link #getValue()} and {@link #setValue(NumericValue)}.
 */
public abstract class Variable
{
	/**
	 * Kinds of named variables. The script commands export, json, exporttext, exporttitle and
	 * untranslatable check the kind of the variable they apply to.
	 */
	public enum VARTYPE
	{
		/** a plain value variable, e.g. a system variable */
		VARIABLE,
		/** compute: a variable defined by an expression */
		COMPUTE,
		/** group: a multiple choice variable built from labels */
		GROUP,
		/** array: a script array */
		QARRAY,
		/** textelement: a translatable text */
		TEXTELEMENT,
		/** the text of an open label of a question */
		OPENLABEL;
	}

	/**
	 * Format of label codes and other whole numbers in data and condition texts: no grouping, a
	 * decimal point and only the decimals needed (5 gives "5", 2.5 gives "2.5").
	 */
	public static final DecimalFormat h = new DecimalFormat("0.##########", Ressources.decimalSymbols);

	/** The script the variable belongs to. */
	protected SurveyScript script;

	protected Variable(SurveyScript script)
	{
		this.script = script;
	}

	/**
	 * @return the current value; never <code>null</code>
	 */
	public abstract NumericValue evaluate();

	/**
	 * Evaluates and turns a failure (an exception or no result) into a missing value, so one bad
	 * argument does not stop a function over several arguments.
	 */
	public final NumericValue evaluateChecked()
	{
		NumericValue result;

		try
		{
			result = evaluate();
		}
		catch (RuntimeException e)
		{
			// The script may be null; then nothing is logged.
			if (this.script != null && this.script.getLogger().isDebug())
				this.script.getLogger().logErrorText("evaluation failed: " + e);
			// A null result from evaluate() is treated the same as a failure.
			result = null;
		}

		return result == null ? NumericValue.empty() : result;
	}

	/**
	 * Tests the value against a range, as the IN condition does.
	 * 
	 * @param lowerBound lower end, inclusive
	 * @param upperBound upper end, inclusive
	 * @return whether the value lies in the range
	 * @see #inRange(NumericValue, NumericValue, NumericValue)
	 */
	public boolean evaluate(NumericValue lowerBound, NumericValue upperBound)
	{
		return inRange(evaluate(), lowerBound, upperBound);
	}

	/**
	 * Range test shared by all variables. Bounds of different kinds never match. Missing bounds
	 * match a missing value; unbounded bounds match any value that is not valid; valid bounds
	 * match a valid value between them, both ends included.
	 */
	static boolean inRange(NumericValue value, NumericValue lowerBound, NumericValue upperBound)
	{
		// Any null gives false rather than an exception.
		if (value == null || lowerBound == null || upperBound == null)
			return false;

		// E.g. a missing lower bound with a valid upper bound matches nothing.
		if (lowerBound.kind != upperBound.kind)
			return false;

		// From here on only the lower bound's kind is checked, as both kinds are equal.
		if (lowerBound.isMissing())
			return value.isMissing();

		// Matches any value for which isValid() is false.
		if (lowerBound.isUnbounded())
			return !value.isValid();

		// Both ends are inclusive, so 3 lies in 1..3. A lower bound above the upper one, e.g.
		// 5..1, matches nothing.
		return value.isValid() && lowerBound.value <= value.value && value.value <= upperBound.value;
	}

	/**
	 * Binds names used by the definition to the script's objects; runs once the whole script is
	 * parsed. Constants and variables have nothing to bind.
	 */
	public void resolve()
	{
		// nothing to bind
	}

	/**
	 * Prepares the variable for use; for a compute this binds its definition.
	 */
	public void init()
	{
		// Constants and plain variables keep the empty resolve(), so for them this does nothing.
		resolve();
	}

	/**
	 * @return the current value
	 */
	public NumericValue getValue()
	{
		return evaluate();
	}

	/**
	 * Gives the variable a value. A computed expression cannot take one; the attempt is reported
	 * in debug mode and has no effect. Named variables, constants and references override this.
	 * 
	 * @param value the new value; <code>null</code> clears the variable
	 */
	public void setValue(NumericValue value)
	{
		// Only logged; outside debug mode the value is dropped without a trace.
		if (this.script != null && this.script.getLogger().isDebug())
			this.script.getLogger().logErrorText("a computed expression cannot take a value: " + getClass().getSimpleName());
	}

	/**
	 * Gives the variable a value read from text, e.g. a stored case value, a request parameter or
	 * a preload value. Numeric variables parse the text (text that is no number gives a missing
	 * value); text variables keep it.
	 * 
	 * @param text the value as text; <code>null</code> clears the variable
	 */
	public void setValue(String text)
	{
		// Routed through setValue(NumericValue), so a subclass overriding only that method still
		// takes text; a null text clears.
		setValue(text == null ? (NumericValue) null : new NumericValue(text));
	}

	/**
	 * @return the value as display text; an empty text if there is no value
	 */
	public String getText()
	{
		// Uses getValue(), not evaluate(), so named variables report their stored value.
		return getValue().toString();
	}

	/**
	 * @return whether the variable has a valid value
	 */
	public boolean hasValue()
	{
		return getValue().isValid();
	}

	/**
	 * @return whether the variable would take this value; a computed expression takes none,
	 *         references pass the value on
	 */
	public boolean accepts(NumericValue value)
	{
		// By default only references accept a value; variables that keep one override this.
		return isReference();
	}

	/**
	 * @return whether the variable stands for another value holder (an array element, an element
	 *         of a variable array), so giving it a value changes that holder
	 */
	public boolean isReference()
	{
		return false;
	}

	/**
	 * @return whether the variable is a script array
	 */
	public boolean isArray()
	{
		return false;
	}

	/**
	 * @return whether the variable currently stands for something; a reference whose index is
	 *         out of range does not
	 */
	public boolean isDefined()
	{
		return true;
	}

	/**
	 * Array commands need an array they can change: a script array, or an element of a variable
	 * array that names one.
	 * 
	 * @return whether the variable can be the target of an array command
	 */
	public static boolean isAssignable(Variable variable)
	{
		// instanceof is false for null, so a null variable is never assignable.
		return variable instanceof DataArray || variable instanceof ArrayAccessVariable;
	}

	/**
	 * @return whether a result can be stored in the variable: a named variable or a reference
	 */
	public static boolean isTarget(Variable variable)
	{
		// The null test guards isReference(); instanceof alone would cope with null.
		return variable != null && (variable instanceof GenericVariable || variable.isReference());
	}
}
