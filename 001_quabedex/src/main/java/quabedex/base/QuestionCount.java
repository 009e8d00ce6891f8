package quabedex.base;

/**
 * How often a question is placed on the screens of block main; a script check reports questions
 * that are placed never or more than once.
 */
public final class QuestionCount implements NamedEntry
{
	private final String name;
	private int count;

	/**
	 * @param name name of the question
	 */
	public QuestionCount(String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * Counts one more placement.
	 */
	public void increment()
	{
		// The count starts at 0, so a question that is never placed keeps 0.
		this.count++;
	}

	public int getCount()
	{
		return this.count;
	}
}
