package quabedex.html.qview;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.base.enums.SERVLET_ACTION;

/**
 * Actions that the HTML-CAPI build answers before the common dispatch of {@code AdminHandler}.
 */
public final class ServletActions
{
	/**
	 * Only static methods; no instance is made.
	 */
	private ServletActions()
	{
	}

	/**
	 * Answers an action of the HTML-CAPI build.
	 * 
	 * @return true if the request is answered here; false lets the common dispatch of
	 *         {@code AdminHandler} answer it. This build has no action of its own, so every action
	 *         goes on to the common dispatch.
	 */
	public static boolean handleAction(SERVLET_ACTION action, HttpServletRequest request, HttpServletResponse response)
	{
		// Every action goes on to the common dispatch; an action answered here must return true,
		// or AdminHandler answers it a second time.
		return false;
	}
}
