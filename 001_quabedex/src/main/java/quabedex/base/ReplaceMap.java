package quabedex.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters of a request or of a definition, each name with one or more values, in the order
 * they were first given. Screens and questions read the answers of a posted form from it; the
 * start of a survey adds its defines ("define") and the remaps of "urlreplace.lst".
 */
public class ReplaceMap
{
	/**
	 * Insertion order keeps each name at the place it was first given, even after put replaces its
	 * values.
	 */
	private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

	public ReplaceMap()
	{
	}

	/**
	 * Takes all parameters of a request with all their values.
	 * 
	 * @param params request parameters
	 */
	public ReplaceMap(RequestParams params)
	{
		for (String name : params.getParameterNames())
		{
			final String[] given = params.getParameterValues(name);
			// Names without values are left out entirely.
			if (given == null)
				continue;
			for (String value : given)
			{
				add(name, value);
			}
		}
	}

	/**
	 * Adds a value to the values of a name.
	 */
	public final void add(String name, String value)
	{
		List<String> list = values.get(name);
		if (list == null)
		{
			list = new ArrayList<String>();
			values.put(name, list);
		}
		// Repeated values are all kept: adding "1" twice to "a" gives "a" two values.
		list.add(value);
	}

	/**
	 * Sets the value of a name; values given before for this name are dropped.
	 */
	public final void put(String name, String value)
	{
		// A name already present keeps its place in the order; only its values are replaced.
		final List<String> list = new ArrayList<String>();
		list.add(value);
		values.put(name, list);
	}

	/**
	 * @param name parameter name
	 * @return the first value of this name or <code>null</code>
	 */
	public final String get(String name)
	{
		final List<String> list = values.get(name);
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	/**
	 * @param name parameter name
	 * @return all values of this name, empty if there is none
	 */
	public final LineFile getLines(String name)
	{
		final LineFile result = new LineFile();
		final List<String> list = values.get(name);
		if (list != null)
			result.addLines(list);
		return result;
	}

	/**
	 * @return the names in the order they were first given
	 */
	public final Iterable<String> getKeys()
	{
		// This is the map's own key view, not a copy.
		return values.keySet();
	}

	/**
	 * @return one entry per name and value, in order
	 */
	public final Iterable<DataEntity> getEntities()
	{
		// Example: a = 1, 2 and b = 3 gives (a, 1), (a, 2), (b, 3).
		final List<DataEntity> result = new ArrayList<DataEntity>();
		for (Map.Entry<String, List<String>> entry : values.entrySet())
		{
			for (String value : entry.getValue())
			{
				result.add(new DataEntity(entry.getKey(), value));
			}
		}
		return result;
	}
}
