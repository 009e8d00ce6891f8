package quabedex.base;

import java.io.File;
import quabedex.base.tokenizer.Token;

/**
 * Increments variable counters stored in a survey's countvars.lst file.
 */
final class VariableCounter {
	
	private String baseDir; // directory containing the survey folders
	
	VariableCounter(String baseDir) {
		this.baseDir = baseDir;
	}
	
	/**
	 * Increments the count of a variable in the survey's count file and returns
	 * the new count, or -1 if it could not be read.
	 */
	public final synchronized int incrementVarCount(String varName, String surveyName) {
		// Stays -1 when the file is missing, the variable is absent or its stored count is not all
		// digits; the line is then rewritten with -1.
		int count = -1;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(baseDir).append("/");
			sb.append(surveyName).append("/");
			sb.append("countvars.lst");
			String path = sb.toString();
			File f = new File(path);
			if (f.exists()) {
				LineFile lf0 = new LineFile();
				LineFile lf = new LineFile();
				
				lf.load(path, null);
				lf.rewind(); // read in buffer
				// Every line is rebuilt into lf0 and written back over the file; lines that do not
				// split into exactly two tokens are dropped from the rewritten file.
				while (lf.hasNextLine()){
					String line = lf.nextLine();
					Token[] tok = Token.tokenize(line);
					if (tok.length == 2) {
						if (tok[0].getText().equals(varName)) {
							// we get it
							String c = tok[1].getText();
							// A non-numeric count is not incremented, so the line becomes
							// "<varName> -1" unless an earlier matching line set count.
							if (ComputeParser.isDigits(c)) {
								count = Integer.parseInt(c);
								// get new count
								++count;
							}
							sb = new StringBuilder();
							sb.append(varName).append(" ");
							sb.append(count);
							lf0.addLine(sb.toString());
						} else
							// copy as is
							lf0.addLine(line);
					}
				}
				// rewrite
				lf0.save(path);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}
}
