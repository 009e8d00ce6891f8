package quabedex.base.enums;

/**
 * Question types of the survey script. Each is set by the script command of the same name, except
 * passwordq, which the command passwdq creates; screen is a free screen definition.
 */
public enum QTYPE {
	/**
	 * passwordq differs from its command passwdq, so mapping it by name alone fails.
	 */
	singleq, multiq, singlegridq, multigridq, numq, openq, textq, passwordq, uploadq, screen;
}
