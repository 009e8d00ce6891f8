package quabedex.html.qview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quabedex.base.DataEntity;
import quabedex.base.DataEntityList;
import quabedex.base.LineFile;
import quabedex.base.NamedEntry;
import quabedex.base.Replacement;

/**
 * An HTML page template with placeholders.
 * <p>
 * A placeholder is a tag such as {@code @content}; a rule of the same name replaces it by the
 * rule's text. A tag is only replaced as a whole word, so {@code @tt1} does not touch
 * {@code @tt10}. Tags without a rule stay as they are (a template may hold other words starting
 * with @, e.g. CSS rules).
 * <p>
 * A section runs from a tag {@code @x} to its end tag {@code @end_x}. It is kept only when a rule
 * for {@code @x} is given; then both tags are replaced by their rules (an end tag without a rule
 * by nothing). Without a rule for {@code @x} the section is dropped with both tags.
 */
public class TemplateView
{
	/**
	 * Prefix of a section's end tag: {@code @end_x} ends the section {@code @x}.
	 */
	private static final String END_PREFIX = "@end_";

	/**
	 * Finds the end tags of the sections.
	 */
	private static final Pattern END_TAG = Pattern.compile(Pattern.quote(END_PREFIX) + "(\\w+)");

	/**
	 * The template, its lines joined by line breaks.
	 */
	private final String template;

	/**
	 * @param template the lines of the template; null gives an empty template
	 */
	public TemplateView(LineFile template)
	{
		// Joined with "\n" so that render can split on the same separator and give back the same
		// lines.
		this.template = (template == null) ? "" : String.join("\n", template.getLines());
	}

	/**
	 * Fills the template.
	 * 
	 * @param rules the texts of the tags, each named by its tag (e.g. "@content"); a later rule of
	 *            the same name wins
	 * @return the filled page; the template stays unchanged
	 */
	public LineFile render(DataEntityList rules)
	{
		// Keyed by tag name, so a later rule of the same name overwrites an earlier one. Entries
		// that are neither DataEntity nor Replacement are skipped.
		Map<String, String> values = new HashMap<String, String>();
		for (NamedEntry rule : rules)
		{
			if (rule instanceof DataEntity)
			{
				values.put(rule.getName(), ((DataEntity) rule).getValue());
			}
			else if (rule instanceof Replacement)
			{
				values.put(rule.getName(), ((Replacement) rule).getText());
			}
		}

		// Sections go first: dropped sections must be gone before their tags are replaced, and
		// applySections adds the empty end tags that replaceTags then removes.
		String page = applySections(template, values);
		page = replaceTags(page, values);

		// The limit -1 keeps trailing empty strings, so a template ending in an empty line still
		// ends in one.
		return new LineFile(page.split("\n", -1));
	}

	/**
	 * Drops the sections whose start tag has no rule. For a kept section an end tag without a rule
	 * is added to the values with an empty text.
	 */
	private static String applySections(String text, Map<String, String> values)
	{
		List<String> sections = new ArrayList<String>();
		Matcher endTags = END_TAG.matcher(text);
		while (endTags.find())
		{
			String name = "@" + endTags.group(1);
			// A name counts as a section only if its start tag also occurs as a whole word. The
			// list keeps a section from being handled twice when its end tag occurs more than
			// once.
			if (!sections.contains(name) && findTag(text, name, 0) >= 0)
			{
				sections.add(name);
			}
		}

		String result = text;
		for (String name : sections)
		{
			String endName = END_PREFIX + name.substring(1);
			if (values.containsKey(name))
			{
				if (!values.containsKey(endName))
				{
					// Writes into the map built by render, so replaceTags turns the end tag into
					// nothing.
					values.put(endName, "");
				}
			}
			else
			{
				result = dropSections(result, name, endName);
			}
		}
		return result;
	}

	/**
	 * Removes every part of the text from the start tag to the next end tag, both included.
	 */
	private static String dropSections(String text, String name, String endName)
	{
		StringBuilder kept = new StringBuilder();
		int position = 0;
		int start;
		while ((start = findTag(text, name, position)) >= 0)
		{
			// The end tag is searched only after the start tag. A start tag with no end tag after
			// it ends the loop, and the rest of the text stays as it is.
			int end = findTag(text, endName, start + name.length());
			if (end < 0)
			{
				break;
			}
			kept.append(text, position, start);
			// E.g. "a @x b @end_x c" gives start 2 and end 7, and position moves to 13; the kept
			// text is "a " plus " c".
			position = end + endName.length();
		}
		kept.append(text.substring(position));
		return kept.toString();
	}

	/**
	 * Replaces every tag that has a rule by the rule's text in one pass, so the inserted texts are
	 * not searched for tags again.
	 */
	private static String replaceTags(String text, Map<String, String> values)
	{
		// An empty alternation would match the empty string at every position.
		if (values.isEmpty())
		{
			return text;
		}

		List<String> names = new ArrayList<String>(values.keySet());
		// longer names first, so a name is never matched by a shorter one it starts with
		names.sort((a, b) -> b.length() - a.length());

		StringBuilder alternatives = new StringBuilder();
		for (String name : names)
		{
			if (alternatives.length() > 0)
			{
				alternatives.append('|');
			}
			alternatives.append(Pattern.quote(name));
		}

		// The lookahead gives the whole-word rule of findTag: "@tt1" does not match in "@tt10".
		Matcher tags = Pattern.compile("(?:" + alternatives + ")(?![\\p{L}\\p{N}_])").matcher(text);
		StringBuilder result = new StringBuilder();
		while (tags.find())
		{
			String value = values.get(tags.group());
			// quoteReplacement copies $ and \ in a rule's text literally instead of reading them
			// as group references.
			tags.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value));
		}
		tags.appendTail(result);
		return result.toString();
	}

	/**
	 * @return the position of the tag as a whole word at or after the given position, or -1
	 */
	private static int findTag(String text, String tag, int from)
	{
		int position = text.indexOf(tag, from);
		while (position >= 0)
		{
			int after = position + tag.length();
			// Only the character after the tag is checked. A tag at the very end of the text
			// counts as a whole word.
			if (after >= text.length() || !isWordChar(text.charAt(after)))
			{
				return position;
			}
			// Moving on by one also finds occurrences that overlap the rejected one.
			position = text.indexOf(tag, position + 1);
		}
		return -1;
	}

	private static boolean isWordChar(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_';
	}
}
