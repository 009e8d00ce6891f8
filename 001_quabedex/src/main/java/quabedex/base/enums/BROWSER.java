package quabedex.base.enums;

import java.util.Locale;

/**
 * Web browser of a respondent, told from the user agent of the request. The value is the number
 * the survey stores in its system variable _browser (0 = unknown).
 * <br>
 * The constants are in the order they are tested: user agents of Edge and Opera also name Chrome
 * and Safari, those of Chrome also name Safari, so the more special ones come first.
 */
public enum BROWSER {
	/**
	 * Order matters. An Edge user agent also holds "chrome/" and "safari/", so EDGE must be tested
	 * before CHROME and SAFARI.
	 */
	EDGE(6, "edg/", "edge/", "edga/", "edgios/"),
	OPERA(5, "opr/", "opera", "opios/"),
	IE(1, "msie ", "trident/"),
	FIREFOX(2, "firefox/", "fxios/"),
	CHROME(3, "chrome/", "crios/", "chromium/"),
	SAFARI(4, "safari/"),
	UNKNOWN(0);

	private final int value;
	// lower-case parts of a user agent that name this browser
	private final String[] markers;

	BROWSER(int value, String... markers) {
		this.value = value;
		this.markers = markers;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The browser named by a user agent; null, empty or unrecognised user agents yield UNKNOWN.
	 */
	public static BROWSER getInstance(String userAgent) {
		if (userAgent == null)
			return UNKNOWN;
		// Locale.ROOT, so the markers match whatever the default locale is; a Turkish locale would
		// lower-case "I" to a dotless i.
		String ua = userAgent.toLowerCase(Locale.ROOT);
		// The first constant with a matching marker wins, in declaration order. UNKNOWN has no
		// markers and is only reached as the fallback.
		for (BROWSER b : values()) {
			for (String m : b.markers) {
				if (ua.contains(m))
					return b;
			}
		}
		return UNKNOWN;
	}
}
