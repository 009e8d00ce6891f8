package quabedex.base.json.reporting;

import java.util.LinkedList;
import java.util.List;

/**
 * A block holding further blocks, in the order of the questionnaire.
 */
public class JBlock extends JAbstractBlock
{
	private static final long serialVersionUID = -8004187722950460539L;

	/**
	 * Final and made here, so the list is never null and blocks are added to it in place.
	 */
	private final List<JAbstractBlock> blocks = new LinkedList<JAbstractBlock>();

	/**
	 * @return the live list of the blocks inside
	 */
	public final List<JAbstractBlock> getBlocks()
	{
		return blocks;
	}
}
