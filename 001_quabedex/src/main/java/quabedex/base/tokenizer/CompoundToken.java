package quabedex.base.tokenizer;

/**
 * A token holding other tokens: a statement (type 1), a group in round (4) or square (5)
 * brackets or a block in braces (6).
 * 
 * The text is kept as written (the content of a group without its brackets) and is tokenized
 * on the first call of {@link #getTokens()}, so a malformed statement or group only fails when
 * it is read.
 */
public class CompoundToken extends Token
{
	/** Where the text comes from, put in front of error messages; may be null. */
	private final String origin;
	
	/** The tokens of the text, null until tokenized. */
	private Token[] tokens;

	/**
	 * A statement read from the given text.
	 * 
	 * @param text the statement, without its ending ';'
	 * @param origin where the text comes from (e.g. file and line) for error messages, or null
	 */
	public CompoundToken(String text, String origin)
	{
		// Only this constructor trims; the tokenizer passes group content already trimmed.
		this(STATEMENT, text.trim(), origin, null);
	}

	CompoundToken(int type, String text, String origin, Token[] tokens)
	{
		// tokens is either given ready-made, as the tokenizer does for statements, or null, to be
		// tokenized on the first getTokens.
		super(type, text);
		this.origin = origin;
		this.tokens = tokens;
	}

	/**
	 * @return the tokens inside the statement or group
	 * @throws TokenizerException on an unbalanced bracket or an open quote in the text
	 */
	public final Token[] getTokens()
	{
		if (this.tokens == null)
			this.tokens = new Tokenizer(this.text, this.origin).tokenize();
		
		// Returns a copy, so a caller changing the array cannot change the cached tokens.
		return this.tokens.clone();
	}

	/**
	 * @return the group with its brackets, or the statement with its ';', as script text
	 */
	@Override
	public String toString()
	{
		String content;
		try
		{
			// Rebuilding from the tokens normalises spacing, e.g. content "a,b" prints as "(a ,
			// b)". Malformed content falls back to its raw text, so toString never throws.
			content = Token.toText(getTokens());
		}
		catch (TokenizerException e)
		{
			content = this.text;
		}

		switch (this.type)
		{
			case ROUND:
				return "(" + content + ")";
			case SQUARE:
				return "[" + content + "]";
			case BRACES:
				return "{" + content + "}";
			default:
				return content + ";";
		}
	}
}
