package quabedex.base.enums;

/**
 * State of a respondent ID: undef = not registered or not valid, fresh = not used yet, active = an
 * interview with this ID is open, cancelled = its interview was broken off, finished = its
 * interview is completed. The name is what the ID files and requests store.
 */
public enum IDSTATE {
	/**
	 * The name is what gets stored, so renaming a constant leaves states already stored
	 * unreadable.
	 */
	undef, fresh, active, cancelled, finished;
}
