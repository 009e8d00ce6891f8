package quabedex.base.datatransfer.requests.survey;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import quabedex.base.Ressources.SU_RETURN_CODE;
import quabedex.base.datatransfer.requests.ServerRequest;

/**
 * Asks another server whether it takes a survey (the first step of a survey transfer). The
 * request is <code>action=clientrequest&amp;action2=requestsurveyupload&amp;survey=…</code> with
 * the user's login; the other server answers with a line naming the {@link SU_RETURN_CODE} (ACK
 * when it does not have the survey, SURVEY_EXISTS when it may replace it, NO_ACCESS or
 * SURVEY_ACTIVE when it refuses), then the line <code>valid</code>. An answer that can't be read
 * counts as NACK.
 */
public class SurveyCheckRequest extends ServerRequest
{
	private static final int READ_TIMEOUT = 60000;

	private Proxy proxy;
	/**
	 * NACK from the start, so getReturnCode reports NACK before any request.
	 */
	private SU_RETURN_CODE returnCode = SU_RETURN_CODE.NACK;

	/**
	 * @param server the URL of the other server's survey servlet
	 * @param user the user as company/name
	 * @param password the user's password
	 * @param session the session of the user on this server; the other server does not read it
	 * @param survey the survey to transfer
	 */
	public SurveyCheckRequest(String server, String user, String password, String session, String survey)
	{
		super(server, user, password, session, survey);
	}

	/**
	 * @param proxy the proxy {@link #execute()} goes through, null for a direct connection
	 */
	public final void setProxy(Proxy proxy)
	{
		this.proxy = proxy;
	}

	/**
	 * Asks the other server through the proxy set.
	 * 
	 * @return the answer
	 */
	public final SU_RETURN_CODE execute() throws IOException
	{
		send(proxy);
		return returnCode;
	}

	/**
	 * Asks the other server; the answer is then {@link #getReturnCode()}.
	 * 
	 * @param proxy the proxy to go through, null for a direct connection
	 * @throws IOException if the server can't be reached; the answer is then NACK
	 */
	public final void send(Proxy proxy) throws IOException
	{
		// Reset first, so a failed request leaves NACK and not the answer of an earlier one.
		returnCode = SU_RETURN_CODE.NACK;
		Map<String, String> parameters = loginParameters();
		parameters.put("action", "clientrequest");
		parameters.put("action2", "requestsurveyupload");
		parameters.put("survey", getSurvey());

		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> parameter : parameters.entrySet())
		{
			if (form.length() > 0)
			{
				form.append('&');
			}
			// Null values are sent as empty. Keys and values are encoded in UTF-8 to match the
			// charset in the Content-Type.
			form.append(URLEncoder.encode(parameter.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(parameter.getValue() == null ? "" : parameter.getValue(), StandardCharsets.UTF_8));
		}

		HttpURLConnection connection = open(proxy, READ_TIMEOUT);
		try
		{
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// Only set once the whole answer has been read; an exception before this leaves NACK.
			returnCode = parse(readAnswer(connection));
		}
		finally
		{
			// In finally, so the connection is released on errors too.
			connection.disconnect();
		}
	}

	/**
	 * @return the answer of the last request, NACK before one
	 */
	public final SU_RETURN_CODE getReturnCode()
	{
		return returnCode;
	}

	/**
	 * The first line that isn't empty names the code; the answer counts only if a line
	 * <code>valid</code> follows.
	 */
	private static SU_RETURN_CODE parse(List<String> lines)
	{
		// Examples: ["", "ACK", "valid"] gives ACK; ["ACK"] gives NACK, since no valid line
		// follows; ["ack", "valid"] gives NACK, since valueOf matches case exactly. Lines between
		// the code and valid are ignored.
		SU_RETURN_CODE code = null;
		for (String line : lines)
		{
			if (code == null)
			{
				if (line.isEmpty())
				{
					continue;
				}
				try
				{
					code = SU_RETURN_CODE.valueOf(line);
				}
				catch (IllegalArgumentException e)
				{
					return SU_RETURN_CODE.NACK;
				}
			}
			else if (line.equals(VALID))
			{
				return code;
			}
		}
		return SU_RETURN_CODE.NACK;
	}
}
