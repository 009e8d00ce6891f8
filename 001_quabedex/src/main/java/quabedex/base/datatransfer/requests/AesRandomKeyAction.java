package quabedex.base.datatransfer.requests;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sends a file to another server as a multipart upload (e.g. the archive of a survey in a survey
 * transfer). The parts are the type of the file (named by {@link FileTransferType#getParamName()}),
 * <code>surveyname</code>, <code>filename</code>, <code>backup</code> (the text "backup" if the
 * other server is to back up its copy of the survey before replacing it), the user's login and
 * the file itself as <code>file</code>. The other server answers <code>valid</code> when it has
 * taken the file, else <code>invalid</code>.
 */
public class AesRandomKeyAction extends ServerRequest
{
	/**
	 * Read timeout in ms: 600000 = 10 minutes to wait for the other server's answer.
	 */
	private static final int READ_TIMEOUT = 600000;

	private final FileTransferType type;
	private final File content;
	private boolean overwriteLocalHistory;

	/**
	 * @param type what the file is
	 * @param server the URL of the other server's survey servlet
	 * @param user the user as company/name
	 * @param password the user's password
	 * @param session the session of the user on this server; the other server does not read it
	 * @param survey the survey the file belongs to
	 * @param content the file to send
	 */
	public AesRandomKeyAction(FileTransferType type, String server, String user, String password, String session, String survey,
			File content)
	{
		super(server, user, password, session, survey);
		this.type = type;
		this.content = content;
	}

	/**
	 * @param overwriteLocalHistory true if the other server backs up its copy of the survey before
	 *            the file replaces it
	 */
	public final void setOverwriteLocalHistory(boolean overwriteLocalHistory)
	{
		this.overwriteLocalHistory = overwriteLocalHistory;
	}

	/**
	 * Sends the file.
	 * 
	 * @param proxy the proxy to go through, null for a direct connection
	 * @return true if the other server took the file
	 * @throws IOException if the file can't be read or the server can't be reached
	 */
	public final boolean transfer(Proxy proxy) throws IOException
	{
		// The whole file is read into memory first; a file that cannot be read fails before any
		// connection is opened.
		byte[] data = Files.readAllBytes(content.toPath());
		// "----qtransfer" plus 32 hex digits of a random UUID, so the boundary is not expected to
		// occur in the file's bytes.
		String boundary = "----qtransfer" + UUID.randomUUID().toString().replace("-", "");

		HttpURLConnection connection = open(proxy, READ_TIMEOUT);
		try
		{
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = connection.getOutputStream())
			{
				writeField(out, boundary, FileTransferType.getParamName(), String.valueOf(type.getValue()));
				writeField(out, boundary, "surveyname", getSurvey());
				writeField(out, boundary, "filename", content.getName());
				// When false the part is left out entirely, not sent empty.
				if (overwriteLocalHistory)
				{
					writeField(out, boundary, "backup", "backup");
				}
				for (Map.Entry<String, String> login : loginParameters().entrySet())
				{
					writeField(out, boundary, login.getKey(), login.getValue());
				}
				// Double quotes are removed from the file name so it cannot end the quoted
				// filename early.
				out.write(("--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\"file\"; filename=\""
						+ content.getName().replace("\"", "") + "\"\r\n" + "Content-Type: application/octet-stream\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				out.write(data);
				// The boundary followed by "--" marks the end of the body.
				out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			}
			// The answer is read only after the stream is closed and the whole request is sent.
			List<String> answer = readAnswer(connection);
			// Only an answer line equal to VALID counts; "invalid" or any other answer gives
			// false.
			return answer.contains(VALID);
		}
		finally
		{
			// Disconnects even when writing or reading fails.
			connection.disconnect();
		}
	}

	private static void writeField(OutputStream out, String boundary, String name, String value) throws IOException
	{
		// A null value is sent as an empty part, not left out.
		out.write(("--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ (value == null ? "" : value) + "\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
