package quabedex.base;

import quabedex.base.tokenizer.CompoundToken;

/**
 * The statements of a script, read one after the other by the parsers (script, questions, groups,
 * blocks). A parser that reads a statement that does not belong to it pushes it back, so the next
 * parser reads it again.
 */
public interface Navigable {
	/**
	 * Pushes back the statement read last.
	 */
	void reset();
	
	/**
	 * @return whether statements remain to be read
	 */
	boolean isComplete();

	/**
	 * @return the next statement
	 */
	CompoundToken getToken();
}
