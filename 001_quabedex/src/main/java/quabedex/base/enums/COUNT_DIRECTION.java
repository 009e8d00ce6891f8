package quabedex.base.enums;

/**
 * Direction of a quota count: INC adds one to each named quota, DEC takes one off.
 */
public enum COUNT_DIRECTION {
	INC, DEC;
}
