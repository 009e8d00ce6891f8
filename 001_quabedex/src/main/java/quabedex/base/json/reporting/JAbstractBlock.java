package quabedex.base.json.reporting;

import java.io.Serializable;

/**
 * A block of the questionnaire in the JSON structure for the reporting: a block holding further
 * blocks ({@link JBlock}) or a block holding one screen ({@link JFinalBlock}).
 */
public abstract class JAbstractBlock implements Serializable
{
	private static final long serialVersionUID = 2750433913862618316L;

	/**
	 * Set after construction, so a block's name is null until setName is called.
	 */
	private String name;

	public final void setName(String name)
	{
		this.name = name;
	}
}
