package de.jalvivan.q.capi.model;

/**
 * The CAPI settings of the server, kept as JSON in capi/config.json under the configuration
 * folder. The HTML build reads and writes the file but sets no value of its own.
 */
public class ServerSettings
{
	/**
	 * Declares no values; the constructor sets nothing.
	 */
	public ServerSettings()
	{
	}
}
