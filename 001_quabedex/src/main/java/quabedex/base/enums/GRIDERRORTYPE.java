package quabedex.base.enums;

/**
 * Which errors a grid question reports: nomissing only reports unanswered rows, all reports every
 * error of the grid. Set by the script command griderrortype (lower case).
 */
public enum GRIDERRORTYPE {
	/**
	 * The lower-cased script value must equal one of these names.
	 */
	nomissing, all;
}
