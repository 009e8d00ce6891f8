/*
 * Tests the feedback actions against a TestServer built for each test. start first sends one
 * feedback with a screenshot as a multipart request, then logs in, and copies the print template
 * into root/gui for printfeedback. Each test then works on that single feedback, which the admin
 * side addresses by its timestamp.
 */
package quabedex.html.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Feedback management through {@link AdminHandler#handleRequest}: the feedback a respondent sent
 * during an interview is listed, marked done with a comment, its screenshot shown and the list
 * printed.
 */
class FeedbackTest
{
	private static final String SCRIPT = String.join("\n",
			"singleq smoke;",
			"text = \"Do you smoke?\";",
			"labels = 1 \"Yes\" 2 \"No\";",
			"screen s1 = column (smoke);",
			"text = \"About you\";",
			"block main = (s1);",
			"");

	/** A screenshot as the interview page sends it: a data URL of a PNG. */
	private static final byte[] PICTURE = { (byte) 0x89, 'P', 'N', 'G', 13, 10 };

	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		server = new TestServer("demo", SCRIPT);
		Path gui = Files.createDirectories(server.dir.resolve("root/gui"));
		Files.copy(Path.of("config/root/gui/printFeedback.html"), gui.resolve("printFeedback.html"));
		// The screenshot reaches the server as the ASCII text of a data URL in the file part, not
		// as raw image bytes.
		String screenshot = "data:image/png;base64," + Base64.getEncoder().encodeToString(PICTURE);
		String sent = server.sendParts(Map.of("action", new String[] { "feedback" }, "survey", new String[] { "demo" }, "lfd",
				new String[] { "1" }, "screen", new String[] { "s1" }, "resolution", new String[] { "800x600" }, "msg",
				new String[] { "Typo in the question" }), List.of(TestServer.part("file-0", "screen.png",
						screenshot.getBytes(StandardCharsets.US_ASCII))));
		assertTrue(sent.contains("\"success\":true"), sent);
		// The feedback is sent before the login; the login is only needed for the admin actions
		// below.
		server.login();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	@Test
	void feedbackIsListedMarkedDoneShownAndPrinted() throws IOException
	{
		String list = server.send(null, "action", "editfeedback", "survey", "demo");
		assertTrue(list.contains("\"message\":\"Typo in the question\"") && list.contains("\"checked\":false"), list);
		// The feedback's id on the admin side is its timestamp, read from the stored feedbacks.
		long id = server.server.getResources().getFeedbacks("demo").get(0).getTimestamp();

		String done = server.send(null, "action", "editfeedback", "survey", "demo", "fid", String.valueOf(id), "done", "on",
				"comment", "Corrected");
		// done=on sets checked to true and stores the comment; the next listing must show the
		// comment as well.
		assertTrue(done.contains("\"checked\":true,\"comment\":\"Corrected\"") && done.contains("\"success\":true"), done);
		assertTrue(server.send(null, "action", "editfeedback", "survey", "demo").contains("\"comment\":\"Corrected\""));

		// The screenshot is fetched by the id plus .png.
		String picture = server.send(null, "action", "getfeedbackscreenshot", "survey", "demo", "filename", id + ".png");
		// Both sides decode the bytes with UTF-8, so any byte that is not valid UTF-8 becomes the
		// same replacement character on both sides.
		assertEquals(new String(PICTURE, StandardCharsets.UTF_8), picture);

		String print = server.send(null, "action", "printfeedback", "survey", "demo");
		assertTrue(print.contains("<h1>Feedback demo</h1>"), print);
		// The survey name is placed into the page's script as a JavaScript string passed to
		// encodeURIComponent.
		assertTrue(print.contains("action=editfeedback&survey=\" + encodeURIComponent(\"demo\")"), print);
	}

	@Test
	void unknownFeedbackIsNotChanged() throws IOException
	{
		// 12 matches no stored timestamp, so the change fails and the listed feedback stays
		// unchecked.
		String page = server.send(null, "action", "editfeedback", "survey", "demo", "fid", "12", "done", "on");
		assertTrue(page.contains("An unexpected error occured.") && page.contains("\"success\":false"), page);
		assertTrue(page.contains("\"checked\":false"), page);
	}
}
