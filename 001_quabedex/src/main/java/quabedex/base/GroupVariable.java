/*
 * Multiple-choice survey variable built by parsing "labels" and "insert" statements from a token
 * stream into a linked list of labels plus an optional else label. A label counts as enabled while
 * its condition evaluates true. When an else label exists and no regular label is enabled, the
 * default value, value tests, range tests, label text and max value are answered from the else
 * label alone. bind prepares every label condition once. Export methods give one column per label,
 * else label included, and generateScript writes a MultiQ declaration from a config entry.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.enums.DATATYPE;
import quabedex.base.enums.SCRIPT_COMMAND;
import quabedex.base.json.data.JsonDataEntity;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * A survey variable requesting input from a set of alternatives ("multiple choice" variable).
 */
public final class GroupVariable extends GenericVariable
{
	/**
	 * Head of the regular labels in declaration order; null when none were parsed.
	 */
	private GroupLabel entries;

	/** Label used when no other label's condition holds. */
	private GroupLabel elseEntry;
	
	/** Separator text inserted between label texts. */
	private TextBlock separatorVar;
	
	/** Text inserted before the last label text. */
	private TextBlock conclusionVar;
	
	/**
	 * Set by bind so that label conditions are prepared only once.
	 */
	private boolean initialized;

	GroupVariable(String label, Navigable parsedFile, SurveyScript survey)
    {
	    super(label, survey);
	    type = Variable.VARTYPE.GROUP;
	    initialized = false;
		boolean elseFlag = false;

		entries = null;
		
		Interpreter log = survey.getLogger();

		// group statements
		while (parsedFile.isComplete())
        {
			// Each pass reads one compound statement; only "labels" and "insert" statements belong
			// to the group.
			CompoundToken fl = parsedFile.getToken();
			Token[] tokens = fl.getTokens();
			if (tokens == null || tokens.length <= 0)
            {
				// Empty statements are skipped without ending the group.
				continue;
            }
			Token tempChar = tokens[0];
			String firstWord1 = tempChar.getText().toLowerCase();

			// whether the statement belongs to this group
			boolean found = false;

			// labels
			if (firstWord1.equals("labels")) {
				// token type 8: '='
				if (tokens[1].getType() == 8) {
					// A code token starts a new label, and the label collected so far is added
					// first; for example, labels = 1 "Yes" 2 "No" else adds 1 "Yes" as a regular
					// label and 2 "No" as the else label.
					Token[] bracket = tokens;
					
					// -1 means no code has been read yet.
					int newEntry = -1;
					String newName = null;
					String newJson = null;
					Token[] newFilter = null;
					
					// Index 2 skips the "labels" word and the '=' token.
					int n = 2;
					while (n < bracket.length) {
						String value = bracket[n].getText();

						// token types: 2 word, 3 quoted text, 4 braced block, 10 minus sign
						if (bracket[n].getType() == 3) {
							newName = value;
							n++;
						} else if (bracket[n].getType() == 2 &&
								value.equalsIgnoreCase("flt")) {
							n++;
							// The '=' between flt and its braced block is optional.
							if (bracket[n].getType() == 8)
								n++;
							if (bracket[n].getType() == 4) {
								if (newFilter != null) {
									if (log.isDebug())
										log.logErrorText(label + "." + newEntry + ": Overriding flt statements.");
								} else
									newFilter = ((CompoundToken)bracket[n]).getTokens();
								n++;
							} else {
								if (log.isDebug())
									log.logErrorText("invalid group flt statement");
							}
						} else if (bracket[n].getType() == 4) {
							if (newFilter != null) {
								if (log.isDebug())
									log.logErrorText(label + "." + newEntry + ": Overriding flt statements.");
							} else
								newFilter = ((CompoundToken)bracket[n]).getTokens();
							n++;
						} else if (bracket[n].getType() == 2 &&
								value.equals(SCRIPT_COMMAND.json.name())) {
							n++;
							if (bracket[n].getType() == 8) {
								n++;
								newJson = bracket[n].getText();
								n++;
								try {
									// The JSON text is parsed only to validate it; on failure a
									// warning is logged and the text is still kept.
									JsonParser.fromJson(newJson, Map.class);
								} catch (Exception e) {
									if (log.isDebug())
										log.logWarning(label + "." + newEntry + ": Invalid Json content: " + newJson);
								}
							} else {
								if (log.isDebug())
									log.logWarning(label + "." + newEntry + ": Json attribute missing '='");
							}
						} else if (bracket[n].getType() == 2 &&
								value.equals("else")) {
							n++;
							elseFlag = true;
							// An else label keeps an explicit filter if one was given, otherwise
							// it gets the always-true condition "1 eq 1".
							if (newFilter != null) {
								if (log.isDebug())
									log.logErrorText(label + "." + newEntry + ": Overriding flt statements.");
							} else
								newFilter = Token.tokenize("1 eq 1");
							// This check sees only an else label already added; the current one is
							// added when the next code or the end of the statement is reached.
							if (elseEntry != null) {
								if (log.isDebug())
									log.logErrorText(label + "." + newEntry + ": Overriding else-label.");
							}
						} else {
							// After a minus sign, the following token is read as the code, so "-
							// 3" is stored as 3 after the error is logged.
							if (bracket[n].getType() == 10) {
								n++;
								value = bracket[n].getText();
								if (log.isDebug())
									log.logErrorText(String.format("group [%s]: Negative labelcodes are not allowed", name));
							}
							
							// At n == 2 there is no pending label yet, so nothing is added.
							if (n > 2)
								this.addLabel(newEntry, newName, newFilter, elseFlag, newJson);

							// on a parse failure the previous label code is kept
							boolean invalidCode = false;
							try {
								newEntry = Integer.parseInt(value);
							} catch (Exception ce) {
								invalidCode = true;
							}
							
							if (log.isDebug()) {
								if (invalidCode || newEntry < 0)
									log.logErrorText(String.format("invalid group definition [%s]", name));
								if (entries != null && hasLabelValue(newEntry))
									log.logErrorText(String.format("duplicate label value %d in group %s", newEntry, name));
							}
							
							// Per-label state is reset; the name becomes "", so a code without
							// quoted text gets an empty text.
							elseFlag = false;
							newName = "";
							newFilter = null;
							newJson = null;
							n++;
						}
					}
					// Adds the last pending label, since no further code token triggers it.
					this.addLabel(newEntry, newName, newFilter, elseFlag, newJson);

					found = true;
				} else {
					// label tag followed by something else: invalid syntax
					if (log.isDebug())
						log.logErrorText(tokens[0].getText() );
				}
			}
			if (firstWord1.equals("insert")) {
				// separator and conclusion texts for the label text list
				boolean issue = true;
				// Accepted only as exactly five tokens: insert, '=', separator text, a type-7
				// token, conclusion text.
				if (tokens.length == 5 && 
						tokens[1].getType() == 8 && tokens[2].getType() == 3 &&
						tokens[3].getType() == 7 && tokens[4].getType() == 3) {
					separatorVar = survey.createTextElement(label + "_ti_separator", tokens[2].getText());
					conclusionVar = survey.createTextElement(label + "_ti_conclusion", tokens[4].getText());
					issue = false;
					found = true;
				}
				if (log.isDebug() && issue)
					log.logErrorText("Bad syntax 'insert' at group " + name);
			}

			
			// unknown => end
			if (!found) {
				// The first statement that is neither labels nor insert makes the constructor call
				// reset on the stream and stop parsing.
				parsedFile.reset();
				break;
			}
		}
		this.setDeclaration((VariableDeclaration)null);
		this.setFormatting((Formatting)null);
	}

	@Override
	public final void bind() {
		// Prepares the conditions of the regular labels and then the else label.
		if (!initialized) {
			initialized = true;
			
			// initialize label conditions
			if (entries != null) {
				GroupLabel gl = entries;
				while (gl != null) {
					gl.prepare(script);
					gl = gl.getNext();
				}
			}
			if (elseEntry != null)
				elseEntry.prepare(script);
		}
	}
	
	/**
	 * A new else label replaces any earlier one; regular labels are appended at the tail by
	 * walking the whole list.
	 */
	private void addLabel(int value, String text, Token[] parsedFilter, boolean elseFlag, String json) {
		if (elseFlag) {
			elseEntry = new GroupLabel(this, value, text, parsedFilter, json, script);
			return; 
		}
		if (entries == null) {
			entries = new GroupLabel(this, value, text, parsedFilter, json, script);
			return; 
		}
		GroupLabel gl = entries;
		while (gl.hasNext())
			gl = gl.getNext();
		gl.setNext(new GroupLabel(this, value, text, parsedFilter, json, script));
	}

	@Override
	public final NumericValue getDefaultValue() {
		// The default is the sum of the enabled codes, e.g. labels 1, 2 and 4 with 1 and 4 enabled
		// give 5; the else code is used instead when no regular label is enabled.
		if (elseEntry != null &&
				(entries == null || countEnabledLabels() == 0)) {
			return new NumericValue(elseEntry.getCode());
		}
		int result = 0;
		GroupLabel gl = entries;
		while (gl != null) {
			if (gl.getCondition().evaluate())
				result += gl.getCode();
			gl = gl.getNext();
		}
		return new NumericValue(result);
	}
	
	@Override
	public final boolean containsValue(NumericValue d) {
		if (!d.isValid())
			return false;
		// Fractional parts are dropped before comparing with label codes.
		int value = (int)d.value;
		if (elseEntry != null &&
				(entries == null || countEnabledLabels() == 0)) {
			if (elseEntry.getCode() == value)
				return true;
			return false;
		}
		GroupLabel gl = entries;
		while (gl != null) {
			if (gl.matches(value))
				return true;
			gl = gl.getNext();
		}
		return false;
	}

	@Override
	public final boolean inRange(NumericValue lowerBound, NumericValue upperBound) {
		if (elseEntry != null &&
				(entries == null || countEnabledLabels() == 0)) {
			return elseEntry.inRange(lowerBound, upperBound);
		}
		GroupLabel gl = entries;
		while (gl != null) {
			if (gl.inRange(lowerBound, upperBound))
				return true;
			gl = gl.getNext();
		}
		return false;
	}

	/**
	 * Counts enabled regular labels; the else label is never counted here.
	 */
	private int countEnabledLabels() {
		int result = 0;
		GroupLabel gl = entries;
		while (gl != null) {
			if (gl.getCondition().evaluate())
				result++;
			gl = gl.getNext();
		}
		return result;
	}

	@Override
	public final int getActiveLabelCount() {
		int result = 0;
		GroupLabel gl = entries;
		while (gl != null) {
			if (gl.getCondition().evaluate())
				result++;
			gl = gl.getNext();
		}
		// only the else label remains
		if (result == 0 && elseEntry != null)
			result = 1;
		return result;
	}

	@Override
	public final String getLabelText() {
		if (elseEntry != null &&
				(entries == null || countEnabledLabels() == 0)) {
			String result = elseEntry.getText();
			if (result == null)
				return "";
			return result;
		}
		List<String> selected = new LinkedList<String>();
		GroupLabel lb = entries;
		while (lb != null) {
			String result = lb.getText();
			if (result != null)
				selected.add(result);
			lb = lb.getNext();
		}
		// Items are joined with the separator, and the conclusion goes before the last one: for A,
		// B, C, remaining is 2 after A (separator), 1 after B (conclusion) and 0 after C
		// (nothing); with the default ", " this gives "A, B, C".
		String fullText = "";
		int remaining = selected.size();
	
		for (int i = 0; i < selected.size(); i++) {
			remaining--;
			fullText = fullText.concat(selected.get(i));
			if (remaining > 1) {
				if (separatorVar != null)
					fullText = fullText.concat(separatorVar.format(false, false));
				else
					fullText = fullText.concat(", ");
			} else if (remaining > 0) {
				if (conclusionVar != null)
					fullText = fullText.concat(conclusionVar.format(false, false));
				else
					fullText = fullText.concat(", ");
			}
		}
		return fullText;
	}

	@Override
	public final String getConditionText() {
		// Builds space-separated codes of the enabled labels, e.g. "1 4"; the else code is added
		// only when no regular label is enabled.
		String result = "";
		GroupLabel lb = entries;
		while (lb != null) {
			String current = lb.getValueText();
			if (!current.isEmpty()) {
				if (!result.isEmpty())
					result = result.concat(" ");
				result = result.concat(current);
			}
			lb = lb.getNext();
		}
		if (elseEntry != null) {
			String addendum = "";
			if (entries == null || countEnabledLabels() == 0)
				addendum = elseEntry.getValueText();
			if (!addendum.isEmpty()) {
				if (!result.isEmpty())
					result = result.concat(" ");
				result = result.concat(addendum);
			}
		}
		return result;
	}
	
	/**
	 * Counts every label, else label included, whatever their conditions.
	 */
	private int countLabels() {
		int result = 0;
		GroupLabel gl = entries;
		while (gl != null) {
			result++;
			gl = gl.getNext();
		}
		if (elseEntry != null)
			result++;
		return result;		
	}
	
	private boolean hasLabelValue(int code) {
		GroupLabel gl = entries;
		while (gl != null) {
			if (gl.getCode() == code)
				return true;
			gl = gl.getNext();
		}
		return false;
	}
	
	private List<Integer> getLabelValues() {
		List<Integer> result = new LinkedList<Integer>();
		GroupLabel gl = entries;
		while (gl != null) {
			result.add(gl.getCode());
			gl = gl.getNext();
		}
		if (elseEntry != null)
			result.add(elseEntry.getCode());
		return result;
	}

	/**
	 * Widest code among all labels, used as the column width of the default declaration.
	 */
	private int getMaxDigits() {
		int result = 0;
		if (elseEntry != null)
			result = elseEntry.getDigitCount();
		GroupLabel gl = entries;
		while (gl != null) {
			int count = gl.getDigitCount();
			if (count > result)
				result = count;
			gl = gl.getNext();
		}
		return result;
	}

	@Override
	public final String[] getColumnNames() {
		String[] result = new String[countLabels()];
		// Column names are numbered from 1, e.g. group q5 with three labels gives $Mq5_1, $Mq5_2,
		// $Mq5_3.
		for (int i = 1; i <= countLabels(); i++) {
			result[i - 1] = "$M" + this.getName() + "_" + i;
		}
		return result;
	}
	
	@Override
	public final String[] parseValues(String raw) {
		List<Integer> elements = getLabelValues();
		String[] result = new String[countLabels()];
		String[] parts = raw.split(" ");
		for (int i = 0; i < countLabels(); i++) {
			NumericValue nv = NumericValue.empty();
			if (parts.length > i)
				nv.setFromText(parts[i]);
			if (!elements.contains((int)nv.value))
				nv = NumericValue.empty();
			result[i] = nv.isValid() ? h.format(nv.value) : "";
		}
		return result;
	}
	
	@Override
	public final List<JsonDataEntity> toJsonEntities() {
		// Applies the same positional mapping to the current condition text, using null for empty
		// slots and names without the $M prefix.
		List<JsonDataEntity> result = new LinkedList<JsonDataEntity>();

		List<Integer> elements = getLabelValues();
		String raw = getConditionText();
		String[] parts = raw.split(" ");
		for (int i = 0; i < countLabels(); i++) {
			NumericValue nv = NumericValue.empty();
			if (parts.length > i)
				nv.setFromText(parts[i]);
			if (!elements.contains((int)nv.value))
				nv = NumericValue.empty();
			String name = this.getName() + "_" + (i+1);
			String value = nv.isValid() ? h.format(nv.value) : null;
			JsonDataEntity jde = new JsonDataEntity(DATATYPE.m, name, value);
			result.add(jde);
		}
		return result;
	}

	public final GroupLabel getLabelList() {
		return entries;
	}

	public final GroupLabel getElseLabel()
    {
		return elseEntry;
	}

	@Override
	public final NumericValue getMaxValue()
    {
		if (elseEntry != null &&
				(entries == null || countEnabledLabels() == 0)) {
			return new NumericValue(this.elseEntry.getCode());
		}
		// The condition is evaluated only for a code larger than the current maximum; if no label
		// is enabled, the NumericValue stays as constructed.
		Integer max = null;
		GroupLabel lb = entries;
		while (lb != null) {
			if ((max == null || lb.getCode() > max) && 
					lb.getCondition().evaluate()) {
				max = lb.getCode();
			}
			lb = lb.getNext();
		}
		NumericValue nv = new NumericValue();
		if (max != null)
			nv.value = max;
		return nv;
	}

	@Override
	public final VariableDeclaration getDefaultDeclaration()
    {
		// One column per label, as wide as the longest code, with default "0".
		return new VariableDeclaration(countLabels(), getMaxDigits(), "0", DATATYPE.m);
	}

	@Override
	public final LineFile generateScript(DataEntityList vars)
    {
		LineFile wc = new LineFile();
		
		// With no config entry under the variable's name, an empty LineFile is returned.
		ConfigEntry line = (ConfigEntry)vars.get(name);
		if (line == null)
			return wc;
		
		Token[] imformation = (Token[]) line.getValue();
		// Tokens 1 to 3 give the type text and two integers; the line writes the product and then
		// the token-2 value, e.g. 3 and 2 give "6 3".
		String ztyp = imformation[1].getText();
		int ztvar = ComputeParser.parseIntSafe(imformation[2].getText());
		int ztswd = ComputeParser.parseIntSafe(imformation[3].getText());

		wc.addLine("");
		wc.addLine("MultiQ " + script.getExportName(name) + " = " + 
	     ztyp + " " + (ztswd * ztvar) + " " + ztvar +";");
		if (text != null)
			wc.addLine(String.format("text=\"%s\";", ComputeParser.stripLineBreaks(text.toString())));
		if (title != null)
			wc.addLine(String.format("title=\"%s\";", ComputeParser.stripLineBreaks(title.toString())));
		wc.addLine("labels=");
		GroupLabel lb = entries;
		while (lb != null) {
			wc.addLine(lb.toLabelString());
			lb = lb.getNext();
		}
		if (elseEntry != null)
			wc.addLine(elseEntry.toLabelString());
		wc.addLine(";");
		return wc;
	}

	@Override
	public final void resetTexts(boolean withVolatile) {
		// Every text block owned by the group, labels included, is set inactive.
		if (separatorVar != null)
			separatorVar.setActive(false);
		if (conclusionVar != null)
			conclusionVar.setActive(false);
		if (elseEntry != null)
			elseEntry.setActive(false);
		GroupLabel lb = entries;
		while (lb != null) {
			lb.setActive(false);
			lb = lb.getNext();
		}
	}
	
}
