package quabedex.base;

/**
 * The ID settings of a survey as the old file <code>idproperties.cfg</code> holds them; they are
 * taken over into the survey settings.
 */
final class IdProperties
{
	/**
	 * <code>testMode=yes</code>
	 */
	boolean testMode;

	/**
	 * <code>acceptUnknown=yes</code>: IDs not in the ID list are taken
	 */
	boolean acceptUnknown;

	/**
	 * Name of the URL parameter that carries the ID.
	 */
	String urlName;
}
