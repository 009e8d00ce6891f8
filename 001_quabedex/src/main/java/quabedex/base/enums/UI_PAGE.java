package quabedex.base.enums;

/**
 * Pages of the admin user interface that are sent as JSON page models.
 */
public enum UI_PAGE {
	android, deletecases, editdata, editdeleteddata, editsurvey, exportdata, feedback, translation,
	translationmain, translationssaved, userassign, userconfig;
}
