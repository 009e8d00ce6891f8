package quabedex.base.tokenizer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A token of the survey script language, with static helpers for token arrays.
 * 
 * The parsers test the token type by number:
 * <ul>
 * <li>1 statement: the tokens of one statement ended by ';' ({@link CompoundToken})</li>
 * <li>2 word: a name, keyword or unsigned number, e.g. q1, eq, 10, 2.5, cati.address.x</li>
 * <li>3 quoted text "..." (the text without the quotes)</li>
 * <li>4 a group in round brackets ( ... ) ({@link CompoundToken})</li>
 * <li>5 a group in square brackets [ ... ] ({@link CompoundToken})</li>
 * <li>6 a block in braces { ... } ({@link CompoundToken})</li>
 * <li>7 comma, 8 '=', 9 '+', 10 '-', 11 '*', 12 '/', 13 '%', 14 ':' (range a:b)</li>
 * </ul>
 */
public abstract class Token
{
	/**
	 * Parsers compare these numbers directly, so they must stay as listed.
	 */
	static final int STATEMENT = 1;
	static final int WORD = 2;
	static final int QUOTED = 3;
	static final int ROUND = 4;
	static final int SQUARE = 5;
	static final int BRACES = 6;
	static final int COMMA = 7;
	static final int ASSIGN = 8;
	static final int PLUS = 9;
	static final int MINUS = 10;
	static final int TIMES = 11;
	static final int DIVIDE = 12;
	static final int MODULO = 13;
	static final int RANGE = 14;

	/** One of the type numbers listed above. */
	protected final int type;
	
	/**
	 * The text: a word or sign as written, quoted text without the quotes and escapes, the
	 * content of a group without its brackets, or the text of a statement without its ';'.
	 */
	protected final String text;

	protected Token(int type, String text)
	{
		this.type = type;
		this.text = text;
	}

	public final int getType()
	{
		return this.type;
	}

	public final String getText()
	{
		return this.text;
	}

	/**
	 * @return the text in lower case, as script commands are looked up
	 */
	public final String getKeyword()
	{
		return this.text.toLowerCase();
	}

	/**
	 * Compares the text, ignoring case, as script keywords are case-insensitive.
	 */
	public final boolean matchesText(String value)
	{
		return this.text.equalsIgnoreCase(value);
	}

	/**
	 * @return the token as it is written in a script; quoted text gets its quotes and escapes
	 *         back
	 */
	@Override
	public String toString()
	{
		if (this.type == QUOTED)
		{
			// Backslashes are doubled before quotes are escaped. The other order would double the
			// backslash added for a quote. a"b prints as "a\"b".
			return "\"" + this.text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
		}
		return this.text;
	}

	/**
	 * Tokenizes a text (one statement, a line of a list file, a condition ...).
	 * 
	 * @return the tokens, empty for a blank or null text
	 * @throws TokenizerException on an unbalanced bracket or an open quote
	 */
	public static Token[] tokenize(String text)
	{
		if (text == null)
			return new Token[0];
		
		return new Tokenizer(text, null).tokenize();
	}

	/**
	 * Splits a plain text at every separator character into word tokens. Empty parts are kept,
	 * so "a##b" gives "a", "" and "b".
	 */
	public static Token[] split(String text, char separator)
	{
		List<Token> parts = new LinkedList<Token>();
		int start = 0, pos;

		// "a#" gives "a" and "", and an empty text gives one empty token.
		while ((pos = text.indexOf(separator, start)) >= 0)
		{
			parts.add(new StringToken(text.substring(start, pos)));
			start = pos + 1;
		}
		parts.add(new StringToken(text.substring(start)));

		return parts.toArray(new Token[0]);
	}

	/**
	 * Splits a plain text at whitespace. A part in double quotes is one quoted text token (type
	 * 3), even with whitespace in it; the other parts are word tokens.
	 * 
	 * @throws TokenizerException if a quote is not closed
	 */
	public static Token[] split(String text)
	{
		List<Token> parts = new LinkedList<Token>();
		int len = text.length();
		int pos = 0;

		while (pos < len)
		{
			char c = text.charAt(pos);
			
			if (Character.isWhitespace(c))
			{
				pos++;
			}
			else if (c == '"')
			{
				StringBuilder sb = new StringBuilder();
				// readQuoted returns the position after the closing quote, or -1 if the quote is
				// not closed.
				pos = Tokenizer.readQuoted(text, pos, sb);
				
				if (pos < 0)
					throw new TokenizerException("quoted text not closed: " + text);
				
				parts.add(new StringToken(QUOTED, sb.toString()));
			}
			else
			{
				int start = pos;
				// A word stops at a quote, so a"b c" gives the word a and the quoted text "b c".
				while (pos < len && !Character.isWhitespace(text.charAt(pos)) && text.charAt(pos) != '"')
					pos++;
				
				parts.add(new StringToken(text.substring(start, pos)));
			}
		}

		return parts.toArray(new Token[0]);
	}

	/**
	 * @return the tokens after the given index (the index itself excluded)
	 */
	public static Token[] tokensAfter(Token[] tokens, int index)
	{
		// The index is clamped: -1 gives all tokens, and an index at or past the last gives none.
		int from = Math.min(Math.max(index + 1, 0), tokens.length);
		return Arrays.copyOfRange(tokens, from, tokens.length);
	}

	/**
	 * @return the tokens before the given index (the index itself excluded)
	 */
	public static Token[] tokensBefore(Token[] tokens, int index)
	{
		// A negative index gives no tokens; an index past the end gives all of them.
		int to = Math.min(Math.max(index, 0), tokens.length);
		return Arrays.copyOfRange(tokens, 0, to);
	}

	/**
	 * @return a copy of the tokens without the one at the given index
	 */
	public static Token[] removeAt(Token[] tokens, int index)
	{
		// An index out of range gives an unchanged copy, never an exception.
		if (index < 0 || index >= tokens.length)
			return tokens.clone();
		
		Token[] result = new Token[tokens.length - 1];
		System.arraycopy(tokens, 0, result, 0, index);
		System.arraycopy(tokens, index + 1, result, index, tokens.length - index - 1);
		
		return result;
	}

	/**
	 * @return true if there are as many tokens as types and each token has the type at its
	 *         position
	 */
	public static boolean matchesTypes(Token[] tokens, int... types)
	{
		if (tokens.length != types.length)
			return false;
		
		for (int i = 0; i < types.length; i++)
		{
			if (tokens[i].getType() != types[i])
				return false;
		}
		
		return true;
	}

	/**
	 * Splits the tokens at every token of the given type (e.g. 7 for the commas of an argument
	 * list). The separators are dropped; "a , , b" gives three parts, the middle one empty.
	 */
	public static List<Token[]> splitByType(Token[] tokens, int type)
	{
		return splitByType(tokens, type, 0);
	}

	/**
	 * Splits the tokens at tokens of the given type into at most maxParts parts; the last part
	 * keeps the rest, separators included. splitByType(t, 8, 2) splits "a = b = c" into "a" and
	 * "b = c". A maxParts of 0 or less means no limit.
	 */
	public static List<Token[]> splitByType(Token[] tokens, int type, int maxParts)
	{
		List<Token[]> parts = new LinkedList<Token[]>();
		int start = 0;

		for (int i = 0; i < tokens.length; i++)
		{
			// Once maxParts - 1 parts are cut, the rest goes whole into the last part. maxParts 1
			// leaves the tokens unsplit.
			if (maxParts > 0 && parts.size() == maxParts - 1)
				break;
			
			if (tokens[i].getType() == type)
			{
				parts.add(Arrays.copyOfRange(tokens, start, i));
				start = i + 1;
			}
		}
		// Always added, so the result is never empty: no tokens give one empty part, and a
		// trailing separator gives an empty last part.
		parts.add(Arrays.copyOfRange(tokens, start, tokens.length));
		
		return parts;
	}

	/**
	 * Joins each minus sign (type 10) with the number following it into one word token, so
	 * "missingvalue = - 99" gives "missingvalue", "=", "-99".
	 */
	public static Token[] normalize(Token[] tokens)
	{
		List<Token> result = new LinkedList<Token>();

		for (int i = 0; i < tokens.length; i++)
		{
			// The token before the minus is not looked at, so "a - 1" also becomes "a", "-1".
			if (tokens[i].getType() == MINUS && i + 1 < tokens.length
					&& tokens[i + 1].getType() == WORD && isNumber(tokens[i + 1].getText()))
			{
				result.add(new StringToken("-" + tokens[i + 1].getText()));
				i++;
			}
			else
			{
				result.add(tokens[i]);
			}
		}
		
		return result.toArray(new Token[0]);
	}

	/**
	 * Strips enclosing round brackets while the tokens are a single group: "((5))" gives "5".
	 * 
	 * @throws TokenizerException if a group is malformed
	 */
	public static Token[] unwrap(Token[] tokens)
	{
		// Only a lone round group is stripped: "(a)(b)" stays two tokens, and square brackets are
		// kept.
		while (tokens.length == 1 && tokens[0].getType() == ROUND)
			tokens = ((CompoundToken)tokens[0]).getTokens();
		
		return tokens;
	}

	/**
	 * @return the tokens without the commas (type 7)
	 */
	public static Token[] stripSeparators(Token[] tokens)
	{
		List<Token> result = new LinkedList<Token>();

		for (Token token : tokens)
		{
			if (token.getType() != COMMA)
				result.add(token);
		}
		
		return result.toArray(new Token[0]);
	}

	/**
	 * @return the tokens as script text, separated by single blanks
	 */
	public static String toText(Token[] tokens)
	{
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < tokens.length; i++)
		{
			if (i > 0)
				sb.append(' ');
			sb.append(tokens[i].toString());
		}
		
		return sb.toString();
	}

	/**
	 * A number starts with a digit and is read by Double.parseDouble, e.g. 99 or 2.5.
	 */
	private static boolean isNumber(String text)
	{
		// The leading digit keeps out texts parseDouble also reads, such as NaN, Infinity or ".5".
		// "1e3" still counts as a number.
		if (text.isEmpty() || !Character.isDigit(text.charAt(0)))
			return false;
		
		try
		{
			Double.parseDouble(text);
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		
		return true;
	}
}
