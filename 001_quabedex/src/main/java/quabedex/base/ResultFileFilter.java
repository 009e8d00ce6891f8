package quabedex.base;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Matches the result files of one survey and id, either completed (cmpl.dat)
 * or broken off (brk.dat).
 */
final class ResultFileFilter implements FilenameFilter {

	public String prefix;
	public String suffix;

	private int prefixLength;
	private int suffixLength;
	private int totalLength;
	
	/**
	 * Adapt to variable length of survey and id names.
	 */
	ResultFileFilter(String userServer, String surveyName, String id, boolean complete) {
		
		// The "#" separators keep one survey name from matching as a prefix of a longer one.
		prefix = new StringBuilder().append(userServer).append("#").append(surveyName).append("#").append(id).append("#").
				toString();
		suffix = "cmpl.dat";
		if (!complete) {
			suffix = "brk.dat";
		}		
		prefixLength = prefix.length();
		suffixLength = suffix.length();
		// Only names with exactly nine characters between prefix and suffix are accepted, e.g.
		// prefix "a#s#1#" plus nine characters plus "brk.dat" gives 22.
		totalLength = prefixLength + suffixLength + 9; // 9 characters between prefix and suffix
	}	

	@Override
	public final boolean accept(File dir, String name) {
		boolean retval = false;

		// Checking the length first guarantees both substring calls stay in range.
		if (name.length() == totalLength) {
			// try suffix and prefix;
			if (name.substring(0, prefixLength).equals(prefix) &&
					name.substring(totalLength-suffixLength).equals(suffix)) {           
				retval = true;
			}
		}
		return retval;
	}
}
