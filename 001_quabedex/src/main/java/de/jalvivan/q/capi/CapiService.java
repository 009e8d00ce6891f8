package de.jalvivan.q.capi;

import quabedex.html.server.AdminHandler;

/**
 * The server's service for CAPI (interviews on devices that get their surveys from this server
 * and send their cases back). It is built with the server and held by it; no request of the HTML
 * build calls it (the capi actions are not dispatched there), and the device uploads are
 * imported by the data store with {@link Unzipper}.
 */
public final class CapiService
{
	/**
	 * Only stored here; building the service connects to nothing.
	 */
	private final AdminHandler	server;

	public CapiService(AdminHandler server)
	{
		this.server = server;
	}
}
