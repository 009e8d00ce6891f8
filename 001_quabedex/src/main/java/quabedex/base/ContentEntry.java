package quabedex.base;

/**
 * A source of a sort order: the ids, in order, that a sorted block (<code>sortorder = NAME</code>)
 * or a question's labels are shown in. A block gives the sort ids of its children in their current
 * order, an array sort order (<code>arraysortorder</code>) the values of its array, a question the
 * codes of its labels.
 */
public interface ContentEntry extends NamedEntry
{
	/**
	 * @return the ids in the order they are shown, one per line
	 */
	LineFile getSortedIds();
}
