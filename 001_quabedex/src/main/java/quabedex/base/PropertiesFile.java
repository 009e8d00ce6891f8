/*
 * Loads a properties file from disk once in the constructor and answers key lookups from it.
 * contains is true exactly when get returns non-null, so a key with an empty value still counts.
 */
package quabedex.base;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties file reader class
 */

public final class PropertiesFile
{
	private Properties properties;

	public PropertiesFile(String filename) throws IOException
	{
		// open the file and load it
		InputStream is = new FileInputStream(filename);
		this.properties = new Properties();
		this.properties.load(is);
        
        // close
        is.close();
	}
	
	public final String get(String key)
	{
		if (this.properties == null)
		{
			return null;
		}

		return this.properties.getProperty(key);
	}
	
	public final boolean contains(String key)
	{
		if (get(key) != null)
			return true;
		else
			return false;
	}
}
