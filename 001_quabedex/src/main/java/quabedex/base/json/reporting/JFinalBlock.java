/*
 * Ends a branch of the block tree: unlike JBlock it holds no further blocks, only its screen.
 */
package quabedex.base.json.reporting;

/**
 * A block holding one screen.
 */
public class JFinalBlock extends JAbstractBlock
{
	private static final long serialVersionUID = 6316460380227930557L;

	private JScreen screen;

	public final void setScreen(JScreen screen)
	{
		this.screen = screen;
	}
}
