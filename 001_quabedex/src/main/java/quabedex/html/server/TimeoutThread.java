/*
 * While the server accepts requests, sleeps for the configured number of seconds and then calls
 * the server's stopTimeouts, for example every 60 seconds when constructed with 60. An interrupt
 * only cuts the current wait short, and a stop is noticed at the next wake-up.
 */
package quabedex.html.server;

import java.util.Date;

/**
 * Periodically triggers the server's timeout handling.
 */
public final class TimeoutThread extends Thread {
	private AdminHandler server;
	private int intervalSeconds;
	private long startTime;

	public TimeoutThread(AdminHandler server, int seconds) {
		super();
		this.server = server;
		intervalSeconds = seconds;
		startTime = new Date().getTime();
	}

	@Override
	public final void run() {
		server.getResources().log("Starting timeout interval. " + startTime);
		while (server.isAccepting()) {
			try {
				Thread.sleep(intervalSeconds * 1000);
				server.stopTimeouts();;
			} catch (InterruptedException e) {
			}
		} // while running
		server.getResources().log("Stopping timeout interval. " + startTime);
	}
}
