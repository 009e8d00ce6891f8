package quabedex.base;

import java.io.File;

import javax.mail.MessagingException;

/**
 * Script action sendmail(MAILBOX, VARIABLE, "subject", "text", "attachment"): sends a mail
 * through a mailbox of the script to the address held by the variable. The subject and text may
 * hold the script's text inserts, which are filled in when the action runs. The attachment is a
 * file of the survey (a path relative to the survey's folder, or an absolute one); an empty
 * attachment sends none.
 */
final class SendMailAction implements Bindable
{
	private final String	mailboxName;
	private final String	recipientName;
	private final String	subjectText;
	private final String	bodyText;
	private final String	attachmentName;

	private SurveyScript	script;
	private Mailbox			mailbox;
	private GenericVariable	recipient;
	private CompiledText	subject;
	private CompiledText	body;
	private File			attachment;

	SendMailAction(String mailboxName, String recipientName, String subject, String body, String attachment)
	{
		this.mailboxName = mailboxName;
		this.recipientName = recipientName;
		this.subjectText = subject;
		this.bodyText = body;
		this.attachmentName = attachment;
	}

	@Override
	public final void bind(SurveyScript ctx)
	{
		this.script = ctx;
		// An unknown mailbox is only logged here; execute then sends nothing.
		this.mailbox = ctx.getMailbox(mailboxName);
		if (this.mailbox == null)
			ctx.getLogger().logDebugText("sendmail: unknown mailbox " + mailboxName);
		this.recipient = ctx.getVariable(recipientName);

		this.subject = new CompiledText(subjectText, ctx);
		this.subject.resolve(ctx);
		this.body = new CompiledText(bodyText, ctx);
		this.body.resolve(ctx);

		this.attachment = null;
		if (attachmentName.trim().length() > 0)
		{
			// The trimmed name is used for the absolute test and for the relative path alike, so
			// surrounding blanks never reach the file name.
			File file = new File(attachmentName.trim());
			// A relative name is looked up in the survey's own folder under the data path, e.g.
			// "docs/info.pdf" becomes DATA/SURVEY/docs/info.pdf.
			this.attachment = file.isAbsolute() ? file : new File(FilePaths.resolve(ctx.getRessources().getDataPath(), ctx.getSurveyName()), attachmentName.trim());
		}
	}

	/**
	 * Sends the mail; a mail that cannot be sent is logged as an error and the interview goes on.
	 */
	@Override
	public final void execute()
	{
		// bind found no mailbox or no recipient variable
		if (this.mailbox == null || this.recipient == null)
			return;

		// The address is read when the action runs, so it holds the variable's value at that
		// moment.
		String address = this.recipient.getText();
		if (address == null || address.trim().length() == 0)
		{
			script.getLogger().logErrorText("sendmail: no address in " + recipientName);
			return;
		}
		try
		{
			// The inserts in subject and text are filled in here, at send time, not when bound.
			this.mailbox.send(address.trim(), this.subject.toString(), this.body.toString(), this.attachment);
		}
		catch (MessagingException e)
		{
			script.getLogger().logErrorText("sendmail: mail to " + address.trim() + " through " + mailboxName + " failed: " + e.getMessage());
		}
	}
}
