package quabedex.base;

/**
 * Something that gives a text when it is shown, e.g. the answer of a question
 * ({@link QuestionText}).
 */
public abstract class TextSource
{
	/**
	 * @return the text as it is shown now
	 */
	public abstract String getText();
}
