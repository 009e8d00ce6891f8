package quabedex.base;

/**
 * A multiple choice grid (<code>multigridq</code>): any number of labels are chosen per item.
 */
public final class MultiGridQuestion extends GridQuestion
{
	public MultiGridQuestion(QuestionDefinition qd)
	{
		// The flag passed to GridQuestion is all that sets this class apart.
		super(qd, true);
	}
}
