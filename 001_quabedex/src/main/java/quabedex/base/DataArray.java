package quabedex.base;

import java.util.List;

/**
 * An array of values that the array commands of the script (load, clear, sort, find …) work on.
 * Positions are numbered from 1.
 */
public interface DataArray
{
	/**
	 * @return the number of positions
	 */
	int size();

	/**
	 * @return the number of positions in use: up to the last position holding a valid value
	 */
	int count();

	/**
	 * @return the value at the position (1 is the first), or a missing value outside the array
	 */
	NumericValue valueAt(int position);

	/**
	 * Sets the value at the position (1 is the first); outside the array nothing happens.
	 */
	void setValueAt(NumericValue value, int position);

	/**
	 * Writes the value after the position of the last value added (see {@link #setOffset(int)}).
	 */
	void addValue(NumericValue value);

	/**
	 * Sets how many positions count as filled, so the next {@link #addValue(NumericValue)} writes
	 * at position offset + 1.
	 */
	void setOffset(int offset);

	/**
	 * Takes the values of the variables in order, from the first position or, when appending,
	 * after the values added so far.
	 */
	void assignVariables(List<Variable> variables, boolean append);

	/**
	 * Sets every position to the value.
	 */
	void fill(int value);

	/**
	 * Empties every position.
	 */
	void flush();

	/**
	 * Sets the array back to its initial values.
	 */
	void reset();

	/**
	 * @return the position of the first highest valid value, or 0 if there is none
	 */
	int indexOfMax();

	/**
	 * @return the position of the first lowest valid value, or 0 if there is none
	 */
	int indexOfMin();
}
