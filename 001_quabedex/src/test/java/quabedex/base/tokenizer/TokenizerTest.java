/*
 * Checks how a survey script is split into a tree of tokens. Statements end at top-level
 * semicolons, and comments are dropped. Bracketed groups become compound tokens that are tokenized
 * only when their children are read. Quoted text keeps its escaped quotes. Each test looks into
 * the tree through the children helper and compares the type numbers of a token sequence with
 * Token.matchesTypes. Errors from unbalanced brackets or open quotes are raised as
 * TokenizerException, with the file name and line number in the message.
 */
package quabedex.base.tokenizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tokenizes a small survey script: statements, types, nesting and quoted text.
 */
class TokenizerTest
{
	/**
	 * Eight statements. The semicolon inside the quoted format text and the semicolons inside the
	 * action block must not end a top-level statement.
	 */
	private static final String SCRIPT =
			"// global settings\n"
			+ "datawritecondition = _finished eq 1;\n"
			+ "opennumformat agefmt = 1 3 0 0 -10 120 \"Please enter a number; \\\"0\\\" is allowed\";\n"
			+ "singleq smoke;   // question header\n"
			+ "labels = 1 \"Yes\" 2 \"No\";\n"
			+ "continueactionblock = {\n"
			+ "   if (smoke eq 1) {\n"
			+ "      settext(smokermsg, \"Thank you (smoker)!\");\n"
			+ "   };\n"
			+ "};\n"
			+ "screen s1 = column (smoke age);\n"
			+ "array a [10];\n"
			+ "compute x = a[2] + 3 * (y - 1);\n";

	private static int[] types(Token[] tokens)
	{
		int[] types = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++)
			types[i] = tokens[i].getType();
		return types;
	}

	/**
	 * Only for compound tokens; the cast fails on a simple token.
	 */
	private static Token[] children(Token token)
	{
		return ((CompoundToken)token).getTokens();
	}

	@Test
	void scriptIsSplitIntoStatements()
	{
		Token[] statements = new Tokenizer(SCRIPT, "test.qsc").tokenize();

		assertEquals(8, statements.length);
		for (Token statement : statements)
			assertEquals(1, statement.getType());

		// A statement's text leaves out the ending semicolon and the trailing comment.
		assertEquals("datawritecondition = _finished eq 1", statements[0].getText());
		assertEquals("datawritecondition", children(statements[0])[0].getKeyword());
		assertTrue(Token.matchesTypes(children(statements[0]), 2, 8, 2, 2, 2));
		assertEquals("smoke", children(statements[2])[1].getText());
	}

	@Test
	void quotedTextAndSigns()
	{
		Token[] statements = new Tokenizer(SCRIPT, null).tokenize();

		Token[] format = children(statements[1]);
		// opennumformat, agefmt, "=", four numbers, "-", 10, 120 and the quoted text give 11
		// tokens; the minus sign is still a token of its own at index 7.
		assertEquals(11, format.length);
		assertEquals(10, format[7].getType());
		assertEquals(3, format[10].getType());
		assertEquals("Please enter a number; \"0\" is allowed", format[10].getText());

		// the minus sign is joined with the number following it
		Token[] normalized = Token.normalize(format);
		// Joining "-" with 10 makes one token, so 11 becomes 10 and the joined token takes the
		// number's type 2.
		assertEquals(10, normalized.length);
		assertEquals("-10", normalized[7].getText());
		assertEquals(2, normalized[7].getType());

		Token[] labels = children(statements[3]);
		assertTrue(Token.matchesTypes(labels, 2, 8, 2, 3, 2, 3));
		assertEquals("Yes", labels[3].getText());
	}

	@Test
	void nestedGroups()
	{
		Token[] statements = new Tokenizer(SCRIPT, null).tokenize();

		// continueactionblock = { if (...) {...}; }
		Token[] block = children(statements[4]);
		// The braces hold one statement, the if, because the only top-level semicolon inside them
		// closes it.
		assertTrue(Token.matchesTypes(block, 2, 8, 6));
		Token[] actions = children(block[2]);
		assertEquals(1, actions.length);
		assertEquals(1, actions[0].getType());

		Token[] ifAction = children(actions[0]);
		assertTrue(Token.matchesTypes(ifAction, 2, 4, 6));
		assertTrue(Token.matchesTypes(children(ifAction[1]), 2, 2, 2));

		// The second group of the if holds the settext statement, whose tokens are its name and
		// its argument group.
		Token[] settext = children(children(ifAction[2])[0]);
		assertTrue(Token.matchesTypes(settext, 2, 4));
		Token[] args = children(settext[1]);
		assertTrue(Token.matchesTypes(args, 2, 7, 3));
		assertEquals("Thank you (smoker)!", args[2].getText());
		// Splitting smokermsg, "," and the quoted text at type 7 gives the two parts on either
		// side of the comma.
		List<Token[]> parts = Token.splitByType(args, 7);
		assertEquals(2, parts.size());

		Token[] screen = children(statements[5]);
		assertTrue(Token.matchesTypes(screen, 2, 2, 8, 2, 4));
		// matchesText compares without regard to case, since the script says "column".
		assertTrue(screen[3].matchesText("COLUMN"));
		// A group's text is its inner tokens joined by single spaces.
		assertEquals("smoke age", screen[4].getText());

		Token[] array = children(statements[6]);
		assertTrue(Token.matchesTypes(array, 2, 2, 5));
		assertEquals("10", children(array[2])[0].getText());

		// Index 2 is "=", so the six tokens after it are a, [2], +, 3, * and (y - 1).
		Token[] compute = Token.tokensAfter(children(statements[7]), 2);
		assertTrue(Token.matchesTypes(compute, 2, 5, 9, 2, 11, 4));
		assertEquals("a [2] + 3 * (y - 1)", Token.toText(compute));
	}

	@Test
	void groupsWithoutSemicolonStayGroups()
	{
		// With no semicolon in the braces, the two parenthesized entries stay groups of type 4
		// instead of becoming statements.
		Token[] tokens = Token.tokenize("finishforward = { (\"a\" \"b\" (x eq 1) 2) (\"c\" \"d\" (y) 3) }");
		Token[] entries = children(tokens[2]);

		assertEquals(2, entries.length);
		assertEquals(4, entries[0].getType());
		assertTrue(Token.matchesTypes(children(entries[1]), 3, 3, 4, 2));
	}

	@Test
	void unbalancedBracketThrows()
	{
		TokenizerException e = assertThrows(TokenizerException.class,
				() -> new Tokenizer("a = 1;\nif (x eq 1 { set(x, 2); }", "test.qsc").tokenize());
		assertTrue(e.getMessage().startsWith("test.qsc, line 2"), e.getMessage());

		// A closing bracket with no opening one, and a quote that is never closed, both fail.
		assertThrows(TokenizerException.class, () -> Token.tokenize("a ) b"));
		assertThrows(TokenizerException.class, () -> Token.tokenize("text = \"open"));

		// a statement is only tokenized when its tokens are read
		CompoundToken statement = new CompoundToken("flt = (a eq 1", null);
		// The constructor does not check the text; the error shows only when getTokens tokenizes
		// it.
		assertThrows(TokenizerException.class, statement::getTokens);
	}
}
