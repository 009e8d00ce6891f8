/*
 * Tests the read-only view and the printing of a stored case against a TestServer built for each
 * test. start puts wrappers of the shipped robot and pdflatex programs into a temporary bin folder
 * and places a JDK HttpServer on a free loopback port in front of the TestServer, because the page
 * capture fetches its pages over HTTP. serve turns each GET query into the flat name/value array
 * that TestServer.send takes. storedCase builds a case by setting variables directly and saving
 * the page's state by hand. stop shuts the HTTP front before the TestServer.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import quabedex.html.qview.HtmlSurveyPage;

/**
 * The read-only view of a stored case and its printing: the page capture runs the shipped
 * <code>config/bin/robot</code> (Chromium or its plain stand-in), which fetches the pages from
 * the server over HTTP, and the PDF of a case the shipped <code>config/bin/pdflatex</code> (TeX
 * or its plain stand-in).
 */
class CasePrintTest
{
	/**
	 * Two single-choice questions on two screens, s1 and s2, so that a read-only view started at
	 * s2 can be told apart from one that shows s1.
	 */
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"singleq sport;",
			"text = \"Do you do sports?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"text = \"Smoking\";",
			"screen s2 = column (sport);",
			"text = \"Sports\";",
			"block main = (s1 s2);",
			"");

	private TestServer server;
	private HttpServer http;

	/**
	 * Builds the server with a bin folder whose programs run the shipped ones, and serves it over
	 * HTTP for the page capture.
	 */
	@BeforeEach
	void start() throws IOException
	{
		// The programs are reached through binPath, so each test gets its own folder of wrappers.
		Path bin = Files.createTempDirectory("bin");
		for (String program : new String[] { "robot", "pdflatex" })
		{
			Path wrapper = bin.resolve(program);
			// Each wrapper is a shell script that execs the shipped program by its absolute path
			// and passes on all arguments, so the program is still found when the wrapper is
			// started from another working directory.
			Files.write(wrapper, ("#!/bin/sh\nexec " + Path.of("config/bin", program).toAbsolutePath() + " \"$@\"\n")
					.getBytes(StandardCharsets.UTF_8));
			// Without the executable bit the server could not start the wrapper as a program.
			wrapper.toFile().setExecutable(true);
		}
		server = new TestServer("demo", SCRIPT, "binPath=" + bin);
		// Port 0 lets the system choose a free port; the real port is read back after start to
		// build requestUrl.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.start();
		// The capture program loads its pages from this URL, so it must name the HTTP front and
		// its chosen port.
		server.requestUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/SurveyServlet";
	}

	@AfterEach
	void stop()
	{
		// A delay of 0 stops the front at once, without waiting for open exchanges.
		http.stop(0);
		server.stop();
	}

	/** Hands a GET request to the server and sends its page back. */
	private void serve(HttpExchange exchange) throws IOException
	{
		List<String> parameters = new ArrayList<String>();
		String query = exchange.getRequestURI().getRawQuery();
		// A request without a query gives an empty parameter list. Each pair is split at its first
		// '=' only, so values may hold '='. A pair without '=' gets an empty value, so "x" adds x
		// and "".
		for (String pair : query == null ? new String[0] : query.split("&"))
		{
			String[] nameValue = pair.split("=", 2);
			parameters.add(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8));
			parameters.add(nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		// Every reply, refusals included, goes back with status 200 and its exact byte length.
		byte[] page = server.send(null, parameters.toArray(new String[0])).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, page.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(page);
		}
	}

	/**
	 * Starts an interview, answers "yes" and "no" and stores its state as a broken-off case (in
	 * demo mode the server stores none itself), then lets go of the interview.
	 * 
	 * @return the case's lfd
	 */
	private String storedCase() throws IOException
	{
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		// Relies on the interview just started being the first tracked view.
		HtmlSurveyPage page = server.server.getSessionTracker().listViews().getFirst();
		page.getQuestionnaire().findVariable("smoke").setValue("1");
		page.getQuestionnaire().findVariable("sport").setValue("2");
		// The state is created with false, where DataExportTest passes true for a finished
		// interview; the case is thus stored as broken off.
		server.server.getResources().saveState(page.createState(false), false);
		server.server.forgetCase(page);
		// The page id serves as the lfd by which the tests address the case.
		return page.getPageId();
	}

	@Test
	void startreadonlyShowsAStoredCaseWithItsAnswers() throws IOException
	{
		String first = storedCase();
		String second = storedCase();
		// A plain lfd is refused without a login (see the next test); the key combined with the
		// survey name opens the case without one.
		String key = AdminHandler.combineKeys(first, "demo");

		String page = server.send(null, "action", "startreadonly", "survey", "demo", "lfd", key);
		assertTrue(page.contains("Do you smoke?"), page);
		assertTrue(page.contains("id=\"smoke_1\" value=\"1\" checked"), page);
		// A second read-only start with the same key is refused while the first is still running.
		assertEquals("Read-Only instance of this case already running!",
				server.send(null, "action", "startreadonly", "survey", "demo", "lfd", key));

		// The second case is opened by its plain lfd together with login parameters and starts at
		// screen s2, so only the sports question may show.
		page = server.send(null, "action", "startreadonly", "survey", "demo", "lfd", second, "atscreen", "s2", "lcompany",
				"acme", "lname", "admin", "lpass", "secret");
		assertTrue(page.contains("Do you do sports?"), page);
		assertTrue(page.contains("id=\"sport_2\" value=\"2\" checked"), page);
		assertFalse(page.contains("Do you smoke?"), page);
	}

	@Test
	void aCaseIsOnlyShownThroughItsKeyOrALogin() throws IOException
	{
		String lfd = storedCase();

		assertEquals("Invalid request: invalid lfd.", server.send(null, "action", "startreadonly", "survey", "demo", "lfd", lfd));
		assertEquals("Invalid request: invalid lfd.", server.send(null, "action", "printcase", "survey", "demo", "lfd", lfd));
		// printcasepdf answers a plain lfd with a different text than the other two actions, but
		// it refuses it all the same.
		assertEquals("Case not existing or in use.", server.send(null, "action", "printcasepdf", "survey", "demo", "lfd", lfd));
	}

	@Test
	void printcaseCapturesTheReadOnlyPageAndPrintcasepdfWritesTheAnswers() throws IOException
	{
		String lfd = storedCase();

		String picture = server.send(null, "action", "printcase", "survey", "demo", "lfd", lfd, "lcompany", "acme", "lname",
				"admin", "lpass", "secret");
		// The first byte of a PNG signature is not valid UTF-8, so a reply read as UTF-8 text
		// shows it as the replacement character followed by PNG.
		assertTrue(picture.startsWith("\uFFFDPNG"), picture);

		String pdf = server.send(null, "action", "printcasepdf", "survey", "demo", "lfd", AdminHandler.combineKeys(lfd, "demo"));
		assertTrue(pdf.startsWith("%PDF-"), pdf);
	}

	@Test
	void printinterviewCapturesAPageAndPrintquestionnaireFramesTheReadOnlyView() throws IOException
	{
		// printquestionnaire reads the print.html template from the server's root/gui folder, so
		// it is copied there from the shipped config.
		Files.copy(Path.of("config/root/gui/print.html"), Files.createDirectories(server.dir.resolve("root/gui")).resolve("print.html"));
		server.login();

		// printinterview captures the given URL, here the server's own getstatus page through the
		// HTTP front, with a delay of 10 and a width of 600.
		String picture = server.send(null, "action", "printinterview", "survey", "demo", "url", server.requestUrl
				+ "?action=getstatus", "delay", "10", "width", "600");
		assertTrue(picture.startsWith("\uFFFDPNG"), picture);

		// The expected src shows the append value carried after the startreadonly and survey
		// parameters of the frame.
		String page = server.send(null, "action", "printquestionnaire", "survey", "demo", "append", "lfd=7");
		assertTrue(page.contains("<title>demo</title>"), page);
		assertTrue(page.contains("src=\"SurveyServlet?action=startreadonly&survey=demo&lfd=7\""), page);
	}
}
