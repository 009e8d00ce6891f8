package quabedex.base;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import quabedex.base.tokenizer.Token;

/**
 * An open <code>setfilter [id] [text "…"] = condition</code> of the script. The filters open
 * when a question or block is declared are merged into its own filter, so it is shown only if
 * all of them hold.
 */
final class FilterMerger
{
	private String name;
	private String text;
	private Token[] condition;

	/**
	 * @param id name of the filter, or null
	 * @param text description of the filter, or null
	 * @param cond the condition
	 */
	FilterMerger(String id, String text, Token[] cond)
	{
		this.name = id;
		this.text = text;
		this.condition = cond;
	}

	/**
	 * @return whether an endfilter with the given name (null for none) closes this filter
	 */
	public final boolean matches(String id)
	{
		// An unnamed filter is closed only by an endfilter without a name.
		if (this.name == null)
			return id == null;

		return this.name.equals(id);
	}

	public final String getName()
	{
		return this.name;
	}

	/**
	 * Builds the filter of a question or block from the open setfilter filters and its own filter:
	 * <code>flt = (outer) and (inner) and (own) "texts" [noexport] [changepbar (n)]</code>. The
	 * descriptions of all filters are joined by " and "; noexport and changepbar come from the own
	 * filter, which must be initialised so its text holds only the condition.
	 * 
	 * @param stack the open filters, the innermost first
	 * @param own the own filter, or null
	 * @return the merged filter, not yet initialised
	 */
	static ConditionExpression merge(List<FilterMerger> stack, ConditionExpression own)
	{
		List<String> conditions = new LinkedList<String>();
		List<String> texts = new LinkedList<String>();

		// The stack holds the innermost filter first, so walking it backwards puts the outer
		// conditions first: with a stack of [inner, outer], the result reads "(outer) and
		// (inner)".
		for (ListIterator<FilterMerger> it = stack.listIterator(stack.size()); it.hasPrevious();)
		{
			FilterMerger filter = it.previous();

			conditions.add("(" + Token.toText(filter.condition) + ")");
			if (filter.text != null)
				texts.add(filter.text);
		}

		String options = "";
		if (own != null)
		{
			String ownCondition = own.getText();
			// An empty own condition adds no term, so no "()" appears. With no open filters as
			// well, the result is "flt = " with no condition.
			if (ownCondition != null && !ownCondition.isEmpty())
				conditions.add("(" + ownCondition + ")");
			if (own.getFilterText() != null)
				texts.add(own.getFilterText());
			if (!own.isExportable())
				options += " noexport";
			if (own.getPbarChange() != null)
				options += " changepbar (" + own.getPbarChange().getCount() + ")";
		}

		String merged = "flt = " + String.join(" and ", conditions);
		if (!texts.isEmpty())
			merged += " \"" + String.join(" and ", texts).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";

		return new ConditionExpression(merged + options);
	}
}
