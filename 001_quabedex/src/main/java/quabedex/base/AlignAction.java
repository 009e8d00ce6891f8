package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script actions <code>lalign(ARRAY)</code> and <code>ralign(ARRAY)</code>: move the values of
 * the target array together, keeping their order, to its first positions (left) or to its last
 * positions (right); the other positions are emptied.
 */
/* package visible */ final class AlignAction extends AbstractCommand
{

	/** lalign */
	static final int LEFT = 1;

	/** ralign */
	static final int RIGHT = 2;

	/** {@link #LEFT} or {@link #RIGHT} */
	private final int direction;

	AlignAction(String textOfCommand, Token[] args, SurveyScript context, int direction)
	{
		super(textOfCommand, args, context);
		this.direction = direction;
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			// The values are copied out first, because writing back overwrites positions still to
			// be read.
			List<NumericValue> values = new LinkedList<NumericValue>();
			for (int i = 1; i <= array.size(); i++)
			{
				NumericValue entry = array.valueAt(i);
				// Only missing entries are dropped; the others keep their order.
				if (!entry.isMissing())
					values.add(new NumericValue(entry));
			}

			// Example: size 5 with 2 values gives first = 5 − 2 + 1 = 4, so positions 4 and 5 are
			// filled for ralign. For lalign, positions 1 and 2 are filled.
			int first = (direction == RIGHT) ? array.size() - values.size() + 1 : 1;
			for (int i = 1; i <= array.size(); i++)
			{
				if (i >= first && i < first + values.size())
					array.setValueAt(values.get(i - first), i);
				else
					array.setValueAt(NumericValue.empty(), i);
			}
			// Sets the offset to the last position holding a valid value, so a later addValue
			// writes after it.
			array.setOffset(array.count());
		}
	}
}
