package quabedex.base;

import java.io.Serializable;
import java.util.Set;

import quabedex.base.tokenizer.Token;

/**
 * One quota: name, current count, target, description, the users who may see it and the values
 * the quota stands for (qsr.lst). Quotas are equal by name.
 */
public class QuotaEntity implements NamedEntry, Serializable
{
	/**
	 * Serialized form is versioned by this value; keep it unless the stored fields change
	 * incompatibly.
	 */
	private static final long serialVersionUID = -3402216604530287166L;

	public String name;
	public int current;
	public int target;
	public String desc;
	public Set<String> users;
	private String value;

	/**
	 * @param valueMap the value tokens of qsr.lst, null if there are none
	 */
	public QuotaEntity(String name, int current, int target, String desc, Token[] valueMap)
	{
		// A null token array stays null instead of being turned into text.
		this(name, current, target, desc, valueMap == null ? null : Token.toText(valueMap));
	}

	/**
	 * @param value the values as written in qsr.lst, null or empty if there are none
	 */
	public QuotaEntity(String name, int current, int target, String desc, String value)
	{
		this.name = name;
		this.current = current;
		this.target = target;
		this.desc = desc;
		this.value = value;
	}

	@Override
	public final String getName()
	{
		return name;
	}

	/**
	 * @return the key the quota is filed under: its name
	 */
	public final String getKey()
	{
		return name;
	}

	/**
	 * @return the name of the form field that carries the quota's target
	 */
	public final String getParamName()
	{
		return name;
	}

	/**
	 * @return the users who may see the quota, separated by blanks
	 */
	public final String getUsers()
	{
		// Never returns null: no users gives empty text, {"a", "b"} gives "a b" in the set's
		// iteration order.
		return users == null ? "" : String.join(" ", users);
	}

	public final String getValue()
	{
		return value;
	}

	/**
	 * @return true while the target is not reached
	 */
	public final boolean isOpen()
	{
		// current 49, target 50 is open; 50 of 50 is closed, and a target of 0 or less is never
		// open.
		return current < target;
	}

	/**
	 * Compares by the attribute of the sorting (name, desc, current or target), descending if its
	 * direction is "desc".
	 */
	public final int compareTo(QuotaEntity other, Sorting sorting)
	{
		int result;
		switch (sorting.getAttribute())
		{
		case "current":
			result = Integer.compare(current, other.current);
			break;
		case "target":
			result = Integer.compare(target, other.target);
			break;
		case "desc":
			// String.valueOf turns a null description into the text "null", so it sorts as that
			// word instead of throwing.
			result = String.valueOf(desc).compareToIgnoreCase(String.valueOf(other.desc));
			break;
		default:
			result = String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
			break;
		}
		// Only "desc" in any case reverses the order; a null or other direction sorts ascending.
		return "desc".equalsIgnoreCase(sorting.getDirection()) ? -result : result;
	}

	@Override
	public boolean equals(Object o)
	{
		// Only the name counts, so a set of quotas keeps one entry per name whatever the counts.
		return o instanceof QuotaEntity && name != null && name.equals(((QuotaEntity) o).name);
	}

	@Override
	public int hashCode()
	{
		return name == null ? 0 : name.hashCode();
	}
}
