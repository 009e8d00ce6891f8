/*
 * Reads three yes/no switches from a properties file named summary.cfg, located in the survey's
 * text folder under the data directory. A switch turns on only when its value is exactly "yes".
 */
package quabedex.base;

import java.io.FileInputStream;
import java.util.Properties;

@Deprecated
public final class SummaryConfig {
	private boolean overview;
	private boolean stats;
	private boolean tables;

	public SummaryConfig(String survey, String dataDir)
    {
		try
        {
			// For example, dataDir "/data" and survey "s1" give "/data/s1/text/summary.cfg".
			FileInputStream propInputStream = new FileInputStream(dataDir +
					"/" + survey + "/text/summary.cfg");
			Properties props = new Properties();
			props.load(propInputStream);
			propInputStream.close();
			
			// Matching is case-sensitive, so a missing key or a value such as "Yes" leaves the
			// switch false.
			overview = ((props.getProperty("overview") != null) && 
					(props.getProperty("overview").equals("yes")));
			stats = ((props.getProperty("stats") != null) && 
					(props.getProperty("stats").equals("yes")));
			tables = ((props.getProperty("tables") != null) && 
					(props.getProperty("tables").equals("yes")));
		}
        catch (Exception e)
        {
			// on errors all settings stay false
		}
	}

	public final boolean getOverview() {
		return overview;
	}

	public final boolean getStats() {
		return stats;
	}

	public final boolean getTables() {
		return tables;
	}
}
