package quabedex.base.enums;

import java.util.HashMap;
import java.util.Locale;

/**
 * Record and section names of a survey info file (the state of one interview, see SurveyInfo).
 * The file writes them in mixed case (startDate, respID, surveyname), so they are matched without
 * regard to case.
 * <br>
 * Any other name, e.g. that of a variable in the variables section, is UNKNOWN.
 */
public enum DATANAME {
	// section headers
	INFO, VARIABLES, ROUTING, LABELS, PBAR,
	// records of the info section
	STARTDATE, ENDDATE, SURVEYNAME, RESPID, ID, CURRENT, BREAKCOUNT, CURRENTPATH, DEFINES, SAVEDATE,
	/**
	 * New record names must be added as constants. Lookup goes by the upper-cased name, so any
	 * spelling in the file matches.
	 */
	COMPLETED, WHITELIST, LRS, NEXTSCREENS, NUMSUBMITS, SHOWNQS, CQUOTA, DECIMALSEPARATOR,
	GROUPINGSEPARATOR, CATIHEADER,
	// records of the pbar section
	PBAR1, PBAR2,
	// any other name
	UNKNOWN;

	// Upper-case name to constant; every line of an info file is looked up, so no exception is
	// thrown and caught for the many names that are no record.
	private static final HashMap<String, DATANAME> byName = new HashMap<String, DATANAME>();

	static {
		// Keys are name(), all upper case, which is why getInstance upper-cases its input.
		for (DATANAME d : values())
			byName.put(d.name(), d);
	}

	/**
	 * Maps a name read from an info file to its constant, ignoring case; null or unknown names
	 * yield UNKNOWN, never null.
	 */
	public static DATANAME getInstance(String s) {
		if (s == null)
			return UNKNOWN;
		// Locale.ROOT keeps "id" turning into "ID" under any default locale. Example: "respID" →
		// "RESPID" → RESPID.
		DATANAME d = byName.get(s.toUpperCase(Locale.ROOT));
		return d == null ? UNKNOWN : d;
	}
}
