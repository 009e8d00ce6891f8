/*
 * Parses a tokenized condition into a ListCondition on the first init call and evaluates it
 * afterwards. The constructors only store tokens. init reads the optional flt prefix (filter text,
 * noexport, changepbar) and strips bracket wrappers. It then tries the single-word and two-token
 * forms, and finally splits at the first and, or, xor, not or comparison word, tried in that
 * order. evaluate delegates to the chosen condition and returns false when none was found, and the
 * no-argument form also fires the changepbar action on a false result.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;
import quabedex.base.tokenizer.Tokenizer;

/**
 * Conditional expression
 */

public final class ConditionExpression
{
	/**
	 * Condition tokens. For an flt condition init replaces them with the tokens left after the
	 * option words are removed, so getText afterwards shows only that remainder.
	 */
	private Token[] tokens;
	/**
	 * Parsed condition. It stays null until init runs, or when no form matched, and every evaluate
	 * form then returns false.
	 */
	private ListCondition condition;
	private boolean initialized;
	private String filterText;
	/**
	 * Action run by the no-argument evaluate whenever the condition is false. Only a valid
	 * changepbar option sets it.
	 */
	private ChangePbarAction pbarChange;
	private boolean noExport;
	
	public ConditionExpression(Token[] tokens)
	{
		this.tokens = tokens;
	}

	public ConditionExpression(String text)
	{
		this(Token.tokenize(text));
	}
	
	/**
	 * Runs once; later calls return at once, so the tokens are parsed against the script given on
	 * the first call.
	 */
	public final void init(SurveyScript script)
	{
		if (this.initialized == false)
		{
			this.initialized = true;

			Interpreter logger = script.getLogger();

			ProgressBar pbar = script.getProgressBar();

			logger.logDebug("Init condition: " + getText());
			
			Token[] tokens;
			this.condition = null;
			
			// An empty token list leaves condition null and only reaches the invalid-condition
			// report at the end.
			if ((tokens = this.tokens).length > 0)
			{
				this.pbarChange = null;
				this.filterText = null;
				this.noExport = false;

				// flt with optional filter text, noexport and changepbar options
				if (tokens.length >= 3 && tokens[0].getType() == 2 && tokens[0].getText().toLowerCase().equals("flt"))
				{
					List<Token> resultList = new LinkedList<Token>();

					// Starts at index 2, so the flt word and the token after it are never copied
					// into the result list.
					for (int i = 2; i < tokens.length; i++)
					{
						boolean skip = false;
						switch (tokens[i].getType())
						{
							case 3:
								// With debug logging on, a second filter text is reported and kept
								// among the remaining tokens; otherwise each later one replaces
								// the stored text and is removed.
								if (this.filterText != null && logger.isDebug())
								{
									logger.logErrorText("filter text defined several times");
								}
								else
								{
									this.filterText = tokens[i].getText();
									skip = true;
								}
								break;
							case 2:
								if (tokens[i].getText().toLowerCase().equals("noexport"))
								{
									// skip is set before the duplicate check, so a noexport word
									// is always removed, even a repeated one.
									skip = true;
									if (this.noExport && logger.isDebug())
										logger.logErrorText("noexport defined several times");
									else
										this.noExport = true;
								}
								else if (tokens[i].getText().toLowerCase().equals("changepbar"))
								{
									skip = true;
									if (this.pbarChange != null && logger.isDebug())
										logger.logErrorText("changepbar defined several times");
									else
									{
										boolean result = false;
										// check for a single integer value
										try
										{
											CompoundToken compound;

											// 4: bracketed token
											if (tokens[i + 1].getType() == 4)
											{
												compound = ((CompoundToken)tokens[i + 1]);

												if (Token.unwrap(compound.getTokens()).length == 1)
												{
													String text = Token.toText(compound.getTokens());
													int percent = Integer.parseInt(text.replaceAll(" ", ""));

													// The action is conditioned on the literal true and
													// gets the parsed percent, so changepbar (25) gives
													// 25.
													this.pbarChange = new ChangePbarAction(new Tokenizer("true", null).tokenize(), percent, pbar);
													this.pbarChange.bind(script);
													result = true;
												}
											}
										}
										catch (Exception e)
										{
											// ignore
										}
										// The i++ below runs whether or not parsing succeeded, so
										// the token after changepbar is always dropped with it.
										if (result == false)
										{
											logger.logDebugText("invalid changepbar statement");
										}
										// skip opening bracket
										i++;
									}
								}
								break;
								default:
								break;
						}
						if (!skip)
						{
							resultList.add(tokens[i]);
						}
					}
					// From here on the option tokens are gone for both getText and the parsing
					// below.
					this.tokens = resultList.toArray(new Token[0]);
					tokens = resultList.toArray(new Token[0]);
				}

				// Unwrap bracket tokens while only a single one is left
				while (tokens.length == 1 && tokens[0].getType() == 4)
					tokens = ((CompoundToken)tokens[0]).getTokens();
				
				// Two-token forms need a bracket token as the second token; anything else leaves
				// condition null for the operator search below.
				if (tokens.length == 2)
				{
					// containstext (ContainsText)
					if (tokens[0].getText().toLowerCase().equals("containstext"))
					{
						if (tokens[1].getType() == 4)
						{
							this.condition = new ContainsTextCondition(((CompoundToken)tokens[1]).getTokens(), script);
						}
					}
					// exists (Exists)
					else if (tokens[0].getText().toLowerCase().equals("exists"))
					{
						if (tokens[1].getType() == 4)
						{
							this.condition = new ExistsCondition(((CompoundToken)tokens[1]).getTokens(), script);
						}
					}
					// haslabel (HasLabel)
					else if (tokens[0].getText().toLowerCase().equals("haslabel"))
					{
						if (tokens[1].getType() == 4)
						{
							this.condition = new HasLabelCondition(((CompoundToken)tokens[1]).getTokens(), script);
						}
					}
				}

				// Keywords compare in lower case, but quota groups and variables are looked up
				// with the original spelling.
				if (tokens.length == 1)
				{
					String text;
					// true (always satisfied)
					if ((text = tokens[0].getText().toLowerCase()).equals("true"))
					{
						this.condition = new TrueCondition();
					}
					// false (never satisfied)
					else if (text.equals("false"))
					{
						this.condition = new FalseCondition();
					}
					// validquotavars
					else if (text.equals("validquotavars"))
					{
						this.condition = new ValidQuotaVarsCondition();
						// Of the conditions built here, only this one is initialised with the
						// script.
						this.condition.init(script);
					}
					else
					{
						String name = tokens[0].getText();

						// quota.
						QuotaCondition quota;
						// A quota group is taken before a variable of the same name.
						if ((quota = script.getQuotaGroup(name)) != null)
						{
							this.condition = quota;
						}
						// variable (boolean)?
						else
						{
							GenericVariable gv;
							if ((gv = script.findVariable(name)) != null)
							{
								this.condition = new VariableCondition(gv);
							}
						}

					}
				}

				// no condition found, keep looking
				if (this.condition == null)
				{
					// Unwrap bracket tokens if only a single one is left
					while (tokens.length == 1 && tokens[0].getType() == 4)
						tokens = ((CompoundToken)tokens[0]).getTokens();

					// and
					for (int i = 0; i < tokens.length; i++)
					{
						String word;
						if (tokens[i].getType() == 2 && (word = tokens[i].getText().toLowerCase()).equals("and"))
						{
							// and is tried before or and xor, so it binds loosest: 'a or b and c'
							// splits into left 'a or b' and right 'c'.
							Token[] params1 = Token.tokensBefore(tokens, i);
							Token[] params2 = Token.tokensAfter(tokens, i);
							this.condition = new AndCondition(params1, params2, script);
							break;
						}
					}

					// or
					if (this.condition == null)
					{
						for (int i = 0; i < tokens.length; i++)
						{
							String word;
							if (tokens[i].getType() == 2 && (word = tokens[i].getText().toLowerCase()).equals("or"))
							{
								// Words inside bracket tokens are not scanned, so or only splits
								// at this level and only when no top-level and exists.
								Token[] params1 = Token.tokensBefore(tokens, i);
								Token[] params2 = Token.tokensAfter(tokens, i);
								this.condition = new OrCondition(params1, params2, script);
								break;
							}
						}
					}

					// xor
					if (this.condition == null)
					{
						for (int i = 0; i < tokens.length; i++)
						{
							String word;
							if (tokens[i].getType() == 2 && (word = tokens[i].getText().toLowerCase()).equals("xor"))
							{
								Token[] params1 = Token.tokensBefore(tokens, i);
								Token[] params2 = Token.tokensAfter(tokens, i);
								this.condition = new XorCondition(params1, params2, script);
								break;
							}
						}
					}
					
					// not
					if (this.condition == null && tokens.length == 2 && tokens[0].getText().toLowerCase().equals("not") && tokens[1].getType() == 4)
					{
						// Needs exactly two tokens with a bracketed operand, as in 'not (a eq 1)'.
						this.condition = new NotCondition(((CompoundToken)tokens[1]).getTokens(), script);
					}
					
					if (this.condition == null)
					{
						// expression
						for (int i = 0; i < tokens.length; i++)
						{
							// The first comparison word from the left splits the tokens: 'x gt 3'
							// gives left 'x' and right '3'.
							if (tokens[i].getType() == 2)
							{
								String word;
								Token[] params1;
								Token[] params2;
								if ((word = tokens[i].getText().toLowerCase()).equals("eq"))
								{
									params1 = Token.tokensBefore(tokens, i);
									params2 = Token.tokensAfter(tokens, i);
									this.condition = new EqCondition(params1, params2, script);
									break;
								}
								else if (word.equals("ne"))
								{
									params1 = Token.tokensBefore(tokens, i);
									params2 = Token.tokensAfter(tokens, i);
									this.condition = new NeCondition(params1, params2, script);
									break;
								}
								else if (word.equals("le"))
								{
									params1 = Token.tokensBefore(tokens, i);
									params2 = Token.tokensAfter(tokens, i);
									this.condition = new LessOrEqualCondition(params1, params2, script);
									break;
								}
								else if (word.equals("lt"))
								{
									params1 = Token.tokensBefore(tokens, i);
									params2 = Token.tokensAfter(tokens, i);
									this.condition = new LessThanCondition(params1, params2, script);
									break;
								}
								else if (word.equals("ge"))
								{
									params1 = Token.tokensBefore(tokens, i);
									params2 = Token.tokensAfter(tokens, i);
									this.condition = new GreaterOrEqualCondition(params1, params2, script);
									break;
								}
								else if (word.equals("gt"))
								{
									params1 = Token.tokensBefore(tokens, i);
									params2 = Token.tokensAfter(tokens, i);
									this.condition = new GreaterThanCondition(params1, params2, script);
									break;
								}
								else if (word.equals("in"))
								{
									params1 = Token.tokensBefore(tokens, i);
									params2 = Token.tokensAfter(tokens, i);
									this.condition = new InCondition(params1, params2, script);
									break;
								}
								else if (word.equals("inlistfile") && tokens.length == 3)
								{
									// inlistfile needs exactly three tokens and takes token 0 as
									// file name and token 2 as column, with no split.
									String filename = tokens[0].getText();
									String column = tokens[2].getText();
									this.condition = new InListFileCondition(filename, column, script);
									break;
								}
							}
						}
					}
				}
			}
			// An unparsed condition is reported only in debug mode.
			if (logger.isDebug() && this.condition == null)
			{
				logger.logErrorText("Invalid condition: " + getText());
			}
		}
	}
	
	/**
	 * False only when init saw the noexport option.
	 */
	public final boolean isExportable()
	{
		if (this.noExport)
			return false;
		else
			return true;
	}

	/**
	 * The changepbar action fires on every false result, including when no condition was parsed.
	 */
	public final boolean evaluate()
	{
		boolean result = false;
		if (this.condition != null)
		{
			result = this.condition.evaluate();
		}
		if (this.pbarChange != null)
		{
			if (result == false)
			{
				this.pbarChange.execute();
			}
		}
		return result;
	}

	/**
	 * The value-taking forms pass the values to the condition and never run the changepbar action.
	 */
	public final boolean evaluate(NumericValue val1)
	{
		boolean result = false;
		if (this.condition != null)
		{
			result = this.condition.evaluate(val1);
		}
		return result;
	}

	public final boolean evaluate(NumericValue val1, NumericValue val2)
	{
		boolean result = false;
		if (this.condition != null)
		{
			result = this.condition.evaluate(val1, val2);
		}
		return result;
	}

	public final String getText()
	{
		if (this.tokens == null)
		{
			return null;
		}
		return Token.toText(this.tokens);
	}
	
	public final String getFilterText()
	{
		return this.filterText;
	}
	
	/**
	 * Return the escaped text tokens
	 * @return The escaped tokens
	 */
	public final String getEscapedText()
	{
		String text = getText();
		// Cuts at the first changepbar and drops the character before it, normally the separating
		// space; at index 0 nothing is cut.
		int pbarpos = text.indexOf("changepbar");
		if (pbarpos > 0)
		{
			text = text.substring(0, pbarpos - 1);
		}
		// Rewrites indexed references, e.g. "q1[3]" becomes "\"q1 $3\"". With several digits all
		// of them are kept by the group.
		text = text.replaceAll("([^\\s\\(\\)]+)\\s*\\[\\s*(\\d+)\\s*\\]", "\"$1 \\$$2\"");
		return text;
	}
	
	/**
	 * Return the condition text without pbar section (if any)
	 * @return The condition text without pbar section if any
	 */
	public final String getTextWithoutPbar()
	{
		String text = getText();
		// Same cut as getEscapedText, without rewriting indexed references.
		int pbarpos = text.indexOf("changepbar");
		if (pbarpos > 0)
		{
			text = text.substring(0, pbarpos - 1);
		}
		return text;
	}

	public final ChangePbarAction getPbarChange()
	{
		return this.pbarChange;
	}
}
