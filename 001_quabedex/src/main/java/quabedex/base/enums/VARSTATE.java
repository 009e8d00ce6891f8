package quabedex.base.enums;

/**
 * State of a numeric value: valid holds a number, missing stands for no answer or no value, and
 * unbounded for an open end of a range.
 */
public enum VARSTATE {
	valid, missing, unbounded;
}
