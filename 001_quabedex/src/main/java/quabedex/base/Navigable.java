package quabedex.base;

import quabedex.base.tokenizer.CompoundToken;

/**
 * Interface used by the various script element trees.
 *
 */
public interface Navigable {
	void reset();
	
	boolean isComplete();
	CompoundToken getToken();
}
