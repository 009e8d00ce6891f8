package quabedex.base;

import java.util.ArrayList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * A variable array (command <code>vararray name = (a b c)</code>): a list of variables, numbered
 * from 1, that <code>name[i]</code> refers to ({@link ArrayAccessVariable}). The entries are
 * names of variables or arrays, or array elements like <code>a[2]</code>; they are looked up by
 * {@link #init()}, once all variables are declared.
 */
public final class DefinitionRef implements NamedEntry
{
	private final String name;
	private final Token[] definition;
	private final SurveyScript script;
	private List<Variable> entries;

	DefinitionRef(String name, Token[] definition, SurveyScript script)
	{
		this.name = name;
		this.definition = definition;
		this.script = script;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * Looks up the listed variables; unknown names are reported in debug mode and left out.
	 */
	public void init()
	{
		// Entries are looked up once. The list is set before the loop, so a lookup that leads back
		// here sees a non-null list and returns instead of recursing.
		if (this.entries != null)
			return;

		this.entries = new ArrayList<Variable>();
		Interpreter logger = this.script.getLogger();

		for (int i = 0; i < this.definition.length; i++)
		{
			Token token = this.definition[i];

			// separators between the entries
			if (token.getType() == 7)
				continue;

			Variable entry;
			// A name followed by a type 5 token is compiled together with it as one element
			// access, and the index token is skipped.
			if (i + 1 < this.definition.length && this.definition[i + 1].getType() == 5)
			{
				// element of an array
				entry = ComputeParser.compile(new Token[] { token, this.definition[i + 1] }, this.script);
				i++;
			}
			else
				entry = this.script.findVariable(token.getText());

			// Unknown names are left out, so later entries move up: in (a x b) with x unknown, b
			// is at position 2.
			if (entry != null)
			{
				entry.resolve();
				this.entries.add(entry);
			}
			else if (logger.isDebug())
				logger.logErrorText(String.format("varArray %s: unknown variable '%s'", this.name, token.getText()));
		}
	}

	/**
	 * @return the number of entries
	 */
	public int size()
	{
		init();
		return this.entries.size();
	}

	/**
	 * @return the entry at the position (1 is the first), or <code>null</code> outside the list
	 */
	public Variable get(int position)
	{
		init();

		// Positions start at 1, so both 0 and size() + 1 give null.
		if (position < 1 || position > this.entries.size())
			return null;

		return this.entries.get(position - 1);
	}
}
