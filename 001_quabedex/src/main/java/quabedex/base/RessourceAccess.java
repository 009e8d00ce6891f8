package quabedex.base;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.Ressources.DATAFILEFORMAT;
import quabedex.base.enums.GTC_RESULT;
import quabedex.base.enums.IDSTATE;
import quabedex.base.enums.MEDIA_TYPE;
import quabedex.base.json.export.ElementList;
import quabedex.base.json.model.DataTablesRequest;
import quabedex.base.json.model.DatafileDescriptor;
import quabedex.base.json.model.Feedback;
import quabedex.base.json.model.IDEntry;
import quabedex.base.json.model.Language;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.ReportingConfig;
import quabedex.base.json.model.ReportingUserFilter;
import quabedex.base.json.model.SurveyOrder;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.LicenseInformation;
import quabedex.base.reporting.ReportingDefaults;
import quabedex.base.upload.UploadOptions;
import quabedex.html.server.Datalist;
import quabedex.html.server.Datalists;

/**
 * Single access to every file of the survey server: surveys and their cases, ids, quotas,
 * settings, exports, text resources, users, the licence and the logs. A survey is named by its
 * folder name below the data path.
 */
public interface RessourceAccess
{
	/*
	 * Folders and files
	 */

	/**
	 * @return the folder holding one sub-folder per survey
	 */
	String getDataPath();

	/**
	 * @return the folder for files that are handed to the client and deleted afterwards
	 */
	File getTempDir();

	/**
	 * @param name name of the file, made unique by a time stamp in front of it
	 * @return a new file in the temp folder
	 */
	File getTempFile(String name);

	/**
	 * @param name base name of the picture
	 * @return the PNG file a page capture is written to
	 */
	File getCaptureFile(String name);

	/**
	 * Renders a web page into a picture with the capture program of the bin folder.
	 * 
	 * @return the picture, null if none was made
	 */
	File captureUrl(String url, File target, int delay, int width);

	/**
	 * @return the folder of a survey's captured media of the given type
	 */
	File getMediaDir(String survey, MEDIA_TYPE type);

	/**
	 * @return the folder of a survey's deleted media of the given type
	 */
	File getMediaRoot(String survey, MEDIA_TYPE type);

	/**
	 * @return a file of the given name in the temp folder
	 */
	File resolveFile(String name);

	/**
	 * @return a copy of the file in the temp folder, to be deleted after sending
	 */
	File resolveFile(File source);

	/**
	 * @return a UTF-8 copy of the text file in the temp folder, to be deleted after sending
	 */
	File resolveTextFile(File source);

	/*
	 * Text resources
	 */

	/**
	 * Reads a text file of a survey's text folder, or with no survey a file of the document root
	 * (templates).
	 * 
	 * @param survey the survey, null for the global resources
	 * @param name file name, may hold sub-folders
	 * @return the lines, null if there is no such file
	 */
	LineFile loadFile(String survey, String name);

	/**
	 * @return the encoding of a file in a survey's text folder and where it was found
	 */
	FileInfo getFileInfo(String survey, String name);

	/**
	 * @return the names of the files in the survey's text folder, null if it cannot be read
	 */
	LineFile listDataFiles(String survey);

	/**
	 * @return the names of the survey's media files, null if they cannot be read
	 */
	LineFile listMediaFiles(String survey);

	/**
	 * @return the captured media files of a case
	 */
	List<File> listMediaFiles(String survey, MEDIA_TYPE type, String respid);

	boolean saveFile(String survey, String name, LineFile content);

	boolean deleteFile(String survey, String name);

	boolean saveRessourceFile(String survey, String name, LineFile content, String encoding);

	/**
	 * Stores an uploaded file in the survey's text folder.
	 */
	boolean saveDataFile(String survey, String name, byte[] content);

	/**
	 * Stores an uploaded file in the survey's media folder.
	 */
	boolean saveMediaFile(String survey, String name, byte[] content);

	/**
	 * Stores an uploaded table-compiler file in the survey's gtc folder.
	 */
	boolean saveUploadedFile(String survey, InputStream content, String name);

	/**
	 * Stores the file of an upload question of a case among the survey's media.
	 * 
	 * @param maxSize largest size in kB
	 */
	boolean saveUpload(InputStream content, String survey, String lfd, String field, String name, int maxSize);

	/**
	 * @return true if the media file lies in the survey's media folder
	 */
	boolean fileExists(String survey, String respid, String path);

	boolean tabFileExists(String survey, String tabFile);

	ElementList getWhitelist(String survey, String name);

	Map<String, byte[]> getSurveyResources(String survey);

	Datalist getDatalist(Datalists cache, String survey, String name);

	/**
	 * Logs each resource file of a data list that the survey does not have.
	 */
	void checkResources(Interpreter log, String survey, List<String> resources);

	/**
	 * @return the survey's language files that are not named in its settings
	 */
	List<Language> getLanguages(String survey);

	/**
	 * @return true if the language file exists
	 */
	boolean getLrsStatus(String survey, String lrs);

	/*
	 * Scripts
	 */

	/**
	 * @param defines the names defined for this start
	 * @return the statements of the survey's script, null if it cannot be read
	 */
	Navigable loadScript(String survey, Interpreter log, String[] defines);

	/**
	 * @return the survey's script file
	 */
	File openScript(String survey, Interpreter log);

	/**
	 * @return the screen list the statistics are counted for (surveystats.cfg), null if missing
	 */
	LineFile loadStatsData(String survey);

	/**
	 * Loads a value of a data file into a new variable of the script.
	 */
	GenericVariable loadVariable(String survey, String table, String column, String key);

	/**
	 * Counts a counter variable of the survey up by one.
	 * 
	 * @return the new count, -1 if unknown
	 */
	int getCount(String name, String survey);

	/*
	 * Cases
	 */

	SurveyInfo getCase(String survey, String lfd);

	SurveyInfo getCase(String survey, DataIdentifier id);

	CaseRecord findCase(String survey, String lfd);

	/**
	 * Loads the data of a case by respondent id and case number.
	 * 
	 * @param complete true to look for a completed, false for a broken-off record
	 * @param preserve true to keep the file as a superseded break
	 */
	SurveyInfo loadCase(String survey, String respid, String lfd, boolean complete, boolean preserve);

	/**
	 * Writes the changed variables into the stored record of the case.
	 */
	boolean saveCase(SurveyInfo info);

	/**
	 * Stores the state of a running interview.
	 * 
	 * @param lastScreen true if the case ends without being written to the data
	 */
	void saveState(SurveyInfo info, boolean lastScreen);

	/**
	 * Marks the respondent id of an ended interview as finished or cancelled.
	 */
	void closeCase(String survey, String respid, boolean finished);

	/**
	 * Marks the respondent id of a resumed interview as active.
	 */
	void reopenCase(String survey, String respid);

	boolean deleteCase(String survey, String lfd);

	boolean recoverCase(String survey, String lfd);

	List<DataIdentifier> findCasesByRespId(String survey, String respid);

	/**
	 * @return the case numbers of a respondent, newest first
	 */
	LinkedList<String> getFinishedRuns(String survey, String respid);

	LinkedList<DataIdentifier> getDatasets(String survey);

	LinkedList<DataIdentifier> getDeletedDatasets(String survey);

	Snapshot getSnapshot(String survey);

	/**
	 * @return the stored case of each respondent id
	 */
	Map<String, DataIdentifier> getIdMapping(String survey);

	/**
	 * Makes the print file of a case from its notes.
	 * 
	 * @return the PDF, null if it could not be made
	 */
	File writeDataFile(String survey, List<String> notes);

	/**
	 * Imports the data and media files of a case sent from a device.
	 */
	boolean importUpload(String survey, String lfd, File zip);

	/**
	 * Puts a media file of an imported case among the survey's captured media.
	 */
	void addFile(String survey, String respid, DatafileDescriptor media, boolean overwrite);

	/**
	 * Gives the respondent id of a recovered case its state again.
	 */
	void addRespid(String survey, String lfd);

	/**
	 * Frees the respondent id of a deleted case.
	 */
	void removeRespid(String survey, String lfd);

	/**
	 * Empties an open answer of a stored case.
	 */
	boolean resetOpenAnswer(String survey, String lfd, String question);

	/*
	 * Respondent ids
	 */

	void assignId(String survey, IdAssignment assignment);

	/**
	 * @return a new case number when the survey runs in test mode, else null
	 */
	String createTestId(String survey);

	IDUploadResult generateIds(String survey, int count);

	IDUploadResult generateIds(String survey, int count, long from, long to);

	IDUploadResult uploadIds(String[] ids, String survey, boolean multi);

	/**
	 * Imports a CSV file of ids with their preloads.
	 */
	IDUploadResult uploadPreloads(InputStream content, String survey);

	/**
	 * Stores the preloads of imported ids.
	 */
	IDUploadResult importRows(String survey, String[] header, Map<String, String[]> rows);

	List<IDEntry> getIdEntries(String survey, DataTablesRequest request);

	List<IDEntry> getAllIdEntries(String survey, boolean multi);

	/**
	 * @return the id column and the preload columns of the survey
	 */
	String[] getIdColumns(String survey);

	Map<String, Map<String, String>> getIdMap(String survey, Set<String> ids);

	Map<String, String> readPreloadValues(String survey, String id);

	LineFile getResponseFile(String survey, boolean multi);

	void clearIds(String survey);

	/**
	 * Removes what belongs to the ids of a survey once the id files are gone.
	 */
	void clearSurvey(String survey);

	boolean updateIdState(String survey, String id, IDSTATE state);

	boolean removeRespId(String survey, String id, boolean multi);

	/**
	 * Drops the preloads of released ids.
	 */
	void refreshIds(String survey, Set<String> ids);

	boolean isKnownIdSource(String server);

	/*
	 * Quotas
	 */

	LinkedList<QuotaEntity> getQuotas(String survey);

	/**
	 * @param user the quotas of this user's reporting filter
	 */
	LinkedList<QuotaEntity> getQuotas(String survey, String user);

	/**
	 * Quota entities are equal by name and filed under their name, so the map holds at most one
	 * entry per quota.
	 */
	void saveQuotas(String survey, Map<String, QuotaEntity> quotas);

	void removeQuotas(String survey, LineFile names);

	/**
	 * Counts the quotas up by one.
	 */
	void addVariables(String survey, String[] names);

	/**
	 * Counts the quotas down by one.
	 */
	void removeVariables(String survey, String[] names);

	/**
	 * @return lines "quota user user ..." naming the users who may see a quota
	 */
	LineFile getRestrictions(String survey);

	/**
	 * Counts all quotas again from the stored cases.
	 */
	void resetSurveyCache(String survey);

	/*
	 * Settings and reporting
	 */

	SurveySettings getSurveySettings(String survey);

	boolean saveSurveySettings(String survey, SurveySettings settings);

	ReportingConfig getReportingConfig(String survey);

	boolean saveReportingConfig(String survey, ReportingConfig config);

	ReportingUserFilter getReportingUserFilter(String survey, String user);

	boolean saveReportingFilter(String survey, String user, ReportingUserFilter filter);

	ReportingDefaults getReportingOptions(String survey, ReportingDefaults defaults);

	SurveyOrder getSurveyOrder();

	boolean markSurveyUsed(String user, String survey);

	LineFile getSurveyList(LoginID login, boolean activeOnly);

	/**
	 * @return the last case number given out
	 */
	long getLastRun(String survey);

	void setLastRun(String survey, long lfd);

	/**
	 * @return the end times of the completed cases
	 */
	List<Date> getSurveyProgress(String survey);

	/*
	 * Surveys
	 */

	boolean surveyExists(String survey);

	boolean isReservedName(String name);

	boolean createSurvey(String name, String title, String model, LoginID login);

	List<String> getModels();

	String getCreationInfo();

	SurveySettings getCreationSettings();

	boolean unpackProjectFile(File projectFile, String survey);

	File createProjectFile(String survey, String folder, boolean withData, String extension, boolean withMedia);

	/**
	 * Packs the chosen parts of a survey into a zip archive.
	 * 
	 * @throws java.util.zip.ZipException if nothing was chosen
	 */
	byte[] packSurvey(String survey, UploadOptions options, boolean withMedia) throws IOException;

	/**
	 * Unpacks a survey archive sent from another server.
	 */
	boolean importSurvey(File zip, String survey, boolean backup);

	boolean archiveSurvey(String survey, List<String> errors);

	File getArchiveFile(String survey);

	boolean backupSurvey(String survey);

	List<BackupDescriptor> getBackups(String survey);

	File getBackupFile(String survey, String name);

	/**
	 * Removes the cases, logs and counts of a survey.
	 */
	void resetSurvey(String survey);

	boolean deleteSurvey(String survey);

	/*
	 * Exports
	 */

	/**
	 * Exports the survey's addresses of the address database.
	 */
	File exportCsv(String survey, SurveyScript script, List<String> errors);

	File exportDataFile(SurveyScript script, DATAFILEFORMAT format, boolean completedOnly, boolean addStatus,
			String description, String[] exclusion, String[] additional, List<String> messages);

	File exportToDbTable(SurveyScript script, Integer database, String table, List<String> errors);

	Map<Integer, List<String>> getDatabases();

	/**
	 * Writes the data file for the tables if cases changed since it was written.
	 */
	void prepareData(String survey, Progress progress, List<String> messages);

	/**
	 * Writes the data file for the tables anew.
	 */
	void rebuildData(String survey, Progress progress, List<String> messages);

	/**
	 * Keeps the settings of the var.inc export for the survey.
	 */
	void prepareExport(String survey, VarIncSettings settings);

	boolean saveExport(LineFile content, String survey, String encoding);

	LineFile getColmap(String survey);

	Date getColmapLastModified(String survey);

	boolean saveColmap(LineFile content, String survey);

	boolean importColmap(String survey, InputStream content);

	LineFile getVarIncLines(String survey);

	VarIncSettings getVarIncSettings(String survey);

	int getNumIgnored(String survey);

	List<OpenMediaExportTag> getOpenMediaTags(String survey);

	/**
	 * @return the table file of a user for the table compiler
	 */
	File createGtcFile(String survey, String user);

	/**
	 * Makes the tables of a table file.
	 * 
	 * @return the names of the table files made
	 */
	List<String> buildGtcTables(String survey, File tabFile, Progress progress, List<String> messages);

	File createGtcTable(String survey, File tabFile, GTC_RESULT type, List<String> errors);

	/*
	 * Logs and feedback
	 */

	/**
	 * Writes a line to the server log.
	 */
	void log(String text);

	void logError(String survey, String text);

	/**
	 * Writes a message to the error log of the script's survey for its case and screen.
	 */
	void logError(SurveyScript script, String text);

	void appendEvent(String survey, ScriptEvent event);

	/**
	 * Writes a line of a script's print command to the survey's action log.
	 */
	void appendAction(String survey, String text);

	LineFile getSurveyLog(String survey);

	List<Feedback> getFeedbacks(String survey);

	boolean writeFeedback(Feedback feedback, InputStream picture);

	boolean updateFeedback(String survey, long timestamp, boolean checked, String comment);

	boolean streamImage(String survey, String name, OutputStream out);

	List<URL> getServers();

	/*
	 * Users
	 */

	/**
	 * @return the user with this company, name and password, null if there is none
	 */
	LoginID login(String company, String name, String password);

	LoginID findLogin(String name);

	LoginID findLoginByApiKey(String apiKey);

	LoginID getUser(String id);

	LinkedList<LoginID> getAllLogins();

	List<LoginID> getSurveyLogins(String survey);

	/**
	 * @return the message to show
	 */
	String saveUser(LoginID user);

	boolean deleteUser(String id);

	/*
	 * Licence
	 */

	boolean isReady();

	boolean licenseFileExists();

	String readLicenseKey();

	String readStoredKey();

	void onLicenseRegistered();

	LicenseInformation readLicenseInformation();

	boolean writeLicenseInformation(LicenseInformation information);
}
