package quabedex.base.json.reporting;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data of a case in JSON: the values of the questions by name, in the order of the
 * questionnaire. Each question adds its values to {@link #getData()}.
 */
public class JDataObject implements Serializable
{
	private static final long serialVersionUID = 8569935357036151787L;

	/**
	 * Keeps the order in which questions add their values. A name added again replaces its value
	 * but keeps its place.
	 */
	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	/**
	 * @return the live map of the values by name
	 */
	public final Map<String, Object> getData()
	{
		return data;
	}
}
