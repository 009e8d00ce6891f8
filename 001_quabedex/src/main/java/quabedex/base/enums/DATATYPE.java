package quabedex.base.enums;

/**
 * Type of an exported variable: s = single value, m = multiple answers (a group), t = text.
 */
public enum DATATYPE {
	s, m, t;
}
