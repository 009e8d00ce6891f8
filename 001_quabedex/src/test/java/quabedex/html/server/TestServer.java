package quabedex.html.server;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;


/**
 * A server built on a small configuration folder (like the one of AdminHandlerTest) with one
 * survey, and requests to it through hand-made servlet requests and responses.
 */
public final class TestServer
{
	public static final String TEMPLATE = String.join("\n",
			"<html><head><title>@surveyname</title>@header</head><body>",
			"@form",
			"@qtext@end_qtext",
			"<div class=\"errors\">@error@end_error</div>",
			"@input@end_input",
			"@back@end_back @submit@end_submit",
			"</form>",
			"@body",
			"<script>@javascript</script>",
			"</body></html>",
			"");

	/** A survey of one screen with one single-choice question. */
	public static final String ONE_QUESTION = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = 1 eq 2;",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	/**
	 * The one admin login that TestServer.login uses.
	 */
	private static final String USERS = "[{\"company\":\"acme\",\"name\":\"admin\",\"password\":\"secret\",\"id\":\"1\","
			+ "\"role\":\"admin\"}]";

	public final Path dir;
	public final Path surveyDir;
	public final AdminHandler server;

	/** The URL the requests are sent to (a test that serves the server over HTTP puts its own). */
	public String requestUrl = "http://localhost/SurveyServlet";

	/** Attributes of the one session all requests share. */
	private final Map<String, Object> session = new HashMap<String, Object>();

	/**
	 * Writes the configuration and the survey <code>survey</code> with the given script, and builds
	 * the server on them.
	 */
	public TestServer(String survey, String script, String... configLines) throws IOException
	{
		// The folder is not deleted when the server stops.
		dir = Files.createTempDirectory("webcati");
		Path config = Files.createDirectories(dir.resolve("config"));
		Path surveys = Files.createDirectories(dir.resolve("surveys"));
		Path root = Files.createDirectories(dir.resolve("root"));
		Files.createDirectories(dir.resolve("media"));
		Files.createDirectories(config.resolve("models"));
		// Any configLines follow the standard paths. The trailing empty string ends the file with
		// a newline.
		String settings = String.join("\n",
				"surveyPath=" + surveys.toString().replace('\\', '/'),
				"mediaRoot=" + dir.resolve("media").toString().replace('\\', '/'),
				"documentRoot=" + root.toString().replace('\\', '/'),
				"docPath=" + root.toString().replace('\\', '/'),
				String.join("\n", configLines),
				"");
		Files.write(config.resolve("qonline.cfg"), settings.getBytes(StandardCharsets.UTF_8));
		Files.write(config.resolve("users.json"), USERS.getBytes(StandardCharsets.UTF_8));
		Files.write(root.resolve("admintempl.html"), "<html><body>@login @logout@dummy\n@content\n</body></html>\n"
				.getBytes(StandardCharsets.UTF_8));

		surveyDir = Files.createDirectories(surveys.resolve(survey));
		Files.write(surveyDir.resolve("active.cfg"), new byte[0]);
		Path text = Files.createDirectories(surveyDir.resolve("text"));
		Files.write(text.resolve("skript.q"), script.getBytes(StandardCharsets.UTF_8));
		Files.write(text.resolve("template.html"), TEMPLATE.getBytes(StandardCharsets.UTF_8));

		// The handler is built last, once the configuration and the survey are on disk.
		server = new AdminHandler(config.toString());
	}

	/**
	 * Stops the server and waits for its threads. Its folder is left to the system's cleaning of
	 * temporary files.
	 */
	public void stop()
	{
		server.stopAll();
	}

	/**
	 * Logs the administrator of the test configuration in and returns the menu.
	 */
	public String login() throws IOException
	{
		return send(null, "action", "initiallogin", "company", "acme", "name", "admin", "password", "secret");
	}

	/**
	 * Sends one request with the given body (may be null) and parameters (name, value, name,
	 * value ...) and returns what the server wrote (as text, then what it wrote as bytes).
	 */
	public String send(String body, String... parameters) throws IOException
	{
		return upload(null, body, parameters);
	}

	/**
	 * Sends one multipart request whose files (may be null for a plain request) are the parts
	 * <code>file-0</code>, <code>file-1</code> ..., like {@link #send}.
	 */
	public String upload(String[] files, String body, String... parameters) throws IOException
	{
		Map<String, String[]> values = new LinkedHashMap<String, String[]>();
		// Parameters are taken as name/value pairs, and a trailing name without a value is
		// dropped. A repeated name keeps its last value, and the order of first appearance is
		// kept.
		for (int i = 0; i + 1 < parameters.length; i += 2)
		{
			values.put(parameters[i], new String[] { parameters[i + 1] });
		}
		List<Part> parts = null;
		if (files != null)
		{
			parts = new ArrayList<Part>();
			for (int i = 0; i < files.length; i++)
			{
				// Each file is sent as UTF-8 text, with its part name also used as its file name.
				parts.add(part("file-" + i, "file-" + i, files[i].getBytes(StandardCharsets.UTF_8)));
			}
		}
		return exchange(values, body, parts);
	}

	/**
	 * Sends one multipart request with the given parts; the parameters are the parts' fields, as
	 * the servlet container gives them.
	 */
	public String sendParts(Map<String, String[]> values, List<Part> parts) throws IOException
	{
		return exchange(values, null, parts);
	}

	/**
	 * Hands the request on as the servlet does: a multipart one first to
	 * {@link AdminHandler#handleFileUpload}, then to {@link AdminHandler#handleRequest} if that did
	 * not take it.
	 */
	private String exchange(Map<String, String[]> values, String body, List<Part> parts) throws IOException
	{
		HttpServletRequest request = request(values, body, parts);
		StringWriter out = new StringWriter();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The answer is the text written to the writer followed by the bytes written to the
		// stream. Which one a handler uses depends on the action.
		HttpServletResponse response = response(new PrintWriter(out, true), bytes);
		// Plain requests go straight to handleRequest. A multipart one reaches it only when
		// handleFileUpload returns false.
		if (parts == null || !server.handleFileUpload(request, response))
			server.handleRequest(request, response);
		return out.toString() + bytes.toString(StandardCharsets.UTF_8);
	}

	/**
	 * @return an uploaded part with the given name, file name (null for a field) and content
	 */
	public static Part part(String name, String fileName, byte[] data)
	{
		// The proxy answers only the methods listed. Every other method gets the default of its
		// return type.
		return (Part) Proxy.newProxyInstance(TestServer.class.getClassLoader(), new Class<?>[] { Part.class },
				(proxy, method, args) -> {
					switch (method.getName())
					{
					case "getName":
						return name;
					case "getSubmittedFileName":
						return fileName;
					case "getHeader":
						// Whatever header is asked for, the Content-Disposition value is returned.
						return "form-data; name=\"" + name + "\"" + (fileName == null ? "" : "; filename=\"" + fileName + "\"");
					case "getSize":
						return (long) data.length;
					case "getInputStream":
						// A new stream on each call lets the content be read more than once.
						return new ByteArrayInputStream(data);
					default:
						return defaultValue(method.getReturnType());
					}
				});
	}

	private HttpSession session()
	{
		// Every request gets a new proxy over the same map and the same id. A login therefore
		// persists across sends until it is logged out.
		return (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class },
				(proxy, method, args) -> {
					switch (method.getName())
					{
					case "getId":
						return "session-1";
					case "getAttribute":
						return session.get(args[0]);
					case "setAttribute":
						session.put((String) args[0], args[1]);
						return null;
					case "removeAttribute":
						session.remove(args[0]);
						return null;
					default:
						return defaultValue(method.getReturnType());
					}
				});
	}

	private HttpServletRequest request(Map<String, String[]> values, String body, List<Part> parts)
	{
		HttpSession httpSession = session();
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName())
					{
					case "getParameter":
						String[] value = values.get(args[0]);
						// Only the first value of a parameter is returned, and null when the
						// parameter is absent.
						return value == null ? null : value[0];
					case "getParameterValues":
						return values.get(args[0]);
					case "getParameterMap":
						// An unmodifiable view, so later changes to values still show through it.
						return Collections.unmodifiableMap(values);
					case "getSession":
						return httpSession;
					case "getRequestedSessionId":
						return "session-1";
					case "getServerName":
						return "localhost";
					case "getRemoteAddr":
						return "127.0.0.1";
					case "getRequestURL":
						return new StringBuffer(requestUrl);
					case "getMethod":
						// A request with a body counts as POST and one without as GET.
						return body == null ? "GET" : "POST";
					case "getProtocol":
						return "HTTP/1.1";
					case "getReader":
						return new BufferedReader(new StringReader(body == null ? "" : body));
					case "getContentType":
						// The boundary is nominal, since the parts are handed over directly rather
						// than parsed.
						return parts == null ? null : "multipart/form-data; boundary=test";
					case "getParts":
						return parts;
					case "getPart":
						// Returns the first part with the name, or null when no parts exist or
						// none has that name.
						return parts == null ? null : parts.stream().filter(p -> p.getName().equals(args[0])).findFirst().orElse(null);
					default:
						return defaultValue(method.getReturnType());
					}
				});
	}

	private static HttpServletResponse response(PrintWriter writer, ByteArrayOutputStream bytes)
	{
		// Bytes written to the stream are collected in bytes. It is always ready, and a write
		// listener is ignored.
		ServletOutputStream stream = new ServletOutputStream()
		{
			@Override
			public void write(int b)
			{
				bytes.write(b);
			}

			@Override
			public boolean isReady()
			{
				return true;
			}

			@Override
			public void setWriteListener(WriteListener listener)
			{
			}
		};
		return (HttpServletResponse) Proxy.newProxyInstance(TestServer.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
					// Status codes, headers and all other response calls are dropped.
					if (method.getName().equals("getWriter"))
						return writer;
					if (method.getName().equals("getOutputStream"))
						return stream;
					return defaultValue(method.getReturnType());
				});
	}

	/**
	 * A proxy returning null for a primitive return type throws NullPointerException on unboxing.
	 * boolean, int and long therefore get false, 0 and 0L, and all other types get null.
	 */
	private static Object defaultValue(Class<?> type)
	{
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == long.class)
			return 0L;
		return null;
	}
}
