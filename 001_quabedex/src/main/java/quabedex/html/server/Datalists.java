/*
 * Keeps the loaded Datalist objects in memory and finds them by survey and name. A
 * DatalistsManager thread, started by the constructor, periodically drops the lists that report
 * themselves expired. getList, addList, add and removeExpired synchronize on this collection, so
 * the manager thread and request threads do not run them at the same time.
 */
package quabedex.html.server;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Datalists extends LinkedList<Datalist> {
	private static final long serialVersionUID = -5086033265494120804L;
	/**
	 * DatalistsManager reads this field for the server's resources and running state, and ts tags
	 * that thread's start and stop log lines.
	 */
	AdminHandler server;
	private Thread tDatalist;
	long ts;

	public Datalists(AdminHandler server) {
		super();
		this.server = server;
		ts = new Date().getTime();
		tDatalist = new DatalistsManager(this);
		tDatalist.start();
	}

	public final synchronized Datalist getList(String survey, String name) {
		try {
			Iterator<Datalist> it = iterator();
			while (it.hasNext()) {
				Datalist ld = it.next();
				if (ld.getName().equals(name) && ld.getSurvey().equals(survey)) {
					// A hit refreshes the list's access time, so lists that are still being
					// requested do not expire.
					ld.touch();
					return ld;
				}
			}
		} catch (Exception e) {
			// Any failure during the scan is reported together with the requested pair and every
			// list in memory, and the method then returns null, the same as when nothing matches.
			System.out.println("Unexpected Exception in Datalists.getList().");
			System.out.println("Requested: " + survey + " | " + name);
			System.out.println("Current lists in memory:");
			for (int i = 0; i < size(); i++) {
				Datalist ld = get(i);
				if (ld == null) System.out.println("  null");
				else System.out.println("  " + ld.getSurvey() + " | " + ld.getName());
			}
			e.printStackTrace();
		}
		return null;
	}

	public final Thread getManagerThread() {
		return tDatalist;
	}

	public final synchronized void removeExpired() {
		List<Datalist> expired = new LinkedList<Datalist>();
		for (Iterator<Datalist> it = iterator(); it.hasNext();) {
			Datalist dl = it.next();
			if (dl.isExpired()) {
				expired.add(dl);
			}
		}
		// Removal happens after the scan because removing from this list inside the iterator loop
		// would break the iteration.
		Iterator<Datalist> it = expired.iterator();
		while (it.hasNext()) {
			remove(it.next());
		}
	}
	
	public final synchronized boolean addList(Datalist dl) {
		// super.add goes straight to LinkedList; calling add here would recurse through the
		// override below.
		return super.add(dl);
	}
	
	@Override
	public boolean add(Datalist list) {
		return addList(list);
	}
}
