package quabedex.base.misc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Objects;
import java.util.Properties;

/**
 * A licence as the licence server reports it, and the client of that server.
 * 
 * The client posts a form (action=query or action=activate, key, and for an activation company
 * and lfd) to the licence server's URL; the server answers with lines "name=value": status
 * ("valid", "activated" or a refusal), and for a valid licence company, lfd and remaining (the
 * licence time left in ms). The server's URL is the system property
 * {@value #SERVER_URL_PROPERTY}, by default {@value #DEFAULT_SERVER_URL} on this machine.
 */
public final class LicenseInformation
{
	/** System property that holds the licence server's URL. */
	public static final String SERVER_URL_PROPERTY = "quabedex.licenseserver";

	/** The licence server's URL when the property is not set. */
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8297/license";

	/** Connect and read time-out of a licence-server call, in ms. */
	private static final int TIMEOUT = 10000;

	/**
	 * The key as passed in; it is sent URL-encoded, and a null key is sent as an empty value.
	 */
	public String key;

	/**
	 * Set by query only when time is left, otherwise null; activate sends it, with null sent as an
	 * empty value.
	 */
	public String company;

	/** The lowest case number (lfd) of this installation. */
	public long lfd;

	/** The licence time left in ms: 0 for an unknown or expired key, negative after a connection error. */
	public long timeRemaining;

	/** When the licence ends: now + timeRemaining when the information was made, null without time left. */
	public Date expirationDate;

	/**
	 * Without time left, expirationDate stays null. A negative timeRemaining marks an unreachable
	 * server; 0 marks an unknown or expired key.
	 */
	public LicenseInformation(String key, long timeRemaining)
	{
		this.key = key;
		this.timeRemaining = timeRemaining;
		if (timeRemaining > 0)
		{
			// Taken from the clock at construction. Two objects made for the same answer a moment
			// apart therefore get different dates and are not equal.
			this.expirationDate = new Date(System.currentTimeMillis() + timeRemaining);
		}
	}

	/**
	 * Asks the licence server about a key.
	 * 
	 * @param proxy
	 *            the HTTP proxy to go through, null for a direct connection
	 * @param quiet
	 *            true to print nothing about errors
	 * @return the licence; its timeRemaining is 0 if the server does not know the key or its time
	 *         is over, and -1 if the server could not be asked
	 */
	public static LicenseInformation query(Proxy proxy, String key, boolean quiet)
	{
		// post turns every failure into null, a non-200 HTTP status included.
		Properties answer = post(proxy, "action=query&key=" + encode(key), quiet);
		if (answer == null)
		{
			return new LicenseInformation(key, -1L);
		}
		long remaining = 0L;
		if ("valid".equals(answer.getProperty("status")))
		{
			try
			{
				// A negative remaining time is clamped to 0. An unparsable one also leaves 0, so
				// the licence counts as not valid.
				remaining = Math.max(0L, Long.parseLong(answer.getProperty("remaining", "0").trim()));
			}
			catch (NumberFormatException e)
			{
				if (!quiet)
				{
					System.out.println("| license server: bad remaining time " + answer.getProperty("remaining"));
				}
			}
		}
		else if (!quiet)
		{
			System.out.println("| license server: " + answer.getProperty("status", "no status"));
		}
		LicenseInformation info = new LicenseInformation(key, remaining);
		// company and lfd are read only for a licence with time left; an lfd that is not a number
		// becomes 0.
		if (remaining > 0)
		{
			info.company = answer.getProperty("company");
			try
			{
				info.lfd = Long.parseLong(answer.getProperty("lfd", "0").trim());
			}
			catch (NumberFormatException e)
			{
				info.lfd = 0L;
			}
		}
		return info;
	}

	/**
	 * Offline licences are files that the maker's licence server signs for installations without
	 * a connection to it. This installation has neither the format nor the maker's key to check
	 * such a file, so it has no offline licence.
	 * 
	 * @return always null
	 */
	public static LicenseInformation readOffline()
	{
		return null;
	}

	/**
	 * Registers this installation (key, company, lfd) at the licence server, through the default
	 * proxy settings of the Java runtime.
	 * 
	 * @return true if the server confirms the activation
	 */
	public boolean activate()
	{
		// A null proxy makes post use openConnection without a proxy, which follows the runtime's
		// proxy settings. lfd is a long, so it needs no encoding.
		Properties answer = post(null,
				"action=activate&key=" + encode(key) + "&company=" + encode(company) + "&lfd=" + lfd, false);
		return answer != null && "activated".equals(answer.getProperty("status"));
	}

	private static String serverUrl()
	{
		return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
	}

	private static String encode(String value)
	{
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/**
	 * Posts a form to the licence server.
	 * 
	 * @param proxy
	 *            null to use the runtime's proxy settings
	 * @return the server's answer, or null if it could not be had
	 */
	private static Properties post(Proxy proxy, String form, boolean quiet)
	{
		HttpURLConnection connection = null;
		try
		{
			URL url = new URL(serverUrl());
			// openConnection(Proxy) throws IllegalArgumentException for a null proxy or one the
			// HTTP handler cannot use; the catch below takes it.
			connection = (HttpURLConnection) (proxy == null ? url.openConnection() : url.openConnection(proxy));
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The form must be written before getResponseCode, which completes the request.
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
			{
				if (!quiet)
				{
					System.out.println("| license server answered HTTP " + status);
				}
				return null;
			}
			Properties answer = new Properties();
			try (InputStream in = connection.getInputStream();
					Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
			{
				// Properties.load reads "name=value" lines. Lines starting with "#" are comments,
				// and ":" also separates a name from its value.
				answer.load(reader);
			}
			return answer;
		}
		catch (IOException | IllegalArgumentException e)
		{
			// Besides network errors, this catches the IllegalArgumentException that
			// Properties.load throws on a malformed Unicode escape, so a garbled answer also gives
			// null.
			if (!quiet)
			{
				System.out.println("| license server " + serverUrl() + " not reachable: " + e.getMessage());
			}
			return null;
		}
		finally
		{
			if (connection != null)
			{
				// Runs on every path, including the early return for a bad status.
				connection.disconnect();
			}
		}
	}

	/**
	 * equals and hashCode use the same four fields: key, company, lfd and expirationDate.
	 * timeRemaining is left out.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof LicenseInformation))
		{
			return false;
		}
		LicenseInformation that = (LicenseInformation) other;
		return lfd == that.lfd && Objects.equals(key, that.key) && Objects.equals(company, that.company)
				&& Objects.equals(expirationDate, that.expirationDate);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(key, company, Long.valueOf(lfd), expirationDate);
	}
}
