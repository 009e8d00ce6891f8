package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Requests handed to {@link AdminHandler#handleRequest} of a server built on a small configuration
 * folder: a login, and the actions the dispatcher serves without one.
 */
class AdminHandlerTest
{
	private static final String SCRIPT = String.join("\n",
			"datawritecondition = _finished eq 1;",
			"quotawritecondition = 1 eq 2;",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	private static final String TEMPLATE = String.join("\n",
			"<html><head><title>@surveyname</title>@header</head><body>",
			"@form",
			"@qtext@end_qtext",
			"<div class=\"errors\">@error@end_error</div>",
			"@input@end_input",
			"@back@end_back @submit@end_submit",
			"</form>",
			"<script>@javascript</script>",
			"</body></html>",
			"");

	private static final String USERS = "[{\"company\":\"acme\",\"name\":\"admin\",\"password\":\"secret\",\"id\":\"1\","
			+ "\"role\":\"admin\"}]";

	private static final String CITIES = "[{\"label\":1,\"text\":\"Berlin\"},{\"label\":2,\"text\":\"Hamburg\"},"
			+ "{\"label\":3,\"text\":\"Bern\"}]";

	@TempDir
	Path dir;

	private AdminHandler server;

	/** Attributes of the one session all requests of a test share. */
	private final Map<String, Object> session = new HashMap<String, Object>();

	@BeforeEach
	void startServer() throws IOException
	{
		Path config = Files.createDirectories(dir.resolve("config"));
		Path surveys = Files.createDirectories(dir.resolve("surveys"));
		Path root = Files.createDirectories(dir.resolve("root"));
		Files.createDirectories(dir.resolve("media"));
		Files.createDirectories(config.resolve("models"));
		Files.write(config.resolve("qonline.cfg"), String.join("\n",
				"surveyPath=" + surveys.toString().replace('\\', '/'),
				"mediaRoot=" + dir.resolve("media").toString().replace('\\', '/'),
				"documentRoot=" + root.toString().replace('\\', '/'),
				"docPath=" + root.toString().replace('\\', '/'),
				"").getBytes(StandardCharsets.UTF_8));
		Files.write(config.resolve("users.json"), USERS.getBytes(StandardCharsets.UTF_8));
		Files.write(root.resolve("admintempl.html"), "<html><body>@login @logout@dummy\n@content\n</body></html>\n"
				.getBytes(StandardCharsets.UTF_8));

		Path survey = Files.createDirectories(surveys.resolve("demo"));
		Files.write(survey.resolve("active.cfg"), new byte[0]);
		Path text = Files.createDirectories(survey.resolve("text"));
		Files.write(text.resolve("skript.q"), SCRIPT.getBytes(StandardCharsets.UTF_8));
		Files.write(text.resolve("template.html"), TEMPLATE.getBytes(StandardCharsets.UTF_8));
		Files.write(text.resolve("cities.json"), CITIES.getBytes(StandardCharsets.UTF_8));

		server = new AdminHandler(config.toString());
	}

	@AfterEach
	void stopServer()
	{
		server.stopAll();
	}

	/**
	 * Sends one request with the given parameters (name, value, name, value ...) and returns what
	 * the server wrote.
	 */
	private String send(String... parameters) throws IOException
	{
		Map<String, String[]> values = new LinkedHashMap<String, String[]>();
		for (int i = 0; i + 1 < parameters.length; i += 2)
		{
			values.put(parameters[i], new String[] { parameters[i + 1] });
		}
		StringWriter out = new StringWriter();
		server.handleRequest(request(values), response(new PrintWriter(out, true)));
		return out.toString();
	}

	private HttpSession session()
	{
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

	private HttpServletRequest request(Map<String, String[]> values)
	{
		HttpSession httpSession = session();
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName())
					{
					case "getParameter":
						String[] value = values.get(args[0]);
						return value == null ? null : value[0];
					case "getParameterValues":
						return values.get(args[0]);
					case "getParameterMap":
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
						return new StringBuffer("http://localhost/SurveyServlet");
					case "getMethod":
						return "GET";
					case "getProtocol":
						return "HTTP/1.1";
					case "getReader":
						return new BufferedReader(new StringReader(""));
					default:
						return defaultValue(method.getReturnType());
					}
				});
	}

	private HttpServletResponse response(PrintWriter writer)
	{
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
					if (method.getName().equals("getWriter"))
						return writer;
					return defaultValue(method.getReturnType());
				});
	}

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

	@Test
	void theRightPasswordLogsInAndShowsTheMenu() throws IOException
	{
		String page = send("action", "initiallogin", "company", "acme", "name", "admin", "password", "secret");

		assertTrue(page.contains("Logged in (acme/admin)"), page);
		assertTrue(page.contains("name=action value=adminmenu"), page);
		assertTrue(session.containsKey("qlogin"), page);
	}

	@Test
	void aWrongPasswordIsRefused() throws IOException
	{
		String page = send("action", "initiallogin", "company", "acme", "name", "admin", "password", "wrong");

		assertTrue(page.contains("Login invalid."), page);
		assertFalse(session.containsKey("qlogin"), page);
	}

	@Test
	void getstatusAnswersWithoutALogin() throws IOException
	{
		String status = send("action", "getstatus");

		assertTrue(status.startsWith("OK "), status);
		assertTrue(status.contains("interviews_total=0 interviews_current=0"), status);
		assertTrue(status.contains("mem_total="), status);
	}

	@Test
	void startsurveyShowsTheFirstScreen() throws IOException
	{
		String page = send("action", "startsurvey", "survey", "demo", "idmode", "t");

		assertTrue(page.contains("<title>demo</title>"), page);
		assertTrue(page.contains("Do you smoke?"), page);
		assertTrue(page.contains("name=\"qname\" value=\"s1\""), page);
	}

	@Test
	void readfromdatalistFindsTheMatchingEntries() throws IOException
	{
		String json = send("action", "readfromdatalist", "survey", "demo", "name", "cities.json", "param", "text", "input",
				"Ber");

		assertTrue(json.contains("Berlin"), json);
		assertTrue(json.contains("Bern"), json);
		assertFalse(json.contains("Hamburg"), json);
	}
}
