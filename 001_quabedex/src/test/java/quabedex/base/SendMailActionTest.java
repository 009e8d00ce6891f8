/*
 * Checks the script's sendmail action, run by an interview's continue action, against a minimal
 * SMTP receiver in the test. The receiver thread accepts connections on a loopback port and
 * answers every command with success. It stores the body of each DATA section in a list that it
 * shares with the test under a lock on that list. The script's mailbox points at that port, and
 * the setup writes into the survey folder the file the mail attaches. One test checks the headers,
 * body and attachment of the mail. The other closes the receiver first and checks that the
 * interview still goes on to its next screen.
 */
package quabedex.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.server.TestServer;

/**
 * The script's sendmail action: an interview's continue action hands a mail with a file of the
 * survey's folder to the SMTP server of the script's mailbox, here a small receiver in the test.
 */
class SendMailActionTest
{
	private ServerSocket smtp;
	/**
	 * Filled by the receiver thread and read by the test thread; both take the list's lock.
	 */
	private final List<String> mails = new ArrayList<String>();
	private TestServer server;

	@BeforeEach
	void start() throws IOException
	{
		// Port 0 binds a free port on the loopback address; the script is built after this, so it
		// can name the port.
		smtp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread receiver = new Thread(this::receive);
		// A daemon thread, so a receiver still blocked in accept does not keep the JVM alive.
		receiver.setDaemon(true);
		receiver.start();
		String script = String.join("\n",
				"datawritecondition = _finished eq 1;",
				"mailbox box = (\"127.0.0.1\", \"" + smtp.getLocalPort() + "\", \"survey@example.org\", \"\");",
				"textq email;",
				"text = \"Your e-mail address?\";",
				"continueactionblock = {",
				"   sendmail(box, email, \"Thank you\", \"Thank you for taking part, $email.\", \"info.txt\");",
				"};",
				"singleq smoke;",
				"text = \"Do you smoke?\";",
				"labels = 1 \"Yes\" 2 \"No\";",
				"screen s1 = column (email);",
				"screen s2 = column (smoke);",
				"block main = (s1 s2);",
				"");
		server = new TestServer("demo", script);
		Files.write(server.surveyDir.resolve("info.txt"), "the survey's leaflet".getBytes(StandardCharsets.UTF_8));
	}

	@AfterEach
	void stop() throws IOException
	{
		server.stop();
		smtp.close();
	}

	/** Answers one SMTP client after another and keeps the data of each mail. */
	private void receive()
	{
		// Runs until stop closes the socket; accept then throws, the exception is caught, and the
		// loop condition ends it.
		while (!smtp.isClosed())
		{
			try (Socket client = smtp.accept())
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
				PrintWriter out = new PrintWriter(client.getOutputStream(), true);
				// Every SMTP client waits for a 220 greeting before it sends its first command.
				out.print("220 localhost\r\n");
				out.flush();
				// Null while reading commands; non-null while collecting the lines of a DATA
				// section.
				StringBuilder data = null;
				String line;
				while ((line = in.readLine()) != null)
				{
					if (data != null)
					{
						// A line with a single dot ends the mail body; all other lines are kept
						// with a newline, so the asserts can search for "\n".
						if (!line.equals("."))
						{
							data.append(line).append('\n');
							continue;
						}
						synchronized (mails)
						{
							mails.add(data.toString());
						}
						data = null;
						out.print("250 OK\r\n");
					}
					else if (line.startsWith("DATA"))
					{
						data = new StringBuilder();
						out.print("354 go on\r\n");
					}
					else if (line.startsWith("QUIT"))
					{
						out.print("221 bye\r\n");
						out.flush();
						// Leaving the loop closes the client socket through try-with-resources,
						// and the next accept waits for another client.
						break;
					}
					else
						out.print("250 OK\r\n");
					out.flush();
				}
			}
			catch (IOException e)
			{
				// closed at the end of the test
			}
		}
	}

	/** Answers the first screen with the address, which runs its continue action. */
	private String answerEmail() throws IOException
	{
		server.send(null, "action", "startsurvey", "survey", "demo", "idmode", "t");
		HtmlSurveyPage interview = server.server.getSessionTracker().listViews().getFirst();
		// Answers screen s1 with the address and moves on, which runs s1's continue action and
		// with it sendmail. The _rpass value must be the interview's random id for the request to
		// be taken.
		return server.send(null, "action", "next", "survey", "demo", "lfd", interview.getPageId(), "respid", "test",
				"_rpass", interview.getQuestionnaire().getRandomId(), "qname", "s1", "qcontinue", "Next", "email",
				"anna@example.org");
	}

	@Test
	void theMailWithTheSurveysFileGoesToTheAnsweredAddress() throws IOException
	{
		String page = answerEmail();

		assertTrue(page.contains("name=\"qname\" value=\"s2\""), page);
		String mail;
		synchronized (mails)
		{
			// The list is read as soon as the page comes back, so the test relies on the mail
			// being handed over during the request.
			assertEquals(1, mails.size());
			mail = mails.get(0);
		}
		assertTrue(mail.contains("From: survey@example.org\n"), mail);
		assertTrue(mail.contains("To: anna@example.org\n"), mail);
		assertTrue(mail.contains("Subject: Thank you\n"), mail);
		assertTrue(mail.contains("\nThank you for taking part, anna@example.org.\n"), mail);
		// the attachment named relative to the survey's folder
		assertTrue(mail.contains("filename=info.txt\n\nthe survey's leaflet\n"), mail);
	}

	@Test
	void aMailThatCannotBeSentDoesNotStopTheInterview() throws IOException
	{
		// With the socket closed, the mail cannot be delivered when the continue action runs.
		smtp.close();

		String page = answerEmail();

		assertTrue(page.contains("name=\"qname\" value=\"s2\""), page);
		synchronized (mails)
		{
			assertTrue(mails.isEmpty());
		}
	}
}
