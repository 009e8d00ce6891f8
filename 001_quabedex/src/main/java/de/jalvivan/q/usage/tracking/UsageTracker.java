package de.jalvivan.q.usage.tracking;

import de.jalvivan.q.usage.model.Company;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import quabedex.base.RessourceAccess;
import quabedex.base.misc.JsonParser;
import quabedex.html.server.AdminHandler;

/**
 * Reports the licensee's usage (the cases counted in its {@link Company}) to the maker's usage
 * server: every hour, and once more when the thread is interrupted at the server's stop. A report
 * is the company as JSON, sent by HTTP POST through the server's configured proxy; the usage of a
 * report that fails is counted again for the next one. The server starts the tracker only with a
 * licence. The usage server's URL is the system property {@value #SERVER_URL_PROPERTY}, by default
 * {@value #DEFAULT_SERVER_URL}.
 */
public class UsageTracker extends Thread
{
	/** System property that holds the usage server's URL. */
	public static final String		SERVER_URL_PROPERTY	= "quabedex.usageserver";

	/** The usage server's URL when the property is not set. */
	public static final String		DEFAULT_SERVER_URL	= "http://127.0.0.1:8298/usage";

	/**
	 * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
	 */
	private static final long		REPORT_INTERVAL		= 60L * 60L * 1000L;
	/**
	 * 30 seconds in milliseconds, used for both connecting and reading.
	 */
	private static final int		TIMEOUT				= 30 * 1000;

	private final AdminHandler		server;
	private final Company			company;
	private final RessourceAccess	ressources;

	public UsageTracker(AdminHandler server, Company company, RessourceAccess ressources)
	{
		super("UsageTracker");
		this.server = server;
		this.company = company;
		this.ressources = ressources;
		// A daemon thread, so the JVM can exit without waiting for the tracker.
		setDaemon(true);
	}

	@Override
	public void run()
	{
		boolean stopped = false;
		while (!stopped)
		{
			try
			{
				Thread.sleep(REPORT_INTERVAL);
			}
			catch (InterruptedException e)
			{
				// An interrupt ends the loop, but report() below still runs once, so usage counted
				// since the last report is sent before stopping.
				stopped = true;
			}
			report();
		}
	}

	/**
	 * Sends the usage counted since the last report, if there is any.
	 */
	private void report()
	{
		// takeUsage empties the company, so a case added during sending goes into the next report.
		Company usage = company.takeUsage();
		// No usage means no request at all.
		if (usage.isEmpty())
			return;
		try
		{
			send(JsonParser.toJson(usage));
		}
		catch (IOException e)
		{
			// The usage is restored before logging, so the next report sends it again together
			// with newer cases.
			company.restoreUsage(usage);
			ressources.log("Usage report failed: " + e.getMessage());
		}
	}

	private void send(String json) throws IOException
	{
		// The property is read on every send, so a change takes effect at the next report.
		URL url = new URL(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL));
		Proxy proxy = server.getProxy();
		// Without a configured proxy the default connection of the platform is opened.
		HttpURLConnection connection = (HttpURLConnection) (proxy == null ? url.openConnection() : url.openConnection(proxy));
		try
		{
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			// Only 200 counts as sent. Any other status throws, so report() restores the usage.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("usage server answered " + status);
			// The answer body is read and dropped; its content is not used.
			try (InputStream in = connection.getInputStream())
			{
				in.readAllBytes();
			}
		}
		finally
		{
			// Runs also when writing or the status check fails, so the connection is released in
			// every case.
			connection.disconnect();
		}
	}
}
