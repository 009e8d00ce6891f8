package quabedex.base;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A mailbox declared by the script with mailbox NAME = ("host", "account", "password") or
 * mailbox NAME = ("host", "port", "account", "password"): the SMTP server the script's mails are
 * sent through, and the account they are sent from (also the login on the server when a password
 * is given). Without a port the SMTP port 25 is used; port 465 is reached by SSL, any other port
 * with STARTTLS when the server offers it.
 */
public final class Mailbox
{
	private static final int	DEFAULT_PORT	= 25;
	private static final int	SSL_PORT		= 465;
	/**
	 * Thirty seconds each for connecting, reading and writing; JavaMail reads these timeouts as
	 * milliseconds.
	 */
	private static final String	TIMEOUT			= "30000";

	private final String		host;
	private final int			port;
	private final String		account;
	private final String		credential;

	private Session				session;

	/**
	 * @param portSetting the second setting of the declaration: the port in the four-setting form,
	 *            the account in the three-setting form
	 */
	Mailbox(SurveyScript script, String name, String host, String portSetting, String account, String credential)
	{
		this.host = host;
		this.account = account;
		this.credential = credential;
		// Stays 25 when the second setting is no number, as in the three-setting form.
		int p = DEFAULT_PORT;
		try
		{
			p = Integer.parseInt(portSetting.trim());
		}
		catch (NumberFormatException e)
		{
			// three settings: the second is the account
		}
		this.port = p;
	}

	/**
	 * Sets up the mail session for the interview; no connection is made before a mail is sent.
	 */
	void init()
	{
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", String.valueOf(port));
		props.put("mail.smtp.connectiontimeout", TIMEOUT);
		props.put("mail.smtp.timeout", TIMEOUT);
		props.put("mail.smtp.writetimeout", TIMEOUT);
		// Port 465 expects SSL from the first byte. On other ports STARTTLS upgrades the
		// connection only if the server offers it; otherwise the mail goes unencrypted.
		if (port == SSL_PORT)
			props.put("mail.smtp.ssl.enable", "true");
		else
			props.put("mail.smtp.starttls.enable", "true");

		Authenticator authenticator = null;
		// A null or empty password sends without logging in, and mail.smtp.auth is switched on
		// only together with the authenticator.
		if (credential != null && credential.length() > 0)
		{
			props.put("mail.smtp.auth", "true");
			authenticator = new Authenticator()
			{
				@Override
				protected PasswordAuthentication getPasswordAuthentication()
				{
					return new PasswordAuthentication(account, credential);
				}
			};
		}
		// getInstance, not getDefaultInstance, so each mailbox keeps its own host, port and login.
		session = Session.getInstance(props, authenticator);
	}

	/**
	 * Sends a text mail from the mailbox's account to the recipient, with the file attached if one
	 * is given.
	 *
	 * @param attachment the file to attach, or null
	 */
	public void send(String recipient, String subject, String body, File attachment) throws MessagingException
	{
		// Sets the session up on first use, so send also works if init was never called.
		if (session == null)
			init();

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(account));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
		// UTF-8 so that subjects and bodies with non-ASCII text are encoded properly.
		message.setSubject(subject, "UTF-8");
		if (attachment == null)
		{
			message.setText(body, "UTF-8");
		}
		else
		{
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8");
			MimeBodyPart file = new MimeBodyPart();
			try
			{
				file.attachFile(attachment);
			}
			catch (IOException e)
			{
				// An unreadable file fails the send as a MessagingException, so callers deal with
				// one exception type.
				throw new MessagingException("attachment " + attachment + " could not be read", e);
			}
			MimeMultipart content = new MimeMultipart();
			content.addBodyPart(text);
			content.addBodyPart(file);
			message.setContent(content);
		}
		message.saveChanges();
		// Connects, sends and closes for each mail; an unreachable server fails after the timeouts
		// above.
		Transport.send(message);
	}
}
