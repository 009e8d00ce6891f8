package quabedex.base.enums;

/**
 * Where a survey keeps its respondent IDs: in files of the survey or in the database.
 */
public enum ID_SOURCE {
	filesystem, database;
}
