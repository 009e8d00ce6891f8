package quabedex.base;

/**
 * A single choice grid (<code>singlegridq</code>): one label is chosen per item.
 */
public final class SingleGridQuestion extends GridQuestion
{
	public SingleGridQuestion(QuestionDefinition qd)
	{
		// Passes the same flag value as the single choice question does.
		super(qd, false);
	}
}
