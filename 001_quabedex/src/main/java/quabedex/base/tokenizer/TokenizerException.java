package quabedex.base.tokenizer;

/**
 * Thrown when a script text cannot be tokenized: an unbalanced bracket or an open quote. The
 * message tells the line and the text near the fault.
 */
public class TokenizerException extends RuntimeException
{
	/**
	 * Fixed serial version id; change it only when the serialized form of the class changes.
	 */
	private static final long serialVersionUID = 1L;

	public TokenizerException(String message)
	{
		super(message);
	}
}
