package quabedex.base;

import java.util.LinkedHashSet;
import java.util.Set;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>removeduplicates(ARRAY)</code>: keeps only the first of equal values of an
 * array. The values kept move to the front in their order, the positions after them are emptied.
 */
final class RemoveDuplicatesAction extends AbstractCommand
{
	RemoveDuplicatesAction(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public void execute()
	{
		DataArray array;
		if ((array = getTargetData()) != null)
		{
			Set<NumericValue> kept = new LinkedHashSet<NumericValue>();
			// Positions are 1-based, up to and including size().
			for (int i = 1; i <= array.size(); i++)
			{
				NumericValue value = array.valueAt(i);
				// Missing values are dropped, not kept as one value.
				if (!value.isMissing())
					kept.add(new NumericValue(value));
			}

			int position = 0;
			for (NumericValue value : kept)
				array.setValueAt(value, ++position);
			// Example: 3, empty, 5, 3 becomes 3, 5, empty, empty.
			while (position < array.size())
				array.setValueAt(NumericValue.empty(), ++position);

			// The offset is the count of values kept, 2 in the example above.
			array.setOffset(kept.size());
		}
	}
}
