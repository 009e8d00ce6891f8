package quabedex.base;

/**
 * Plain mutable counters with no synchronization; callers share instances at their own risk of
 * concurrent access.
 */
public final class Snapshot {
	public int count;
	public int total;
	
	public int maximum;
	
	public boolean done;
}
