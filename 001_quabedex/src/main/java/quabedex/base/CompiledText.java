package quabedex.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A text of the script split into its fixed parts and the names it refers to. A name is written as
 * <code>$name</code> or, where letters follow, as <code>${name}</code>; <code>$$</code> stands for
 * a <code>$</code>. A name may contain letters, digits, '_' and '.' and must start with a letter or
 * '_'.
 * <br>
 * When the text is read, a name of a component (script <code>component</code>) is replaced by the
 * component's code, a name of a variable (a question's answer, a text element, a compute ...) by
 * the variable's text. A name the script does not know stays as written, so placeholders of page
 * templates (e.g. <code>$surveyname</code>) pass through.
 */
final class CompiledText
{
	/** The fixed parts and the names, in text order; a name is kept as a {@link Reference}. */
	private final List<Object> parts = new ArrayList<Object>();

	/** The script the names are looked up in. */
	private SurveyScript script;

	/** Whether the values filled in are escaped for LaTeX. */
	private final boolean toLatex;

	/**
	 * @param text the text as written
	 * @param script the script the names are looked up in
	 */
	CompiledText(String text, SurveyScript script)
	{
		this(text, script, false);
	}

	/**
	 * @param text the text as written
	 * @param script the script the names are looked up in
	 * @param toLatex true if the values filled in are escaped for LaTeX
	 */
	CompiledText(String text, SurveyScript script, boolean toLatex)
	{
		this.script = script;
		this.toLatex = toLatex;
		compile(text == null ? "" : text);
	}

	/**
	 * A name the text refers to, with its spelling in the text.
	 */
	private static final class Reference
	{
		private final String name;
		private final String written;

		Reference(String name, String written)
		{
			this.name = name;
			this.written = written;
		}
	}

	/**
	 * The text is read once; adjacent fixed text is merged into one part.
	 */
	private void compile(String text)
	{
		StringBuilder literal = new StringBuilder();
		int len = text.length();
		int pos = 0;

		while (pos < len)
		{
			char c = text.charAt(pos);

			// A '$' as the last character is kept as text.
			if (c != '$' || pos + 1 >= len)
			{
				literal.append(c);
				pos++;
				continue;
			}

			char next = text.charAt(pos + 1);

			if (next == '$')
			{
				literal.append('$');
				pos += 2;
				continue;
			}

			int start, end, after;
			if (next == '{')
			{
				start = pos + 2;
				end = text.indexOf('}', start);
				// With no closing brace or an invalid name, only the '$' is taken literally and
				// reading goes on after it. So "${a b}" stays as written.
				if (end < 0 || !isName(text, start, end))
				{
					literal.append(c);
					pos++;
					continue;
				}
				after = end + 1;
			}
			else
			{
				start = pos + 1;
				end = start;
				while (end < len && isNameChar(text.charAt(end), end == start))
					end++;
				// a dot at the end belongs to the sentence, not to the name
				while (end > start && text.charAt(end - 1) == '.')
					end--;
				// E.g. "$5" stays text, since a name must start with a letter or '_'.
				if (end == start)
				{
					literal.append(c);
					pos++;
					continue;
				}
				after = end;
			}

			// Pending text is flushed before the reference to keep text order.
			if (literal.length() > 0)
			{
				this.parts.add(literal.toString());
				literal.setLength(0);
			}
			// The spelling is kept so an unknown name comes out exactly as written, e.g. "${x}",
			// not "$x".
			this.parts.add(new Reference(text.substring(start, end), text.substring(pos, after)));
			pos = after;
		}

		if (literal.length() > 0)
			this.parts.add(literal.toString());
	}

	private static boolean isName(String text, int start, int end)
	{
		if (end <= start)
			return false;

		for (int i = start; i < end; i++)
		{
			if (!isNameChar(text.charAt(i), i == start))
				return false;
		}
		return true;
	}

	private static boolean isNameChar(char c, boolean first)
	{
		if (Character.isLetter(c) || c == '_')
			return true;

		return !first && (Character.isDigit(c) || c == '.');
	}

	/**
	 * Looks the names up in the given script from now on.
	 */
	void resolve(SurveyScript s)
	{
		// Null is ignored and the earlier script is kept.
		if (s != null)
			this.script = s;
	}

	/**
	 * Adds the components the text refers to.
	 */
	void appendTo(List<TextSink> list)
	{
		// Without a script no components are added.
		if (this.script == null)
			return;

		for (Object part : this.parts)
		{
			if (part instanceof Reference)
			{
				TextSink sink = this.script.getComponent(((Reference) part).name);
				// Each component is added once.
				if (sink != null && !list.contains(sink))
					list.add(sink);
			}
		}
	}

	/**
	 * @return the text with the components and values filled in
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		for (Object part : this.parts)
		{
			if (part instanceof Reference)
				sb.append(valueOf((Reference) part));
			else
				sb.append((String) part);
		}
		return sb.toString();
	}

	private String valueOf(Reference reference)
	{
		// Without a script every name stays as written.
		if (this.script == null)
			return reference.written;

		// A component name wins over a variable of the same name.
		TextSink sink = this.script.getComponent(reference.name);
		if (sink != null)
			return sink.getText();

		GenericVariable variable = this.script.findVariable(reference.name);
		if (variable == null)
			return reference.written;

		String value = variable.getText();
		// A null text gives an empty string, not the written name.
		if (value == null)
			return "";

		// Only variable values are escaped; component codes and the fixed parts are not.
		return this.toLatex ? LatexEscaper.escape(value) : value;
	}
}
