package quabedex.base.enums;

/**
 * Places a file of a user can be sent from or opened in, named by the request parameter location.
 * gtc and reporting are also the names of their folders in the user's data folder.
 */
public enum LOCATION {
	/**
	 * Renaming gtc or reporting also changes the folder they refer to.
	 */
	doc, gtc, reporting, surveyroot, text;
}
