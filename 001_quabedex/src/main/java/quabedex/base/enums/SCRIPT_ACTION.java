package quabedex.base.enums;

/**
 * Actions of an action block in the survey script, one per keyword that can start an action.
 * <br>
 * The keyword is the constant's name, compared in lower case. The Java reserved words carry a
 * trailing underscore (for_, foreach_, if_, while_); the script action table maps "for",
 * "foreach", "if" and "while" to them. Unknown keywords map to {@link #unknown}.
 */
public enum SCRIPT_ACTION {
	/**
	 * Renaming a constant changes the script keyword. A new keyword that is a Java reserved word
	 * needs the trailing underscore and an entry in the action table.
	 */
	add, aesencrypt, aesrandomkey, appendtext, case2json, changepbar, clear, clearscreen, dec, decquota,
	dialerplaybackoff, dialerplaybackon, dialerrecordoff, dialerrecordon, exit, findmaxvalindex,
	findminvalindex, for_, foreach_, fromdb, getcountvalue, if_, inc, incquota, insertlabels, lalign, load,
	loadarray, loadarrayex, performhttprequest, print, printtext, ralign, readdatafile, readjsondatafile,
	readrawjsondatafile, readtextressource, remove, removeduplicates, replaceall, rotateleft, rsaencrypt,
	script, sendmail, set, setcurrentscreen, setdecimalseparator, setgroupingseparator, setnextscreen,
	settext, shuffle, strcutleft, strcutright, syncsort, todb, unknown, while_, writejsontosurvey;
}
