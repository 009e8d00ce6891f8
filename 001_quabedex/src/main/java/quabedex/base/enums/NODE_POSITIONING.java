package quabedex.base.enums;

/**
 * How the elements of a block are ordered when it is run.
 */
public enum NODE_POSITIONING {
	fixed, random, sorted, unspecified;
}
