package quabedex.base;

import quabedex.base.enums.IDSTATE;

/**
 * Request and answer of an id assignment: the caller sets the id and the kind of id, the
 * assignment sets the case number, whether the id was assigned and its state.
 */
public class IdAssignment
{
	/** the respondent id */
	public String id;
	/** 1 for a single-use id (respo.lst), 2 for a multi-use id (respm.lst) */
	public int type;
	/** the case number given to the respondent */
	public long lfd;
	/**
	 * Set by the assignment: whether the id was assigned, and its state.
	 */
	public boolean assigned;
	public IDSTATE state;
}
