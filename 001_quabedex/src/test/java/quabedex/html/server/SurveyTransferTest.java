/*
 * Runs two TestServer instances: a source that logs in and sends a survey, and a target reached
 * through a JDK HttpServer on a free localhost port. The handler serve() turns each incoming HTTP
 * request back into a call on the target, either as multipart parts or as decoded form parameters.
 * It answers with the target's text and status 200. The tests check both steps of the transfer,
 * first a check request and then an upload with the chosen contents. They also check that the
 * transfer is refused when the login on the target fails or the HTTP server is down.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.internet.ContentDisposition;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.servlet.http.Part;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Survey transfer: <code>sendsurvey</code> on one server sends a survey to a second server, which
 * is reached over HTTP on localhost and takes the requests with <code>clientrequest</code> and
 * the upload of the survey archive.
 */
class SurveyTransferTest
{
	/**
	 * Both servers get this script under different survey names, so the target already has a
	 * survey of its own before the transfer.
	 */
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"block main = (s1);",
			"");

	private TestServer source;
	private TestServer target;
	private HttpServer http;
	private String url;

	@BeforeEach
	void startServers() throws IOException
	{
		source = new TestServer("demo", SCRIPT);
		target = new TestServer("other", SCRIPT);
		// Port 0 lets the system choose a free port, which is read back below to build the URL the
		// source sends to.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path goes to serve, so the /SurveyServlet path in url needs no context of its own.
		http.createContext("/", this::serve);
		http.start();
		url = "http://127.0.0.1:" + http.getAddress().getPort() + "/SurveyServlet";
		// Only the source session logs in; the target sees only the requests that serve hands on.
		source.login();
	}

	@AfterEach
	void stopServers()
	{
		// Delay 0 stops the HTTP server at once, without waiting for open exchanges.
		http.stop(0);
		source.stop();
		target.stop();
	}

	@Test
	void aSurveyIsSentToTheOtherServerAndAppearsThere() throws IOException
	{
		// Without a mode, the send only checks the target and reports the transfer as ready.
		String page = source.send(null, "action", "sendsurvey", "survey", "demo", "target", url);
		assertTrue(page.contains("Survey transfer ready..."), page);

		// mode upload together with the five cb_ checkboxes carries out the transfer.
		page = source.send(null, "action", "sendsurvey", "survey", "demo", "target", url, "mode", "upload",
				"cb_textfolder", "on", "cb_configs", "on", "cb_quota", "on", "cb_ids", "on", "cb_counter", "on");
		assertTrue(page.contains("The survey was successfully transferred"), page);
		// The survey arrives under its own name, beside the target's own survey folder.
		assertTrue(Files.isRegularFile(target.surveyDir.resolveSibling("demo").resolve("text/skript.q")));
		page = target.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		assertTrue(page.contains("Do you smoke?"), page);
		// Read through clientrequest, the target's survey list names the sent survey on a line of
		// its own, ends in valid, and holds no zip file left over from the upload.
		String list = target.send(null, "action", "clientrequest", "action2", "getsurveylist", "company", "acme",
				"clientname", "admin", "clientpass", "secret");
		assertTrue(list.lines().anyMatch("demo"::equals) && list.trim().endsWith("valid"), list);
		assertFalse(list.contains(".zip"), list);

		// Once the survey is on the target, a new check is refused while it is active there.
		page = source.send(null, "action", "sendsurvey", "survey", "demo", "target", url);
		assertTrue(page.contains("as long as the selected survey is active on the target system"), page);
	}

	@Test
	void theTransferIsRefusedWithoutAccessOrConnection() throws IOException
	{
		// A different administrator password on the target makes the login fail for the source's
		// request, so no upload is offered.
		Files.write(target.dir.resolve("config/users.json"),
				"[{\"company\":\"acme\",\"name\":\"admin\",\"password\":\"other\",\"id\":\"1\",\"role\":\"admin\"}]"
						.getBytes(StandardCharsets.UTF_8));
		String page = source.send(null, "action", "sendsurvey", "survey", "demo", "target", url);
		assertTrue(page.contains("You need full access to the GESS Q. installation on the target system"), page);
		assertFalse(page.contains("Upload survey"), page);

		// With the HTTP server stopped, the connection fails and no survey folder appears on the
		// target.
		http.stop(0);
		page = source.send(null, "action", "sendsurvey", "survey", "demo", "target", url);
		assertTrue(page.contains("Couldn't connect to server."), page);
		assertFalse(Files.exists(target.surveyDir.resolveSibling("demo")));
	}

	/** Hands a request to the target server as its servlet does. */
	private void serve(HttpExchange exchange) throws IOException
	{
		byte[] body;
		try (InputStream in = exchange.getRequestBody())
		{
			body = in.readAllBytes();
		}
		// Holds the plain form fields of a multipart request, which a servlet container also
		// exposes as parameters; file parts go only into the parts list.
		Map<String, String[]> values = new LinkedHashMap<String, String[]>();
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		String answer;
		try
		{
			// The content type decides: multipart bodies are split by JavaMail's MimeMultipart
			// using the boundary in the header, and other bodies are read as URL-encoded form
			// data.
			if (contentType != null && contentType.startsWith("multipart/form-data"))
			{
				List<Part> parts = new LinkedList<Part>();
				MimeMultipart multipart = new MimeMultipart(new ByteArrayDataSource(body, contentType));
				for (int i = 0; i < multipart.getCount(); i++)
				{
					BodyPart part = multipart.getBodyPart(i);
					// The field name is the name parameter of the part's first Content-Disposition
					// header.
					String name = new ContentDisposition(part.getHeader("Content-Disposition")[0]).getParameter("name");
					byte[] data = part.getInputStream().readAllBytes();
					parts.add(TestServer.part(name, part.getFileName(), data));
					// Parts without a file name are form fields, so their text becomes a parameter
					// as well.
					if (part.getFileName() == null)
						values.put(name, new String[] { new String(data, StandardCharsets.UTF_8) });
				}
				answer = target.sendParts(values, parts);
			}
			else
			{
				// Each pair is split at its first equals sign only, so a=b=c gives the name a and
				// the value b=c; the names and values are then passed to send in order.
				List<String> parameters = new LinkedList<String>();
				for (String pair : new String(body, StandardCharsets.UTF_8).split("&"))
				{
					for (String text : pair.split("=", 2))
						parameters.add(URLDecoder.decode(text, StandardCharsets.UTF_8));
				}
				answer = target.send(null, parameters.toArray(new String[0]));
			}
		}
		catch (Exception e)
		{
			// The handler may throw only IOException, so any other failure is wrapped to leave it.
			throw new IOException(e);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		// The length given is that of the UTF-8 bytes, not of the string; the exchange must be
		// closed to finish the response.
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
