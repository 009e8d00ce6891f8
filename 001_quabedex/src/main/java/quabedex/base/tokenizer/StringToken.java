package quabedex.base.tokenizer;

/**
 * A single token: a word, a number, quoted text or a sign.
 */
public class StringToken extends Token
{
	/**
	 * A word token (type 2) with the given text, e.g. a number or a variable name.
	 */
	public StringToken(String text)
	{
		super(WORD, text);
	}

	/**
	 * Package-private: only the tokenizer makes quoted texts and signs.
	 */
	StringToken(int type, String text)
	{
		super(type, text);
	}
}
