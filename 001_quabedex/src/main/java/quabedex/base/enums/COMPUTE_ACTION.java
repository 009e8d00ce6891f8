package quabedex.base.enums;

/**
 * Functions of a compute expression. The function name is matched in lower case against the
 * constant names; an unknown name maps to unknown.
 */
public enum COMPUTE_ACTION {
	/**
	 * Every name stays lower case, since the lower-cased function name is compared with it.
	 */
	count, hasduplicatevalues, hasmediaupload, max, num, numcoords, pow, regexp, round, size, strcmp,
	strlen, target, timessent, tomillis, xcoord, ycoord, unknown;
}
