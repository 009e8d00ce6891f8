package quabedex.base.enums;

/**
 * Outcome of a request to start or resume a survey interview.
 */
public enum SURVEYSTARTRESULT {
	brokenlink, catiheadermissing, idclosed, idinvalid, inuse, success, surveyclosed;
}
