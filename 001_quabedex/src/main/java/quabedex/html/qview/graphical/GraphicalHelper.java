package quabedex.html.qview.graphical;

import java.util.Map;

import quabedex.html.qview.HtmlScreenModel;

/**
 * Helpers for the graphical (script driven) parts of an interview page.
 */
public final class GraphicalHelper
{
	/**
	 * Prefix of the layout properties that switch on the keyboard input of a screen, e.g.
	 * ki_autoComplete, ki_autoFocus and ki_autoCheck.
	 */
	private static final String KEYBOARD_PROPERTY_PREFIX = "ki_";

	/**
	 * Only static methods; no instance is made.
	 */
	private GraphicalHelper()
	{
	}

	/**
	 * Tells whether the keyboard input handling of the page has to be activated: that is the case
	 * when one of the keyboard properties (ki_...) of the screen's layout is "yes".
	 * 
	 * @param model layout of the survey
	 * @param screenIndex layout index of the screen
	 * @return true if a keyboard property is switched on
	 */
	public static boolean isKeyboardActive(HtmlScreenModel model, int screenIndex)
	{
		// The first ki_ property whose value is "yes", in any case, is enough. Other properties
		// and other values are ignored.
		for (Map.Entry<String, String> property : model.getProperties(screenIndex).entrySet())
		{
			if (property.getKey().startsWith(KEYBOARD_PROPERTY_PREFIX) && "yes".equalsIgnoreCase(property.getValue()))
			{
				return true;
			}
		}
		return false;
	}
}
