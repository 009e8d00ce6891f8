package quabedex.html.server;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares names according to their last access times.
 */
final class RecentFirstComparator implements Comparator {
	
	private final Map lastAccess;
	
	RecentFirstComparator(AdminHandler server, Map lastAccess) {
		super();
		this.lastAccess = lastAccess;
	}
	
	/**
	 * Names with a timestamp come before names without; two timestamps sort newest first. Names
	 * missing from the map on both sides fall back to a case-insensitive name comparison.
	 */
	public final int compare(Object o1, Object o2) {
		String obj1 = (String)o1;
		String obj2 = (String)o2;
		Long d1 = null;
		Long d2 = null;
		if (lastAccess != null) {
			d1 = (Long)lastAccess.get(obj1);
			d2 = (Long)lastAccess.get(obj2);
		} 
		// if not defined in access map, just sort alphabetically
		if (d1 == null && d2 == null) return obj2.toLowerCase().compareTo(obj1.toLowerCase());
		if (d1 != null) {
			if (d2 == null) return -1; // not found? -1 means higher in sort order
			return d2.compareTo(d1);
		}
		return 1;
	}
}
