package quabedex.base.enums;

/**
 * Post editing of a finished interview, set by the script command postedit (lower case): none
 * allows none, all allows every question, selected only the questions marked posteditable.
 */
public enum POSTEDIT {
	/**
	 * The lower-cased script value must equal one of these names.
	 */
	none, all, selected;
}
