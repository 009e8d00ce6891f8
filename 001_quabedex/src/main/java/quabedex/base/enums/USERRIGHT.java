package quabedex.base.enums;

/**
 * Rights a user account can hold.
 */
public enum USERRIGHT {
	createsurvey, editdatasets, editquota, editsurvey, editusers, exportdata, license, translate,
	viewallsurveys, viewreporting, viewserverstatus;
}
