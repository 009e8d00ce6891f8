package quabedex.base;

import java.util.concurrent.ThreadLocalRandom;

/**
 * A whole random number from a range, both ends included (command <code>intrandom name = low high</code>),
 * drawn when the interview starts and kept with the case, so a resumed interview keeps it.
 * {@link #reset()} draws a new one.
 */
public final class IntRandomVariable extends GenericVariable
{
	private final int low;
	private final int high;

	IntRandomVariable(String name, int low, int high, SurveyScript script)
	{
		super(name, script);

		this.type = VARTYPE.COMPUTE;
		// Ends given the wrong way round are swapped: 9 and 3 draw from 3 to 9.
		this.low = Math.min(low, high);
		this.high = Math.max(low, high);
		draw();
	}

	private void draw()
	{
		// The upper bound of nextInt is exclusive, hence the +1. A range of 1 to 6 draws 1 to 6.
		setValue(new NumericValue(ThreadLocalRandom.current().nextInt(this.low, this.high + 1)));
	}

	/**
	 * Draws a new number.
	 */
	@Override
	public void reset()
	{
		draw();
	}

	/**
	 * @return one column wide enough for the range
	 */
	@Override
	public VariableDeclaration getDefaultDeclaration()
	{
		// The digits of the longer end, the minus sign counted: -10 to 5 gives 3.
		int width = Math.max(Integer.toString(this.low).length(), Integer.toString(this.high).length());
		return new VariableDeclaration(1, width, "0");
	}
}
