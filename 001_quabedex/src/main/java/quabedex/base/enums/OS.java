package quabedex.base.enums;

import java.util.Locale;

/**
 * Operating system of a respondent, told from the user agent of the request. The value is the
 * number the survey stores in its system variable _os (0 = unknown).
 * <br>
 * The constants are in the order they are tested: user agents of iOS also name Mac OS X, those of
 * Android also name Linux, so the more special ones come first.
 */
public enum OS {
	/**
	 * Order matters. "windows phone" before "windows"; iOS user agents also name Mac OS X, and
	 * Android ones also name Linux.
	 */
	WINDOWSPHONE(6, "windows phone"),
	IOS(5, "iphone", "ipad", "ipod"),
	ANDROID(4, "android"),
	WINDOWS(1, "windows"),
	MACOS(2, "macintosh", "mac os x"),
	LINUX(3, "linux", "x11"),
	UNKNOWN(0);

	private final int value;
	// lower-case parts of a user agent that name this operating system
	private final String[] markers;

	OS(int value, String... markers) {
		this.value = value;
		this.markers = markers;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The operating system named by a user agent; null, empty or unrecognised user agents yield
	 * UNKNOWN.
	 */
	public static OS getInstance(String userAgent) {
		if (userAgent == null)
			return UNKNOWN;
		// Locale.ROOT, so the lower-case markers match under any default locale.
		String ua = userAgent.toLowerCase(Locale.ROOT);
		for (OS o : values()) {
			for (String m : o.markers) {
				if (ua.contains(m))
					return o;
			}
		}
		return UNKNOWN;
	}
}
