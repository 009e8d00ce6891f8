package quabedex.base;

/**
 * A password question (<code>passwdq</code>): a text is entered that is not shown; a form shows its
 * input empty. The text is kept in a variable named after the question, so assertions can compare
 * it.
 */
public final class PasswordQuestion extends OpenQuestion
{
	public PasswordQuestion(QuestionDefinition qd)
	{
		super(qd);
	}

	/**
	 * @return an empty text, so the password is not written into a page
	 */
	@Override
	public String getInputValue(String inputName)
	{
		// The answer is still read and kept as in OpenQuestion; only what a form shows is emptied.
		return "";
	}
}
