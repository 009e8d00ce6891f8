package quabedex.base;

/**
 * A key and a value that are sorted together by the key, ascending or descending. Missing keys
 * come after all others in both directions.
 */
public final class SortEntry implements Comparable<SortEntry>
{
	public final NumericValue key;
	public final NumericValue value;
	private final boolean ascending;

	public SortEntry(NumericValue key, NumericValue value, boolean ascending)
	{
		this.key = key;
		this.value = value;
		this.ascending = ascending;
	}

	@Override
	public int compareTo(SortEntry other)
	{
		// A null key counts the same as an invalid one.
		boolean valid = this.key != null && this.key.isValid();
		boolean otherValid = other.key != null && other.key.isValid();

		if (!valid || !otherValid)
		{
			// invalid keys last, in their original order
			if (valid)
				return -1;
			if (otherValid)
				return 1;
			return 0;
		}

		int result = Double.compare(this.key.value, other.key.value);
		// Only the comparison of two valid keys is reversed, so missing keys come last in both
		// directions.
		return this.ascending ? result : -result;
	}
}
