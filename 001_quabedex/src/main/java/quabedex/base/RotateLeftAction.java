package quabedex.base;

import java.util.ArrayList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>rotateleft(ARRAY, N)</code>: rotates the values of the target array N
 * positions to the left; the values moved out at the front come in again at the end. The
 * positions up to the last one holding a value take part.
 */
/* package visible */ final class RotateLeftAction extends AbstractCommand
{

	private Variable shift;

	RotateLeftAction(String textOfCommand, Token[] args, SurveyScript context)
	{
		super(textOfCommand, args, context);
	}

	@Override
	public final void bind(SurveyScript context)
	{
		List<Token[]> parts = Token.splitByType(arguments, 7, 2);
		// With fewer than two parts, the shift stays null and execute does nothing.
		if (parts.size() < 2)
		{
			if (context.getLogger().isDebug())
				context.getLogger().logErrorText(name + ": bad or missing parameters");
			return;
		}

		variable = ComputeParser.compile(parts.get(0), context);
		checkAssignable();
		shift = ComputeParser.compile(parts.get(1), context);
	}

	@Override
	public final void execute()
	{
		DataArray array;
		if ((array = getTargetData()) == null || shift == null)
			return;

		int used = array.count();
		if (used < 2)
			return;

		// 0.0001 lets a computed 2.99999 count as 3 before truncation. Example: used 5 with shift
		// 7 gives 2; shift -1 gives 4, one step to the right.
		int start = Math.floorMod((int) (shift.getValue().value + 0.0001), used);
		if (start == 0)
			return;

		// All values are read before any is written, because writing overwrites positions still to
		// be read.
		List<NumericValue> values = new ArrayList<NumericValue>(used);
		for (int i = 1; i <= used; i++)
			values.add(new NumericValue(array.valueAt(i)));

		// Positions are 1-based. Example: with start 2, the values a b c d e become c d e a b.
		for (int i = 0; i < used; i++)
			array.setValueAt(values.get((start + i) % used), i + 1);
	}
}
