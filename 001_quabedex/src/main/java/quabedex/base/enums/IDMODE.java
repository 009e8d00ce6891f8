package quabedex.base.enums;

/**
 * How a survey start handles respondent IDs, named by the request parameter idmode:
 * m = multi (an ID may start several interviews), s = single (one interview per ID), t = test.
 */
public enum IDMODE {
	/**
	 * The idmode value must equal one of these single letters.
	 */
	m, s, t;
}
