package quabedex.base.json.reporting;

import java.io.Serializable;

/**
 * A question of a screen in the JSON structure for the reporting. The question bodies of a screen
 * add their questions to its {@link JScreen}.
 */
public class JQuestion implements Serializable
{
	/**
	 * Holds no fields, so as JSON it is written as an empty object.
	 */
	private static final long serialVersionUID = -1239386373591839367L;
}
