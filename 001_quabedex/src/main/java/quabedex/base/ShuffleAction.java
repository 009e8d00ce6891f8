package quabedex.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>shuffle(ARRAY)</code>: puts the values of an array into a random order,
 * e.g. to ask questions or show items in a random order. The positions up to the last one holding
 * a value are shuffled; empty positions among them are shuffled too.
 */
final class ShuffleAction extends AbstractCommand
{
	ShuffleAction(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			// Only the positions up to the last one holding a value are taken, so empty positions
			// among them move as well.
			int used = array.count();
			List<NumericValue> values = new ArrayList<NumericValue>(used);
			// Array positions start at 1; the list index is one lower.
			for (int i = 1; i <= used; i++)
				values.add(new NumericValue(array.valueAt(i)));

			Collections.shuffle(values);

			for (int i = 1; i <= used; i++)
				array.setValueAt(values.get(i - 1), i);
		}
	}
}
