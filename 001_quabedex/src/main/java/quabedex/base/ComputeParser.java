package quabedex.base;

import java.io.File;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.jsoup.Jsoup;

import quabedex.base.enums.ABTYPE;
import quabedex.base.enums.COMPUTE_ACTION;
import quabedex.base.misc.StringCrypto;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Parses compute expressions and script definitions; also holds
 * a number of static string, file and export helpers.
 * 
 * As a bindable instance it encrypts a text element with a
 * Base64 encoded key: aesEncrypt(TEXTELEMENT, TEXTELEMENT).
 */
public class ComputeParser implements Bindable
{
	private quabedex.base.tokenizer.Token[] tokens;
	private TextElement target, key;
	
	ComputeParser(quabedex.base.tokenizer.Token[] toks)
	{
		this.tokens = toks;
	}
	
	@Override
	public final void bind(SurveyScript ctx) 
	{
		Interpreter logger = ctx.getLogger();
		List<quabedex.base.tokenizer.Token[]> args=null;
		
		// bind expects exactly two arguments after splitting at type 7 tokens. Any other count
		// leaves target null, so execute does nothing.
		if ((args = quabedex.base.tokenizer.Token.splitByType(this.tokens, 7)).size() != 2)
		{
			logger.logDebugText("aesEncrypt: bad or missing parameters");
			return;
		}
			
		Variable left = compile(args.get(0), ctx);
		Variable right = compile(args.get(1), ctx);
		
		// Both arguments must compile to TextElement. If either does not, target stays null and
		// the element never encrypts.
		if ((left instanceof TextElement) && (right instanceof TextElement))
		{
			this.target = (TextElement)left;
			this.key = (TextElement)right;
		}
		else
		{
			logger.logDebugText("Bad syntax: aesEncrypt(TEXTELEMENT, TEXTELEMENT)");
		}
	}
	
	@Override
	public final void execute() 
	{
		// target is set only when bind accepted both arguments.
		if (this.target == null)
			return;
		
		try
		{
			// The key text is Base64 decoded into raw key bytes. Any failure is printed and the
			// target text is emptied, so the plain text is not kept as if it were encrypted.
			byte[] passwd = Base64.decodeBase64(this.key.getText());
			String encrypted = StringCrypto.encrypt(this.target.getText(), passwd);
			this.target.setValue(encrypted);
		}
		catch(Exception e)
		{
			this.target.setValue("");
			e.printStackTrace();
		}
	}

	/**
	 * Compiles a single text definition into a variable.
	 */
	public static Variable parseExpression(String definition, SurveyScript ctx)
	{
		quabedex.base.tokenizer.Token[] tokens = new quabedex.base.tokenizer.Token[1];
		tokens[0] = new quabedex.base.tokenizer.StringToken(definition);
		
		return compile(tokens, ctx);
	}
	
	/**
	 * Compiles a token list into a computed variable.
	 * 
	 * @return the variable or <code>null</code> if the definition is invalid
	 */
	public static Variable compile(quabedex.base.tokenizer.Token[] definition, SurveyScript ctx)
	{
		Variable compute = null;
		Interpreter logger = ctx.getLogger();
		quabedex.base.tokenizer.Token[] str = definition;
		
		// A single type 4 token is cast to CompoundToken and unwrapped, so a bracketed definition
		// compiles from its inner tokens.
		if (definition.length == 1 && definition[0].getType() == 4)
		{
			quabedex.base.tokenizer.CompoundToken ct = (quabedex.base.tokenizer.CompoundToken)definition[0];
			str=ct.getTokens();
		}
		
		if (str.length == 2)
		{
			// simplify may change the token count, so the length is tested again below.
			str = quabedex.base.tokenizer.Token.normalize(str);
		}
		
		// With exactly two tokens the second one picks the form: a type 4 compound is a function
		// call, and a type 5 compound is element access.
		if (str.length == 2)
		{
			if (str[1].getType() == 4)
			{
				quabedex.base.tokenizer.Token funcName = str[0];
				quabedex.base.tokenizer.CompoundToken arguments = (quabedex.base.tokenizer.CompoundToken)str[1];
				
				COMPUTE_ACTION computeDefinition = null;
				// Names are matched case-insensitively. The lowercased text must equal a
				// COMPUTE_ACTION constant name.
				String identifier = funcName.getText().toLowerCase();
		
				try
				{
					computeDefinition = COMPUTE_ACTION.valueOf(identifier);
				}
				catch(Exception e)
				{
					// An unrecognised name maps to unknown. No case handles unknown, so compute
					// stays null and the invalid-definition message is logged.
					computeDefinition = COMPUTE_ACTION.unknown;
				}
			
				quabedex.base.tokenizer.Token[] tokens = arguments.getTokens();

				// these functions accept any number of parameters
				switch(computeDefinition)
				{
					case regexp:
						compute = new RegexpCompute(tokens, ctx);
						break;
					case strcmp:
						compute = new StrcmpCompute(tokens, ctx);
						break;
					case tomillis:
						compute = new ToMillisCompute(tokens, ctx);
						break;
					default:
						break;
				}
			
				// may be null
				if (compute == null)
				{
					// This counts argument tokens, not arguments. One or two tokens select these
					// functions, and exactly three tokens select the next group.
					if (tokens.length == 1 || tokens.length==2)
					{
						switch(computeDefinition)
						{
							case numcoords:
								compute = new NumCoordsCompute(tokens, ctx);
								break;
							case num:
								compute = new NumCompute(tokens, ctx);
								break;
							case hasduplicatevalues:
								compute = new DuplicateValueCheck(tokens, ctx);
								break;
							case hasmediaupload:
								compute = new FileExists(tokens, ctx);
								break;
							case max:
								compute = new Maximum(tokens, ctx);
								break;
							case round:
								compute = new RoundCompute(tokens, ctx);
								break;
							case size:
								compute = new SizeCompute(tokens, ctx);
								break;
							case strlen:
								compute = new StrlenCompute(tokens, ctx);
								break;
							case target:
								compute = new TargetCompute(tokens, ctx);
								break;
							case timessent:
								compute = new TimesSentCompute(tokens, ctx);
								break;
							default:
								break;
						}
					}
					else if (tokens.length == 3)
					{
						switch(computeDefinition)
						{
							case xcoord:
								compute = new XCoordCompute(tokens, ctx);
								break;
							case ycoord:
								compute = new YCoordCompute(tokens, ctx);
								break;
							case count:
								compute = new ArrayCountVariable(tokens, ctx);
								break;
							case pow:
								compute = new PowCompute(tokens, ctx);
								break;
							case regexp:
								compute = new RegexpCompute(tokens, ctx);
								break;
							case strcmp:
								compute = new StrcmpCompute(tokens, ctx);								
								break;
							default:
								break;
						}
					}
				}
			}
			else
			{
				if (str[1].getType() == 5)
				{
					// array access:
					// x[4]
					GenericVariable var = ctx.findVariable(str[0].getText());
					
					CompoundToken elementDef = (CompoundToken)str[1];
					quabedex.base.tokenizer.Token[] tokens = elementDef.getTokens();
					
					if (var != null)
					{
						if (var.isArray())
							compute = new ArrayElement((ArrayVariable)var, tokens, ctx);
						else
						{
							if (logger.isDebug()) logger.logErrorText("Invalid array access, variable is not an array:" + var.getName());
						}						
					}
					else
					{
						DefinitionRef def = ctx.getVarArray(str[0].getText());						
						if (def != null)
						{
							compute = new ArrayAccessVariable(def, tokens, ctx);
						}
						else
						{
							if (logger.isDebug()) logger.logErrorText("Invalid definition: " + quabedex.base.tokenizer.Token.toText(str));
						}						
					}
				}
				
			}	
		}
		else if (str.length==1)
		{
			String str0 = str[0].getText();
			// Anything Double.parseDouble accepts becomes a numeric constant. Any other single
			// token is looked up as a variable name.
			if (isNumber(str0))
			{
				compute = new ExpressionVariable(new NumericValue(str0), ctx);
			}
			else
			{
				compute = ctx.getVariable(str0);
			}
		}
		else
		{
			// look for algebraic expressions			
			int i = str.length -1;
			int op = -1;
			boolean found=false;
			
			while (i >= 0 && !found)
			{
				if (str[i].matchesText("+") || str[i].matchesText("-"))
				{
					found = true;
					op = i;
				}
				
				i--;
			}
			
			if (found)
			{
				if (str[op].matchesText("+"))
				{
					compute = new AddCompute(quabedex.base.tokenizer.Token.tokensBefore(str, op), quabedex.base.tokenizer.Token.tokensAfter(str, op), ctx);
				}
				else if (str[op].matchesText("-"))
				{
					compute = new Subtraction(quabedex.base.tokenizer.Token.tokensBefore(str, op), quabedex.base.tokenizer.Token.tokensAfter(str, op), ctx);
				}
			}	
			
			// Multiplicative operators are tried only if no additive split produced a variable.
			// They are also searched from the right, so a / b / c becomes (a / b) / c.
			if (compute == null)
			{
				i = str.length - 1;
				found = false;
				
				while (i >= 0 && !found)
				{
					if (str[i].matchesText("*") 
							|| str[i].matchesText("/") 
							|| str[i].matchesText("%"))
					{
						found = true;
						op = i;
					}
					
					i--;
				}
				
				if (found)
				{
					// op points at a single token, so at most one of these three branches applies.
					if (str[op].matchesText("*"))
						compute = new MultiplyCompute(quabedex.base.tokenizer.Token.tokensBefore(str, op), quabedex.base.tokenizer.Token.tokensAfter(str, op), ctx);
					if (str[op].matchesText("/"))
						compute = new Division(quabedex.base.tokenizer.Token.tokensBefore(str, op), quabedex.base.tokenizer.Token.tokensAfter(str, op), ctx);
					if (str[op].matchesText("%"))
						compute = new ModuloCompute(quabedex.base.tokenizer.Token.tokensBefore(str, op), quabedex.base.tokenizer.Token.tokensAfter(str, op), ctx);
				}				
			}
		}
		
		// Every branch ends here, and null means the definition was rejected.
		if (compute == null)
		{
			logger.logDebugText("invalid compute defintion: " + quabedex.base.tokenizer.Token.toText(definition));
		}
		
		return compute;
	}	
	
	/**
	 * Splits a string at every line feed character. The delimiter
	 * argument is not used.
	 * 
	 * @param text - text to split lines in.
	 * @param delimiter - ignored
	 * @return array of lines (length >= 1)
	 */
	public static String[] splitLines(String text, char delimiter)
	{
		// The first pass counts line feeds to size the array. n line feeds give n + 1 entries, so
		// "a\nb\n" yields "a", "b" and "".
		int chunks=0, len = text.length();
		int i;
		
		for (i=0;i<len;i++)
		{
			if (text.charAt(i) == '\n')
				chunks++;
		}

		String[] arr = new String[chunks+1];
		
		int cur=0, last=0;
		for (i=0;i<len;i++)
		{
			if (text.charAt(i) == '\n')
			{
				// Only '\n' separates lines, so a preceding '\r' stays at the end of the line.
				arr[cur] = text.substring(last, i);
				
				cur++;
				last=i+1;
			}
		}
		
		arr[cur] = text.substring(last, len);
		
		return arr;
	}
	
	/**
	 * Parses an argument list. The argument expression
	 * generally has the form firstArg[, secondArg]
	 * 
	 * @param args - the argument tokens
	 * @param ctx - the survey script to use for evaluation
	 * @param removeDuplicates - accept single arguments only
	 * @return the arguments in a list
	 */
	public static List<Variable[]> parseTokenList(quabedex.base.tokenizer.Token[] args, SurveyScript ctx, boolean removeDuplicates)
	{
		List<Variable[]> arguments = new LinkedList<Variable[]>();

		if (args == null || args.length==0)
			return arguments;
		
		// e.g. has(q1 q2 q3 q4)
		List<quabedex.base.tokenizer.Token[]> tokenLists = new LinkedList<quabedex.base.tokenizer.Token[]>();
	
		// a single bracket token is split at whitespace into separate token lists
		if (args.length == 1 && args[0].getType() == 5)
		{
			quabedex.base.tokenizer.CompoundToken argList = (quabedex.base.tokenizer.CompoundToken)args[0];
			// The raw text of a lone type 5 token is split at each whitespace character, and every
			// piece is tokenised on its own. For example has(q1 q2) gives two token lists.
			String[] keys = argList.getText().split("\\s");
			int keyCount = keys.length;
			quabedex.base.tokenizer.Token[] list = null;
			CompoundToken ctoken = null;
			
			for (int i=0;i<keyCount;i++)
			{
				String key = keys[i];
				
				try
				{	
					ctoken = new quabedex.base.tokenizer.CompoundToken(key, null);
					list = ctoken.getTokens();
					tokenLists.add(list);
				}
				catch(Exception e)
				{
					// A piece that fails to tokenise is printed and skipped. The remaining pieces
					// are still parsed.
					e.printStackTrace();
				}
			}
		}
		else
		{
			tokenLists.add(args);
		}
		
		return parseTokenLists(tokenLists, ctx, removeDuplicates);
	}

	public static List<Variable[]> parseTokenLists(List<quabedex.base.tokenizer.Token[]> tokenLists, SurveyScript ctx,
			boolean removeDuplicates) {
		List<Variable[]> arguments = new LinkedList<Variable[]>();
		
		if (tokenLists.isEmpty())
			return arguments;
		
		for (quabedex.base.tokenizer.Token[] argList : tokenLists)
		{
			// Results of all token lists are concatenated in input order.
			arguments.addAll(ComputeParser.parsePair(argList, ctx, removeDuplicates));
		}

		return arguments;
	}
	
	/**
	 * Returns a list of variable arrays, holding one or two variables
	 */
	private static List<Variable[]> parsePair(quabedex.base.tokenizer.Token[] args, SurveyScript ctx, boolean removeDuplicates)
	{
		List<Variable[]> arguments = new LinkedList<Variable[]>();
		
		if (args == null || args.length == 0)
			return arguments;
		
		List<quabedex.base.tokenizer.Token[]> params = quabedex.base.tokenizer.Token.splitByType(args, 14);
		
		// Splitting at type 14 tokens must give one or two parts. With removeDuplicates set, only
		// one part is allowed; otherwise an empty list is returned.
		if (params.size() > 2 || (removeDuplicates && params.size()>1))
		{
			return arguments;
		}
		
		if (params.size() == 1)
		{
			Variable argument = compile(params.get(0), ctx);
			if (argument == null)
			{
				return arguments;
			}
			
			try
			{
				// A resolve failure is only printed, and the variable is still returned.
				argument.resolve();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			Variable[] pair = new Variable[1];
			pair[0] = argument;
			arguments.add(pair);
		}
		
		
		if (params.size() == 2)
		{
			Variable fieldOne = compile(params.get(0), ctx);
			Variable fieldTwo = compile(params.get(1), ctx);
			
			// If either side fails to compile, no pair is added.
			if (fieldOne == null || fieldTwo == null)
			{
				return arguments;
			}

			try
			{
				fieldOne.resolve();
				fieldTwo.resolve();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			Variable[] pair = new Variable[2];
			pair[0] = fieldOne;
			pair[1] = fieldTwo;
			arguments.add(pair);
		}
		return arguments;
	}
	
	/**
	 * @param definition the tokens of the definition
	 * @param prefix the prefix of the item
	 * @param defType the definition type
	 * @param ctx current script
	 */
	public static ContainerItem createNamedDefinition(quabedex.base.tokenizer.Token[] definition, String prefix, String defType, SurveyScript ctx)
	{
		return createDefinitionImpl(definition, prefix, defType, ctx, false);
	}
	
	public static ContainerItem createDefinition(quabedex.base.tokenizer.Token[] definition, String defType, SurveyScript ctx)
	{
		// createDefinition uses defType as prefix and is the only variant that passes container as
		// true.
		return createDefinitionImpl(definition, defType, defType, ctx, true);
	}
	
	public static ContainerItem createUnrecordedDefinition(quabedex.base.tokenizer.Token[] definition, String defType, SurveyScript ctx)
	{
		return createDefinitionImpl(definition, defType, defType, ctx, false);		
	}
	
	private static ContainerItem createDefinitionImpl(quabedex.base.tokenizer.Token[] definition, String prefix, String defType, SurveyScript ctx, boolean container)
	{
		ContainerItem item = null;
		Interpreter logger = ctx.getLogger();

		// definition needs at least two tokens. A type 8 token at index 1 means the body follows
		// it; otherwise the form must be "copy" followed by a question name.
		if (definition[1].getType() == 8)
		{
			item = new ContainerItem(defType, Token.tokensAfter(definition, 1), prefix, ctx, null, container);
		}
		else if (definition[1].getText().toLowerCase().equals("copy"))
		{
			if (definition.length == 3)
			{
				// The copied item takes the tokens of an existing question. An unknown name logs
				// and returns null.
				QuestionRef question = (QuestionRef)ctx.getQuestions().get(definition[2].getText());
				
				if (question != null)
				{
					item = new ContainerItem(defType, question.getTokens(), prefix, null, ctx, container);
				}
				else
				{
					logger.logDebugText("question " + definition[2].getText() + " not found");
				}				
			}
			else
			{
				logger.logDebugText("invalid syntax: " + Token.toText(definition));
			}
		}
		else
		{
			logger.logDebugText(definition[0].getText());
		}		
		
		return item;
	}
	
	/**
	 * Parses single argument from token list.
	 */
	public static String parseSingleArgument(quabedex.base.tokenizer.Token[] args, Interpreter logger)
	{
		String str = null;
		boolean found=false;
		
		// Accepts only three tokens with a type 8 token in the middle and returns the third
		// token's text. Anything else returns null and logs the first token, so args must not be
		// empty.
		if (args.length == 3)
		{
			if (args[1].getType() == 8)
			{
				str = args[2].getText();
				found=true;
			}
		}
		
		if (!found)
		{
			logger.logDebugText(args[0].getText());				
		}		
		
		return str;		
	}
	
	
	/**
	 * Parse a simple question name definition
	 * 
	 * @param args
	 * @param logger
	 * @return name or <code>null</code>
	 */
	public static String parseQuestionName(quabedex.base.tokenizer.Token[] args, Interpreter logger)
	{
		String name = null;
		
		// The name is the second of exactly two tokens.
		if (args.length == 2)
		{
			name = args[1].getText();
		}
		else
		{
			// print error message if debugging is on
			if (logger.isDebug()) logger.logErrorText("invalid question definition: " + Token.toText(args));
		}
		
		return name;
	}
	
	/**
	 * Parses "yes" or "no"; anything else yields <code>true</code>.
	 */
	public static boolean parseYesNo(String arg, Interpreter logger)
	{
		boolean yes=true, found = false;
		
		// A null argument returns true without logging. The comparison is case-sensitive, so "Yes"
		// counts as unrecognised and also gives true.
		if (arg!=null)
		{
			if (arg.equals("yes"))
			{
				found = true;
				yes = true;
			}
			else if (arg.equals("no"))
			{
				found = true;
				yes = false;
			}
			
			if (logger.isDebug() && !found)
			{
				logger.logErrorText(arg);			
			}
		}
		
		return yes;
	}

	/**
	 * Returns the parsed integer <code>arg</code>, or -1 if the string does not 
	 * contain a valid integer.
	 * 
	 * @param arg - String to parse
	 * @return -1 or the integer.
	 */
	public static int parseIntOrNegOne(String arg)
	{
		int nr = -1;
		
		try
		{
			// Null also ends up as -1, because Integer.parseInt throws NumberFormatException for
			// it. A literal "-1" cannot be told apart from a failure.
			nr = Integer.parseInt(arg);
		}
		catch(NumberFormatException nfe)
		{
		}
		
		return nr;
	}
	
	/**
	 * Returns the sequence of blanks at the beginning
	 * of the string. 
	 */
	public static String leadingWhitespace(String str)
	{
		String whitespace = "";
		
		for (int i=0;i<str.length();i++)
		{
			String s = str.substring(i, i+1);

			if (s.matches("\\s"))
				whitespace = whitespace.concat(s);
			else
			{
				// Setting i to the length ends the loop at the first non-blank character.
				i=str.length();
			}
				
		}

		return whitespace;
	}
	
	public static int parseIntSafe(String arg)
	{
		int x = 0;
		
		// An empty or non-integer string gives 0. A null argument throws before the try.
		if (arg.length()>0)
		try
		{
			x = new Integer(arg);
		}
		catch(Exception e)
		{			
		}
		
		return x;
	}
	
	
	public static long parseLong(String strNumber)
	{
		// Invalid text throws NumberFormatException to the caller.
		long longVal = new Long(strNumber);
		return longVal;
	}

	/**
	 * Create a random integer between min and max (inclusive).
	 * 
	 * @param min - min random number to return
	 * @param max - max random number to return
	 * 
	 * @return integer between min and max
	 */
	public static int randomInt(int min, int max)
	{
		// Math.random is in [0, 1). Scaling by max - min + 1 and truncating covers min..max. For
		// example min 1 and max 6 gives [1, 7), so 1 to 6.
		double nr = Math.random() * ((max-min) + 1) + min;
		
		return (int)nr;
	}

	/**
	 * Creates an expression object from the tokens. This can
	 * be either a string or expression that need to be evaluated. 
	 * 
	 * @param ctx
	 * @param tokens
	 * @return Expression object or <code>null</code>
	 */
	public static Expression createExpression(SurveyScript ctx, Token... tokens) {
		if (tokens!=null && tokens.length != 0)
		{
			if (tokens.length == 1)
			{
				String str = tokens[0].getText();
			
				// Only a single type 3 token becomes literal text. Every other token list is
				// evaluated as an expression.
				if (tokens[0].getType() == 3)
				{					
					return new LiteralText(str);
				}
				else
					return new ExpressionCompute(tokens, ctx);
			}
			else
			{
				return new ExpressionCompute(tokens, ctx);			
			}
		}
		
		return null;
	}

	/**
	 * Returns a LineFile in which all occurrences of string to find have
	 * been replaced with string to insert.
	 *
	 * @param dataDef - the input lines
	 * @param toFind - the text to search for
	 * @param toInsert - the replacement text
	 * @return the data with replaced text
	 */
	public static LineFile replaceInEntries(LineFile dataDef, String toFind, String toInsert)
	{
		LineFile modified = new LineFile();

		// Reading is rewound first, so the whole input is copied whatever position it was at.
		dataDef.rewind();
		while (dataDef.hasNextLine())
		{
			String current = dataDef.nextLine();
			int pos = -1;
			int from = 0;

			// An empty search string is skipped because indexOf would match it forever. from moves
			// past the inserted text, so a replacement that contains toFind is not scanned again:
			// replacing "a" with "aa" in "a" gives "aa".
			while (!toFind.isEmpty() && (pos = current.indexOf(toFind, from)) >= 0)
			{
				current = current.substring(0, pos) + toInsert + current.substring(pos + toFind.length());
				from = pos + toInsert.length();
			}
			modified.addLine(current);
		}

		return modified;
	}

	/**
	 * Replaces line breaks with blanks, and quotes, non-breaking spaces
	 * and &amp;quot; with single quotes.
	 *
	 * @param arg string to remove line breaks from
	 * @return string without line breaks.
	 */
	public static String stripLineBreaks(String arg)
	{
		// CR and LF are replaced one by one, so a CRLF pair becomes two blanks.
		String r = arg.replaceAll("[\\r\\n]", " ");
		return r.replaceAll("\"|\\u00A0|&quot;","'");
	}

	/**
	 * Parses HTML and returns its leading whitespace followed by its text.
	 * 
	 * @param html
	 * @return
	 */
	public static String htmlToText(String html)
	{
		if (html == null)
			return null;
		else
		{
			// Jsoup's text() normalises and trims whitespace, so the leading whitespace is
			// measured on the raw HTML and added back.
			return leadingWhitespace(html) + Jsoup.parse(html).text();
		}
	}


	/**
	 * Tests whether the given string contains digits only.
	 * 
	 * @param x - string to test
	 * @return <code>true</code> if string contains digits only, <code>false</code> otherwise.
	 */
	public static boolean isDigits (String x)
	{
		int i, len = x.length();
		char ch;

		// Only ASCII 0 to 9 count. An empty string, a sign or a decimal point gives false.
		if (len > 0)
		{
			for (i=0;i<len;i++)
			{
				ch = x.charAt(i);
				if (!(ch >= '0' && ch <= '9'))
					return false;
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Determines whether the given string can be parsed as a double.
	 * 
	 * @param strNumber
	 * @return <code>true</code> if string is a number, <code>false</code> otherwise
	 */
	public static boolean isNumber(String strNumber)
	{
		try
		{
			// Accepts every Double.parseDouble form, such as "1e3" or "NaN". Null is caught and
			// gives false.
			Double.parseDouble(strNumber);
		}
		catch(Exception nfe)
		{
			return false;
		}

		return true;
	}

	/**
	 * Deletes the given directory and all its contents.
	 *
	 * @param path - directory and contents to delete
	 */
	public static void deleteRecursively(String path)
	{
		File d = new File(path);

		if (d.exists() && d.isDirectory())
		{
			String files[] = d.list();
			for (int i=0;i<files.length;i++)
			{
				String fname = path + "/" + files[i];
				File f = new File(fname);

				if (f.isDirectory())
					deleteRecursively(fname);
				else
					f.delete();
			}
			// The directory is deleted only after its entries, because File.delete fails on a
			// non-empty directory.
			d.delete();
		}
	}

	/**
	 * Creates a random series of 20 lower case letters.
	 */
	public static String randomLetters(int len)
	{
		String s = "";

		// The len argument is not used by the loop. 'a' to 'z' are passed to randomInt as their
		// char codes, so every letter is inclusive.
		for (int i=0;i<20;i++)
			s += (char)randomInt('a', 'z');

		return s;
	}

	/**
	 * Converts the given text to a double.
	 *
	 * @return the text as a double
	 */
	public static double parseDouble(String value)
	{
		Double x = new Double(value);
		double dbl = x.doubleValue();
		return dbl;
	}

	/**
	 * Parses an action block definition whose type is given
	 * by its first token.
	 * 
	 * @return <code>null</code> or the action block
	 */
	public static ActionBlock createTypedDefinition(quabedex.base.tokenizer.Token[] script,
			SurveyScript ctx) {
		ActionBlock abc = null;
		
		// Needs three tokens with a type 8 token in the middle. A type 2 third token names an
		// existing block, and a type 6 third token is an inline block body.
		if (script.length == 3 && script[1].getType() == 8)
		{
			if (script[2].getType() == 2)
			{
				abc = ctx.getActionBlock(script[2].getText());
			}
			else if (script[2].getType() == 6)
			{
				quabedex.base.tokenizer.CompoundToken ct = (quabedex.base.tokenizer.CompoundToken)script[2];
				abc = new ActionBlock(ct.getTokens(), ctx);
			}
			
			// The block type comes from the text of the first token.
			if (abc != null)
				abc.setType(ABTYPE.getInstance(script[0].getText()));
		}
			
		
		return abc;
	}

	/**
	 * Creates a sha1 hash, returned as hex string.
	 * 
	 * @param phrase - text to hash
	 * 
	 * @return the hex string or <code>null</code>
	 */
	public static String sha1Hex(String phrase)
	{
		String xhex = null;
		
		try
		{
		
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			sha.update(phrase.getBytes("iso-8859-1"), 0, phrase.length());
			byte[] cryptData = sha.digest();
			
			StringBuffer xresult = new StringBuffer();
			
			// "Nibble" wird das Symbol genannt, dem ein 4-bit-Muster
			// entspricht: Nibble entspricht also einer Dezimalzahl zwischen
			// 0 und 15 und wird meist als Hexadezimalziffer (0-9a-f)
			// dargestellt. Weil ein Byte aus zwei Nibbles besteht, wird dann
			// eine verkürzte Schreibweise möglich, indem zwei Hexadezimalziffern
			// für eine komplette Byte-Information stehen. Beispielsweise entspricht
			// 10101011 (binär) dem Hexadezimalwert ab, ist also kürzer
			// aufzuschreiben.
			
			for (int i = 0;i<cryptData.length;i++) 
			{
				// The byte is sign-extended before the shift, and masking with 0x0F keeps only the
				// high nibble.
				int base = (cryptData[i] >>> 4) & 0x0F;
				int digit = 0;
				
				// The loop body runs twice per byte, first for the high nibble and then for the
				// low one. So 20 digest bytes give 40 characters, and byte 0xAB gives "ab".
				do
				{
					if (base >= 0 && base <= 9)
					{
						// 48 is '0' and 97 is 'a', so the digits come out as 0-9 and a-f.
						xresult.append((char)(48+base));
					}
					else
					{
						xresult.append((char)(97+(base-10)));
					}
					
					base = cryptData[i] & 0x0F;
				}
				while (digit++ <= 0);
	        }
	
			xhex = xresult.toString();
		}
		catch(Exception e)
		{			
		}
		
		return xhex;
	}
	
	private static VarIncExportNode buildExportNode(Block block, VarIncExportNode parent)
	{
		String filterString = null, filtercondition=null;
		ConditionExpression filter = block.getFilter();
		
		// A filter is written only if it reports itself exportable; otherwise null is passed.
		if (filter != null && filter.isExportable())
		{
			filterString = filter.getEscapedText();
			filtercondition = filter.getFilterText();
		}
		
		VarIncExportNode todo = new VarIncExportNode(parent, block.getName(), filterString);
		todo.setFilter(filtercondition);	
		
		// Non-final blocks recurse into their children. A final block returns a node for its
		// screen, attached to the parent, instead of a node for the block itself.
		if (!block.isFinal())
		{
			for (Block childBlock: block.getChildren())
			{
				todo.addChild(buildExportNode(childBlock, todo));
			}
		}
		else
		{
			QScreen screen = block.getContentObject();
			String screenName = screen.getName();

			filterString = null;
			filtercondition=null;
			// For a screen the validator stands in the filter position.
			filter = screen.getValidator();

			if (filter != null && filter.isExportable())
			{
				filterString = filter.getEscapedText();
				filtercondition = filter.getFilterText();
			}

			VarIncExportNode screenNode = new VarIncExportNode(parent, screenName, filterString);
			screenNode.setFilter(filtercondition);
			
			for (ExportableItem item : screen.getQuestions())
			{
				screenNode.addChild(new VarIncExportNode(screenNode, item));
			}

			return screenNode;		
		}
		
		return todo;
	}
	
	/**
	 * Creates a nested structure of block, screen and question IDs.
	 * 
	 * @param export - target export file
	 * @param interviews - data/interview
	 * @param root - entry point to export
	 */
	public static void  exportTo(LineFile export, DataEntityList interviews, Block root)
	{
		VarIncExportNode todo = buildExportNode(root, null);
		// one line of the include per line of the rendered tree
		export.addLines(new LineFile(todo.render("", interviews).split("\\r?\\n")));
	}
		
	/**
	 * Exports all variables, each base name once, skipping open labels.
	 * 
	 * @param vars - all variables to be used
	 * @param export - target export file
	 * @param interviews - data/interview
	 */
	public static void exportVariables(Collection<GenericVariable> vars, LineFile export, DataEntityList interviews)
	{		
		List<String> keys=new LinkedList<String>();
		String key;
		int p, start;
		
		for (GenericVariable var : vars)
		{
			key = var.name;
			// Names are grouped by the part before the first dot, so q1.a and q1.b export once as
			// q1. A name that starts with a dot keeps its full text.
			if ((p=var.name.indexOf(".")) >0)
				key = key.substring(0, p);
			
			if (!keys.contains(key) && var.type != Variable.VARTYPE.OPENLABEL)
			{
				start = export.getLineCount();
				keys.add(key);
				
				var.export(export, interviews, "", false);
				// A blank separator line is written only if this variable wrote something.
				if (export.getLineCount() > start) export.addLine("");
			}
		}
	}
}
