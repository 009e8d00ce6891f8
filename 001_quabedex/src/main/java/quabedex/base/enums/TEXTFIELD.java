package quabedex.base.enums;

/**
 * Source of an export text or title of a question: the question's text, its title, or a custom
 * text given in the script.
 */
public enum TEXTFIELD {
	text, title, custom;
}
