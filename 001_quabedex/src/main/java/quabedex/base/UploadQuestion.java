package quabedex.base;

import java.util.List;

/**
 * An upload question (<code>uploadq</code>): the respondent uploads a file, of the extensions
 * allowed (<code>extensions = "pdf jpg"</code>) and up to the size allowed (<code>maxfilesize =
 * kB</code>). The upload is stored by the server; the question keeps the name of the file in a
 * variable named after the question.
 */
public final class UploadQuestion extends OpenQuestion
{
	public UploadQuestion(QuestionDefinition qd)
	{
		super(qd);
	}

	/**
	 * @return the extensions allowed, each with its dot; empty if any file is allowed
	 */
	public List<String> getAllowedExtensions()
	{
		return this.definition.getAllowedExtensions();
	}

	/**
	 * @return the largest size of a file allowed
	 */
	public int getMaxFileSize()
	{
		return this.definition.getFileSizeLimit();
	}

	/**
	 * Records the name of the file uploaded.
	 */
	public void setFileName(String fileName)
	{
		this.answer.setValue(fileName);
	}

	/**
	 * The name of the file uploaded must have an extension allowed.
	 */
	@Override
	void checkAnswer(ScreenResult result)
	{
		List<String> allowed = getAllowedExtensions();
		// The file name is compared in lower case, so REPORT.PDF matches .pdf.
		String file = getAnswerText().toLowerCase();

		// An empty extension list or no uploaded file both pass.
		if (!allowed.isEmpty() && !file.isEmpty())
		{
			for (String extension : allowed)
			{
				// Matched on the end of the name including the dot, so report.pdf matches .pdf but
				// reportpdf does not.
				if (file.endsWith(extension))
					return;
			}
			result.addError(this.definition.getFileViolationMessage(), ScreenMessage.ANSWER, this.name);
		}
	}
}
