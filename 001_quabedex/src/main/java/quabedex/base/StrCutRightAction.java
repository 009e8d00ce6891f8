package quabedex.base;

/**
 * Script action <code>strcutright(SOURCE, TARGET, N)</code>: puts the last N characters of the
 * text of the source variable into the target variable (the whole text if it is shorter).
 */
final class StrCutRightAction extends StrCutLeftAction
{
	StrCutRightAction(String source, String target, int length)
	{
		super(source, target, length);
	}

	@Override
	protected String cut(String text)
	{
		// E.g. "Hamburg" with 3 keeps "urg".
		return text.length() <= this.length ? text : text.substring(text.length() - this.length);
	}
}
