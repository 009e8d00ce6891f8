package quabedex.base.tokenizer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * Tokenizer of the survey script language.
 * 
 * <ul>
 * <li>Blanks and line ends separate tokens; "//" starts a comment up to the end of the line.</li>
 * <li>Text in double quotes is one token of type 3; \" stands for a quote and \\ for a
 * backslash in it. It may span lines.</li>
 * <li>( ), [ ] and { } enclose a group (types 4, 5 and 6); the brackets must be balanced. The
 * content of a group is tokenized when its tokens are read.</li>
 * <li>, = + - * / % : are tokens of their own (types 7 to 14).</li>
 * <li>';' ends a statement: the tokens since the last ';' become one statement token (type 1).
 * Tokens after the last ';' stay as they are. So the action block "{ set(x, 1); inc(y); }"
 * holds two statements, while "{ ("a" ...) ("b" ...) }" holds two groups.</li>
 * <li>Every other run of characters is a word (type 2), e.g. q1, 10, 2.5, cati.address.x,
 * pkg.Class@method.</li>
 * </ul>
 */
public class Tokenizer
{
	private final String text;
	private final String origin;
	private int pos;

	/**
	 * @param text the text to tokenize
	 * @param origin where the text comes from (e.g. file and line) for error messages, or null
	 */
	public Tokenizer(String text, String origin)
	{
		this.text = text;
		this.origin = origin;
	}

	/**
	 * @return the tokens of the text; each statement ended by ';' is one statement token
	 * @throws TokenizerException on an unbalanced bracket or an open quote
	 */
	public final Token[] tokenize()
	{
		List<Token> result = new LinkedList<Token>();
		List<Token> statement = new LinkedList<Token>();
		int statementStart = 0, statementEnd = 0;
		int len = this.text.length();

		// Reset so that the same tokenizer can tokenize again.
		this.pos = 0;
		
		while (true)
		{
			skipBlanks();
			if (this.pos >= len)
				break;
			
			char c = this.text.charAt(this.pos);
			int start = this.pos;
			Token token;
			
			if (c == ';')
			{
				this.pos++;
				// Empty statements, as in ";;" or a leading ';', make no token.
				if (!statement.isEmpty())
				{
					// The statement text runs from its first token to the end of its last, leaving
					// out surrounding blanks and the ';'. Comments between its tokens stay in.
					result.add(new CompoundToken(Token.STATEMENT, this.text.substring(statementStart, statementEnd), 
							this.origin, statement.toArray(new Token[0])));
					statement.clear();
				}
				continue;
			}
			else if (c == '"')
			{
				StringBuilder sb = new StringBuilder();
				this.pos = readQuoted(this.text, start, sb);
				if (this.pos < 0)
					throw error("quoted text not closed", start);
				
				token = new StringToken(Token.QUOTED, sb.toString());
			}
			else if (groupType(c) != 0)
			{
				// findClose throws if the group is not closed, so end is always the matching
				// closing bracket.
				int end = findClose(start);
				token = new CompoundToken(groupType(c), this.text.substring(start + 1, end).trim(), this.origin, null);
				this.pos = end + 1;
			}
			else if (isCloser(c))
			{
				// Groups are read whole up to their closer, so a closer seen here has no opener.
				throw error("'" + c + "' without opening bracket", start);
			}
			else if (signType(c) != 0)
			{
				this.pos++;
				token = new StringToken(signType(c), String.valueOf(c));
			}
			else
			{
				// At least one character is taken, because every character the branches above pass
				// on is a word character. The loop therefore always moves on.
				while (this.pos < len && isWordChar(this.text.charAt(this.pos)))
					this.pos++;
				
				token = new StringToken(this.text.substring(start, this.pos));
			}
			
			if (statement.isEmpty())
				statementStart = start;
			statementEnd = this.pos;
			statement.add(token);
		}
		
		// Tokens after the last ';' stay loose at the end of the result.
		result.addAll(statement);
		
		return result.toArray(new Token[0]);
	}

	/**
	 * Skips blanks, line ends and "//" comments.
	 */
	private void skipBlanks()
	{
		int len = this.text.length();

		while (this.pos < len)
		{
			char c = this.text.charAt(this.pos);
			
			if (Character.isWhitespace(c))
				this.pos++;
			else if (isCommentAt(this.text, this.pos))
				this.pos = endOfLine(this.text, this.pos);
			else
				break;
		}
	}

	/**
	 * Finds the bracket closing the one at the given position; quoted text and comments in
	 * between are skipped, nested brackets must match.
	 * 
	 * @return the position of the closing bracket
	 */
	private int findClose(int openPos)
	{
		// A stack of the positions of opening brackets; each closer is checked against the most
		// recent one.
		Deque<Integer> open = new ArrayDeque<Integer>();
		int len = this.text.length();
		int i = openPos;

		while (i < len)
		{
			char c = this.text.charAt(i);
			
			if (c == '"')
			{
				// Brackets inside quoted text and comments do not count.
				int next = readQuoted(this.text, i, new StringBuilder());
				if (next < 0)
					throw error("quoted text not closed", i);
				i = next;
				continue;
			}
			
			if (isCommentAt(this.text, i))
			{
				i = endOfLine(this.text, i);
				continue;
			}
			
			if (groupType(c) != 0)
			{
				open.push(i);
			}
			else if (isCloser(c))
			{
				// The stack is never empty here: the bracket at openPos is pushed first, and the
				// method returns as soon as the stack empties.
				int from = open.pop();
				char expected = closerOf(this.text.charAt(from));
				
				if (c != expected)
					throw error("'" + c + "' where '" + expected + "' is expected", i);
				
				if (open.isEmpty())
					return i;
			}
			i++;
		}
		
		// Reports the innermost unclosed bracket: "(a [b" reports ']' missing at the '['.
		throw error("'" + closerOf(this.text.charAt(open.peek())) + "' missing", open.peek());
	}

	/**
	 * Reads quoted text starting at the opening quote into sb.
	 * 
	 * @return the position after the closing quote, or -1 if the quote is not closed
	 */
	static int readQuoted(String text, int quotePos, StringBuilder sb)
	{
		int len = text.length();
		int i = quotePos + 1;

		while (i < len)
		{
			char c = text.charAt(i);
			
			if (c == '"')
				return i + 1;
			
			// Only \" and \\ are escapes. Any other backslash is kept, so \n stays two characters.
			if (c == '\\' && i + 1 < len && (text.charAt(i + 1) == '"' || text.charAt(i + 1) == '\\'))
			{
				i++;
				c = text.charAt(i);
			}
			sb.append(c);
			i++;
		}
		
		return -1;
	}

	private TokenizerException error(String message, int at)
	{
		int line = 1;
		for (int i = 0; i < at && i < this.text.length(); i++)
		{
			if (this.text.charAt(i) == '\n')
				line++;
		}
		
		String where = (this.origin != null) ? this.origin + ", line " + line : "line " + line;
		// Shows at most 40 characters from the error position.
		String near = this.text.substring(at, Math.min(at + 40, this.text.length()));
		
		return new TokenizerException(where + ": " + message + " near: " + near);
	}

	private static boolean isCommentAt(String text, int i)
	{
		return text.startsWith("//", i);
	}

	private static int endOfLine(String text, int i)
	{
		int end = text.indexOf('\n', i);
		// The position after the '\n', or the end of the text when the comment is on the last
		// line.
		return (end < 0) ? text.length() : end + 1;
	}

	private static int groupType(char c)
	{
		switch (c)
		{
			case '(':
				return Token.ROUND;
			case '[':
				return Token.SQUARE;
			case '{':
				return Token.BRACES;
			default:
				return 0;
		}
	}

	private static char closerOf(char opening)
	{
		switch (opening)
		{
			case '(':
				return ')';
			case '[':
				return ']';
			// Only called with an opening bracket, so the default stands for '{'.
			default:
				return '}';
		}
	}

	private static boolean isCloser(char c)
	{
		return c == ')' || c == ']' || c == '}';
	}

	private static int signType(char c)
	{
		switch (c)
		{
			case ',':
				return Token.COMMA;
			case '=':
				return Token.ASSIGN;
			case '+':
				return Token.PLUS;
			case '-':
				return Token.MINUS;
			case '*':
				return Token.TIMES;
			case '/':
				return Token.DIVIDE;
			case '%':
				return Token.MODULO;
			case ':':
				return Token.RANGE;
			default:
				return 0;
		}
	}

	private static boolean isWordChar(char c)
	{
		// Every other character is a word character, so '.', '@', '<' and '>' join words: "x>=5"
		// gives "x>", "=", "5".
		return !Character.isWhitespace(c) && c != '"' && c != ';' && groupType(c) == 0 && !isCloser(c) && signType(c) == 0;
	}
}
