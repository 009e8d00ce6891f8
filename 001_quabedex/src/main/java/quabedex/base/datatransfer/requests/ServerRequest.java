package quabedex.base.datatransfer.requests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A request of this server to the survey servlet of another server, made in the name of a user
 * that both servers know. The other server logs the user in from the request parameters
 * <code>company</code>, <code>clientname</code> and <code>clientpass</code>; the user is given as
 * <code>company/name</code>, the password as entered or in the stored form. The other server
 * answers with lines of text ending with the line <code>valid</code>.
 */
public abstract class ServerRequest
{
	/** the last line of a complete answer */
	protected static final String VALID = "valid";

	/**
	 * Only the time to open the connection; how long to wait for the answer is given per request
	 * to open, 10000 ms = 10 s.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	private final String server;
	private final String user;
	private final String password;
	private final String survey;

	/**
	 * @param server the URL of the other server's survey servlet
	 * @param user the user as company/name
	 * @param password the user's password
	 * @param session the session of the user on this server; the other server does not read it
	 * @param survey the survey the request is about
	 */
	protected ServerRequest(String server, String user, String password, String session, String survey)
	{
		this.server = server;
		this.user = user;
		this.password = password;
		this.survey = survey;
	}

	protected final String getSurvey()
	{
		return survey;
	}

	/**
	 * @return the parameters that log the user in on the other server
	 */
	protected final Map<String, String> loginParameters()
	{
		// Insertion order is kept, so the login parameters come first in the form body and
		// callers' parameters follow them.
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		String company = "";
		// A null user becomes empty. Only the first slash splits: "acme/sub/bob" gives company
		// "acme" and name "sub/bob". Without a slash the company stays empty and the whole string
		// is the name.
		String name = user == null ? "" : user;
		int slash = name.indexOf('/');
		if (slash >= 0)
		{
			company = name.substring(0, slash);
			name = name.substring(slash + 1);
		}
		parameters.put("company", company);
		parameters.put("clientname", name);
		parameters.put("clientpass", password == null ? "" : password);
		return parameters;
	}

	/**
	 * Opens a POST request to the other server.
	 * 
	 * @param proxy the proxy to go through, null for a direct connection
	 * @param readTimeout ms to wait for the answer
	 */
	protected final HttpURLConnection open(Proxy proxy, int readTimeout) throws IOException
	{
		URL url;
		try
		{
			url = new URL(server);
		}
		catch (IllegalArgumentException e)
		{
			// Wrapped so that callers only have to handle IOException.
			throw new IOException("Invalid server address: " + server, e);
		}
		HttpURLConnection connection = (HttpURLConnection) (proxy == null ? url.openConnection() : url.openConnection(proxy));
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("POST");
		// Must be set before getOutputStream is called, or the form body can't be written.
		connection.setDoOutput(true);
		return connection;
	}

	/**
	 * Reads the answer of the other server.
	 * 
	 * @return the lines of the answer
	 * @throws IOException if the server answered with an HTTP error
	 */
	protected static List<String> readAnswer(HttpURLConnection connection) throws IOException
	{
		int status = connection.getResponseCode();
		// Every status but 200, other 2xx ones included, fails before the body is read.
		if (status != HttpURLConnection.HTTP_OK)
		{
			throw new IOException("Server answered HTTP " + status);
		}
		List<String> lines = new LinkedList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Trimmed, so "valid " or a stray carriage return still matches VALID. Empty lines
				// stay in the list as "".
				lines.add(line.trim());
			}
		}
		return lines;
	}
}
