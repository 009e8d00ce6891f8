package quabedex.base;

/**
 * Plain mutable counters with no synchronization; callers share instances at their own risk of
 * concurrent access.
 */
public final class Snapshot {
	/** number of completed records (cmpl.dat) */
	public int count;
	/** number of broken-off records (brk.dat) */
	public int total;
	
	/** number of deleted records */
	public int maximum;
	
	/** whether the survey is active */
	public boolean done;
}
