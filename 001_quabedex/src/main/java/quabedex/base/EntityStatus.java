package quabedex.base;

/**
 * The format a numeric input must have (script <code>opennumformat</code>): it reads an input text
 * as a number and says whether the input is valid.
 */
public interface EntityStatus extends NamedEntry
{
	/**
	 * Reads an input as a number.
	 * 
	 * @param input the text entered
	 * @return the number the input stands for; a missing value for an empty input, an invalid one
	 *         if the input is no valid number of this format
	 */
	NumericValue parse(String input);

	/**
	 * @param input the text entered
	 * @return whether the input is a number of this format within its range
	 */
	boolean accepts(String input);

	/**
	 * @return the message shown when an input is not accepted
	 */
	String getMessage();

	/**
	 * @param value a number
	 * @return the number as it is shown in an input of this format
	 */
	String format(NumericValue value);
}
