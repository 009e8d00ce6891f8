package quabedex.base.enums;

/**
 * Which viewing times of a screen are written: none, the first showing only, the last showing only
 * or the sum of all showings. Set by the script command writeviewingtime (lower case).
 */
public enum VIEWING_TIME {
	/**
	 * The lower-cased script value must equal one of these names.
	 */
	none, first, last, all;
}
