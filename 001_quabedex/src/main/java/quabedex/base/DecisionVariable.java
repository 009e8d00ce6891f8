package quabedex.base;

import java.util.ArrayList;
import java.util.List;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * A value chosen by conditions (command <code>decisionvar name = (…)</code>). The definition lists
 * values, each followed by the condition in parentheses under which the variable takes it, as
 * labels of a group are written: <code>(1 (age lt 30) 2 (age ge 30) 9 else)</code>. The first
 * value whose condition holds is the value of the variable; the value marked <code>else</code>
 * applies when none holds, otherwise the value is missing.
 */
public final class DecisionVariable extends GenericVariable
{
	private final List<NumericValue> values = new ArrayList<NumericValue>();
	private final List<ConditionExpression> conditions = new ArrayList<ConditionExpression>();
	private NumericValue elseValue;

	DecisionVariable(String name, Token[] definition, SurveyScript script)
	{
		super(name, script);

		// The variable is computed from its conditions, so it has no value of its own to store.
		this.type = VARTYPE.COMPUTE;

		Interpreter logger = script.getLogger();
		boolean valid = true;
		// Parsing stops at the first malformed entry. Entries read before it stay in effect, and
		// later ones are dropped.
		int n = 0;

		while (n < definition.length && valid)
		{
			// separators between the entries
			if (definition[n].getType() == 7)
			{
				n++;
				continue;
			}

			// a value, written with an optional minus sign
			boolean negative = definition[n].getType() == 10;
			if (negative)
				n++;
			// A minus sign as the last token leaves nothing to read, so an empty value is taken,
			// which ends parsing if it is not valid.
			NumericValue value = n < definition.length ? new NumericValue(definition[n].getText()) : NumericValue.empty();
			if (!value.isValid())
			{
				valid = false;
				break;
			}
			if (negative)
				value.value = -value.value;
			n++;

			// The value and condition lists always grow together, so index i of one belongs to
			// index i of the other.
			if (n < definition.length && definition[n].getType() == 4)
			{
				this.values.add(value);
				this.conditions.add(new ConditionExpression(((CompoundToken) definition[n]).getTokens()));
				n++;
			}
			else if (n < definition.length && definition[n].getType() == 2 && definition[n].getText().equalsIgnoreCase("else"))
			{
				// With several else entries, the last one wins.
				if (this.elseValue != null && logger.isDebug())
					logger.logErrorText("decisionvar " + name + ": Overriding else value.");
				this.elseValue = value;
				n++;
			}
			else
				valid = false;
		}

		if (!valid && logger.isDebug())
			logger.logErrorText("invalid decisionvar definition: " + name);
	}

	@Override
	public void bind()
	{
		for (ConditionExpression condition : this.conditions)
			condition.init(this.script);
	}

	/**
	 * @return the value of the first condition that holds, the else value, or a missing value
	 */
	@Override
	public NumericValue getValue()
	{
		// Conditions are tested in the order written. The first one that holds decides, and the
		// rest are not evaluated.
		for (int i = 0; i < this.conditions.size(); i++)
		{
			if (this.conditions.get(i).evaluate())
				return new NumericValue(this.values.get(i));
		}

		return this.elseValue == null ? NumericValue.empty() : new NumericValue(this.elseValue);
	}

	@Override
	public void setValue(NumericValue value)
	{
		// Only a non-null value is refused; null is ignored without a report.
		if (value != null)
			reportReadOnly();
	}

	@Override
	public boolean isExportable()
	{
		return false;
	}
}
