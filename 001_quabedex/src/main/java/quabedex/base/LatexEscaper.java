package quabedex.base;

/**
 * Escapes texts for LaTeX, as the printed interview ({@link SurveyScript#saveDataFile()}) is
 * written in LaTeX: the characters LaTeX reserves are written as commands, HTML tags are dropped
 * and the entities of special HTML characters turned back into characters.
 */
final class LatexEscaper
{
	private LatexEscaper()
	{
	}

	/**
	 * @param text a text of the script, possibly with HTML
	 * @return the text as LaTeX source; an empty text for null
	 */
	static String escape(String text)
	{
		if (text == null)
			return "";

		// <br> becomes a line break, which turns into \newline below. Other tags are dropped.
		// &amp; is decoded last, so "&amp;lt;" gives "&lt;" and not "<".
		String plain = text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
		        .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < plain.length(); i++)
		{
			char c = plain.charAt(i);
			switch (c)
			{
				case '\\':
					// A backslash needs a text command, as \\ would be a LaTeX line break.
					sb.append("\\textbackslash{}");
					break;
				case '{':
				case '}':
				case '$':
				case '&':
				case '#':
				case '%':
				case '_':
					sb.append('\\').append(c);
					break;
				// ^ and ~ need text commands, as \^ and \~ are accents in LaTeX.
				case '^':
					sb.append("\\textasciicircum{}");
					break;
				case '~':
					sb.append("\\textasciitilde{}");
					break;
				case '<':
					sb.append("\\textless{}");
					break;
				case '>':
					sb.append("\\textgreater{}");
					break;
				case '\n':
					sb.append("\\newline ");
					break;
				default:
					sb.append(c);
					break;
			}
		}
		return sb.toString();
	}
}
