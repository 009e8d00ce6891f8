package quabedex.base;

import java.util.ArrayList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * The texts of the labels chosen in a multiple choice question, as one text to insert into other
 * texts (command <code>multiqtextinsert name = (question [, "separator" , "last separator"])</code>),
 * e.g. "red, green and blue". The separator goes between the texts, the last separator before
 * the last one; both are ", " unless given. The source may also be a group variable (its active
 * labels) or any other variable (its text). The value of the variable is the number of texts.
 */
public final class MultiTextInsert extends GenericVariable
{
	private final String sourceName;
	private TextBlock separator;
	private TextBlock conclusion;
	private GenericVariable source;

	MultiTextInsert(String name, Token[] definition, SurveyScript script)
	{
		super(name, script);

		List<Token> texts = new ArrayList<Token>();
		String first = null;
		// The first token must be of type 2 and names the source.
		boolean valid = definition.length > 0 && definition[0].getType() == 2;

		// After the first token, type 3 tokens are taken as texts and type 7 tokens are skipped;
		// any other type makes the definition invalid.
		for (int i = 0; i < definition.length && valid; i++)
		{
			Token token = definition[i];
			if (i == 0)
				first = token.getText();
			else if (token.getType() == 3)
				texts.add(token);
			else if (token.getType() != 7)
				valid = false;
		}
		// Only a separator and a last separator exist, so a third text is invalid.
		if (texts.size() > 2)
			valid = false;

		// An invalid definition leaves no source, so the text is always empty and the value 0.
		this.sourceName = valid ? first : null;

		if (valid)
		{
			// A text that is not given stays null, and ", " is used in its place when joining.
			if (texts.size() > 0)
				this.separator = script.createTextElement(name + "_ti_separator", texts.get(0).getText());
			if (texts.size() > 1)
				this.conclusion = script.createTextElement(name + "_ti_conclusion", texts.get(1).getText());
		}
		else if (script.getLogger().isDebug())
			script.getLogger().logErrorText("invalid multiqtextinsert definition: " + name);
	}

	@Override
	public void bind()
	{
		// Binds only once; later calls keep the first variable found.
		if (this.sourceName != null && this.source == null)
		{
			this.source = this.script.findVariable(this.sourceName);

			if (this.source == null && this.script.getLogger().isDebug())
				this.script.getLogger().logErrorText(String.format("multiqtextinsert %s: unknown question %s", this.name, this.sourceName));
		}
	}

	/**
	 * @return the texts of the source's chosen labels, in the order of the labels
	 */
	private List<String> getTexts()
	{
		List<String> texts = new ArrayList<String>();

		if (this.source instanceof ChoiceVariable)
		{
			// Label texts come from the question of the same name; without such a question the
			// codes themselves are used.
			ExportableItem question = this.script.getQuestion(this.sourceName);
			for (String code : ((ChoiceVariable) this.source).getCodes())
				texts.add(question instanceof QuestionRef ? ((QuestionRef) question).getLabelText(code) : code);
		}
		else if (this.source instanceof GroupVariable)
		{
			GroupVariable group = (GroupVariable) this.source;
			for (GroupLabel label = group.getLabelList(); label != null; label = label.getNext())
			{
				String text = label.getText();
				if (text != null)
					texts.add(text);
			}
			// the else label counts when no other label is active
			if (texts.isEmpty() && group.getElseLabel() != null && group.getElseLabel().getText() != null)
				texts.add(group.getElseLabel().getText());
		}
		else if (this.source != null)
		{
			// Any other variable gives at most one text, so the value is 0 or 1.
			String text = this.source.getText();
			if (!text.isEmpty())
				texts.add(text);
		}
		return texts;
	}

	/**
	 * @return the texts joined, e.g. "a, b and c"
	 */
	@Override
	public String getText()
	{
		List<String> texts = getTexts();
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < texts.size(); i++)
		{
			if (i > 0)
			{
				// The joint before the last text is the conclusion, the others use the separator.
				// With " and ", the texts a, b, c give "a, b and c"; a single text gets no joint.
				TextBlock joint = (i == texts.size() - 1) ? this.conclusion : this.separator;
				result.append(joint != null ? joint.toString() : ", ");
			}
			result.append(texts.get(i));
		}
		return result.toString();
	}

	@Override
	public String getLabelText()
	{
		return getText();
	}

	/**
	 * @return the number of texts
	 */
	@Override
	public NumericValue getValue()
	{
		// Recounted on every call, so the value follows the source's current answer.
		return new NumericValue(getTexts().size());
	}

	@Override
	public void setValue(NumericValue value)
	{
		// Null is taken silently; any other value is reported as read-only.
		if (value != null)
			reportReadOnly();
	}

	@Override
	public boolean isExportable()
	{
		// Never exported, since its text is derived from the source.
		return false;
	}

	@Override
	public void resetTexts(boolean withVolatile)
	{
		super.resetTexts(withVolatile);
		// Also deactivates the separator and conclusion texts created in the constructor.
		if (this.separator != null)
			this.separator.setActive(false);
		if (this.conclusion != null)
			this.conclusion.setActive(false);
	}
}
