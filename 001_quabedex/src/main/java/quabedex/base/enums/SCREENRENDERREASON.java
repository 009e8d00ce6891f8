package quabedex.base.enums;

/**
 * Why a screen is rendered: going forward or back in the interview, after the interview ended, to
 * show an error, for co-browsing, for post editing or after a change of language.
 */
public enum SCREENRENDERREASON {
	proceed, backwards, finished, error, cobrowse, postedit, changelanguage;
}
