/*
 * Runs while the server accepts requests and wakes every ten minutes to compare the current day of
 * the year with the last one seen. When the day has changed and a license key is set, it activates
 * that key again through the server. The change is also detected at the wrap from the last day of
 * a year to day 1.
 */
package quabedex.html.server;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import quabedex.base.misc.JsonParser;

public final class LicenseHandler implements Runnable {
	private AdminHandler server;
	private long startTime;

	public LicenseHandler(AdminHandler ah) {
		server = ah;
		startTime = new Date().getTime();
	}

	@Override
	public final void run() {
		server.getResources().log("Starting license handler. " + startTime);
		Calendar lic = Calendar.getInstance(Locale.GERMANY);
		int lastDay = lic.get(Calendar.DAY_OF_YEAR);
		while (server.isAccepting()) {
			try {
				Thread.sleep(1000 * 60 * 10); // 10 minutes
				lic = Calendar.getInstance(Locale.GERMANY);
				int day = lic.get(Calendar.DAY_OF_YEAR);
				if (day != lastDay) {
					lastDay = day;
					String licenseKey = server.getLicenseKey();
					if (!JsonParser.isAnyEmpty(licenseKey)) server.activateLicense(licenseKey, true);
				}
			} catch (InterruptedException e) {
			}
		} // while running
		server.getResources().log("Stopping license handler. " + startTime);
	}
}
