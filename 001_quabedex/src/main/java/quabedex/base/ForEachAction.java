package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Script action <code>foreach (VARIABLE = ITEM …) {…}</code>: runs the actions between the braces
 * once for each value of the items, with the loop variable set to the value. The items are
 * separated by blanks or commas; an item is
 * <ul>
 * <li>a number, a variable or an array element (<code>a[2]</code>): its value,</li>
 * <li>a range <code>FROM : TO</code>: each whole number from FROM to TO, both included (counting
 * down if FROM is above TO),</li>
 * <li>an array: the value of each of its positions, in their order.</li>
 * </ul>
 * Items without a valid value are skipped. The values are read when the loop starts.
 * <br>
 * The loop variable is a number variable of the script that the loop declares; it is not written
 * to the data. A variable of that name declared before is used as it is.
 */
final class ForEachAction implements Bindable
{
	private final CompoundToken header;
	private final String variableName;
	private final ActionList actions;

	private GenericVariable variable;

	/** Per item the expression, or for a range the expressions of its ends. */
	private final List<Variable[]> items = new LinkedList<Variable[]>();

	/**
	 * @param header the round brackets after <code>foreach</code>: name, '=' and the items
	 * @param body the statements between the braces
	 */
	ForEachAction(CompoundToken header, Token[] body, SurveyScript script)
	{
		this.header = header;
		this.variableName = header.getTokens()[0].getText();

		// the loop variable must be known before the actions of the body are bound
		if (script.findVariable(this.variableName) == null)
		{
			NumericVariable loopVariable = new NumericVariable(this.variableName, script);
			loopVariable.setDeclaration((VariableDeclaration) null);
			script.addVariable(loopVariable);
		}

		this.actions = new ActionList(body, script);
	}

	@Override
	public void bind(SurveyScript script)
	{
		this.variable = script.getVariable(this.variableName);
		this.items.clear();

		Token[] list = Token.stripSeparators(Token.normalize(Token.tokensAfter(this.header.getTokens(), 1)));
		int i = 0;
		while (i < list.length)
		{
			// an item is one token, or a name with its index in square brackets
			int length = (i + 1 < list.length && list[i + 1].getType() == 5) ? 2 : 1;
			Token[] item = copy(list, i, length);
			i += length;

			Variable[] compiled;
			// A ':' counts as a range only when a token follows it. A ':' at the end stays in the
			// list and is read as an item of its own in the next pass.
			if (i < list.length && list[i].getType() == 14 && i + 1 < list.length)
			{
				// range: the upper end follows the ':'
				i++;
				int upperLength = (i + 1 < list.length && list[i + 1].getType() == 5) ? 2 : 1;
				Token[] upper = copy(list, i, upperLength);
				i += upperLength;

				compiled = new Variable[] { ActionList.compileExpression(item, script), ActionList.compileExpression(upper, script) };
			}
			else
			{
				compiled = new Variable[] { ActionList.compileExpression(item, script) };
			}

			// An item is kept only if every expression in it compiled. A failing item is logged
			// and dropped, and the loop runs over the rest.
			boolean valid = true;
			for (Variable expression : compiled)
				valid &= expression != null;

			if (valid)
				this.items.add(compiled);
			else
				script.getLogger().logDebugText("foreach: invalid item in '" + this.header.getText() + "'");
		}

		// The body is bound only after the loop variable has been resolved and the items compiled.
		this.actions.runActions(script);
	}

	@Override
	public void execute()
	{
		if (this.variable == null)
			return;

		// All values are collected before the first round. The actions can therefore change
		// neither the list of rounds nor the count by setting the loop variable or the items'
		// variables.
		for (NumericValue value : collectValues())
		{
			this.variable.setValue(value);
			this.actions.finishActions();
		}
	}

	/**
	 * @return the values of all items, in their order
	 */
	private List<NumericValue> collectValues()
	{
		List<NumericValue> values = new LinkedList<NumericValue>();

		for (Variable[] item : this.items)
		{
			if (item.length == 2)
			{
				NumericValue from = item[0].getValue();
				NumericValue to = item[1].getValue();
				if (!from.isValid() || !to.isValid())
					continue;

				// The ends are rounded to whole numbers, so 1.4 : 3.6 gives 1, 2, 3, 4, and 3 : 1
				// counts down to give 3, 2, 1.
				long first = Math.round(from.value);
				long last = Math.round(to.value);
				int step = first <= last ? 1 : -1;
				for (long n = first; step > 0 ? n <= last : n >= last; n += step)
					values.add(new NumericValue(n));
			}
			else if (item[0].isArray() && item[0] instanceof DataArray)
			{
				DataArray array = (DataArray) item[0];
				// Array positions start at 1. Positions without a valid value are skipped, so they
				// add no round.
				for (int position = 1; position <= array.size(); position++)
				{
					NumericValue value = array.valueAt(position);
					if (value.isValid())
						values.add(new NumericValue(value));
				}
			}
			else
			{
				NumericValue value = item[0].getValue();
				if (value.isValid())
					values.add(new NumericValue(value));
			}
		}
		return values;
	}

	private static Token[] copy(Token[] tokens, int from, int length)
	{
		Token[] part = new Token[length];
		System.arraycopy(tokens, from, part, 0, length);
		return part;
	}
}
