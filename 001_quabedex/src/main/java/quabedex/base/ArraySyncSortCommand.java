/*
 * Sorts two arrays in step, ordering the pairs by the entries of the first array. The constructor
 * reads both names and the sort order from five tokens, bind looks up the arrays by name, and
 * execute rebuilds both arrays from a sorted list of pairs. Pairs with a missing key are written
 * after all the others.
 */
package quabedex.base;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Script action <code>syncsort(A, B, ascending|descending)</code>: sorts two arrays in parallel
 * by the entries of the first one; missing values go to the end.
 */
/* package visible */final class ArraySyncSortCommand implements Bindable
{

	private boolean ascending;
	private DataArray arrayA;
	private DataArray arrayB;
	private String nameA;
	private String nameB;

	ArraySyncSortCommand(Token[] args, SurveyScript context)
	{
		Interpreter logger = context.getLogger();

		// Any other argument count is ignored without a message, which leaves both names null and
		// the order descending.
		if (args.length == 5)
		{
			if (args[1].matchesText(",") && args[3].matchesText(","))
			{
				nameA = args[0].getText();
				nameB = args[2].getText();
				String method = args[4].getText();
				if (method.equals("ascending"))
					ascending = true;
				else if (method.equals("descending"))
					ascending = false;
				else
				{
					logger.logErrorText("invalid sort order: " + method);
				}
			}
			else
			{
				logger.logErrorText("invalid ArraySyncSort command");
			}
		}
	}

	@Override
	public final void bind(SurveyScript context)
	{
		Interpreter logger = context.getLogger();
		arrayA = (DataArray) context.getVariable(nameA);
		arrayB = (DataArray) context.getVariable(nameB);
		// The size check runs only in debug mode and only reports; execute reads positions 1 to
		// the size of A from B as well.
		if (logger.isDebug())
			if (arrayA != null && arrayB != null)
			{
				if (arrayA.size() != arrayB.size())
					logger.logErrorText("arrays do not have equal sizes!");
			}
	}

	@Override
	public final void execute()
	{
		List<SortEntry> list = new LinkedList<SortEntry>();
		for (int i = 1; i <= arrayA.size(); i++)
		{
			list.add(new SortEntry(arrayA.valueAt(i), arrayB.valueAt(i), ascending));
		}
		Collections.sort(list);
		int index = 0;
		NumericValue key;
		List<SortEntry> nanList = new LinkedList<SortEntry>();
		// A missing key is held back and appended after the rest, whatever place the comparison
		// gave it, so keys 3, missing, 1 sorted ascending end as 1, 3, missing.
		for (SortEntry entry : list)
		{
			if ((key = entry.key).isMissing())
				nanList.add(entry);
			else
			{
				index++;
				arrayA.setValueAt(key, index);
				arrayB.setValueAt(entry.value, index);
			}

		}
		for (SortEntry entry : nanList)
		{
			index++;
			arrayA.setValueAt(entry.key, index);
			arrayB.setValueAt(entry.value, index);
		}
	}
}
