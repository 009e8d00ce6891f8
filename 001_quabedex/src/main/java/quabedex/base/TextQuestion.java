package quabedex.base;

/**
 * A text question (<code>textq</code>): an open question whose text may span several lines.
 */
public final class TextQuestion extends OpenQuestion
{
	/**
	 * All behaviour comes from OpenQuestion; this class only marks the kind.
	 */
	public TextQuestion(QuestionDefinition qd)
	{
		super(qd);
	}
}
