package quabedex.base.enums;

import quabedex.base.misc.JsonParser;

/**
 * Action block types, derived from the action block commands of SCRIPT_COMMAND.
 * <br>
 * Unknown or missing types are set to ABTYPE.UNKNOWN.
 *
 */
public enum ABTYPE {
    // startactionblock
	START,
	// timeoutactionblock
	TIMEOUT,
	// resumeactionblock
	RESUME,
    // cmplactionblock
	CMPL,
    // changelanguageactionblock
	CHANGELANGUAGE,
    // backactionblock and globalbackactionblock
    BACK,
    // initactionblock and globalinitactionblock
    INIT,
    // preassertionactionblock and globalpreassertionactionblock
    PREASSERTION,
    // continueactionblock and globalcontinueactionblock
    CONTINUE,
    // type can not be defined
	UNKNOWN;
	
	/**
	 * Maps a script command name to its block type; null, empty, unrecognised or non-action-block
	 * commands all yield UNKNOWN, never null.
	 */
	public static ABTYPE getInstance(String s) {
		if (JsonParser.isAnyEmpty(new String[]{s}))
           return UNKNOWN;
		
		SCRIPT_COMMAND c = null;
		try {
			// Input is lowercased because SCRIPT_COMMAND constants are lowercase, so
			// "StartActionBlock" still matches; valueOf throws on unknown names.
			c = SCRIPT_COMMAND.valueOf(s.toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when valueOf threw, leaving c null.
		if (c == null)
			return UNKNOWN;		
		
		switch (c) {
		
		case startactionblock:
			return START;
			
		case cmplactionblock:
			return ABTYPE.CMPL;
			
		case timeoutactionblock:
			return TIMEOUT;
			
		case resumeactionblock:
			return RESUME;
			
		case changelanguageactionblock:
			return CHANGELANGUAGE;

        // Global and local variants share one type.
        case backactionblock:
        case globalbackactionblock:
            return BACK;

        case initactionblock:
        case globalinitactionblock:
            return INIT;

        case preassertionactionblock:
        case globalpreassertionactionblock:
           return PREASSERTION;

        case continueactionblock:
        case globalcontinueactionblock:
           return CONTINUE;
			
		// Any other SCRIPT_COMMAND is not an action block.
		default:
			return UNKNOWN;
		}
	}
}
