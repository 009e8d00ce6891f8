/*
 * Every ten minutes, removes expired lists from its Datalists for as long as the server accepts
 * requests. A stop is noticed only after the current sleep ends, and an interrupt just restarts
 * the wait.
 */
package quabedex.html.server;

import quabedex.base.RessourceAccess;

/**
 * Removes expired datalists every 10 minutes
 */
final class DatalistsManager extends Thread {
	private Datalists lists;
	
	DatalistsManager(Datalists manager) {
		lists = manager;
	}
	
	@Override
	public final void run() {
		RessourceAccess res = lists.server.getResources();
		res.log("Starting datalists manager. " + lists.ts);
		while (lists.server.isAccepting()) {
			try {
				Thread.sleep(1000 * 60 * 10);
				lists.removeExpired();
			} catch (InterruptedException e) {
			}
		} // while running
		res.log("Stopping datalists manager. " + lists.ts);
	}
}
