package quabedex.base;

import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import quabedex.base.enums.IDSTATE;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.json.model.DataTablesRequest;
import quabedex.base.json.model.IDEntry;
import quabedex.base.json.model.QuotaFilter;
import quabedex.base.json.model.ReportingConfig;
import quabedex.base.json.model.ReportingUserFilter;
import quabedex.base.json.model.SurveyOrder;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;
import quabedex.html.server.AdminHandler;

/**
 * Holds central data of the editor.
 */
public final class SurveyDataStore {

    private static final char[] ALPHABET;

    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        final StringBuilder builder = new StringBuilder();
        for (char letter = '0'; letter <= '9'; letter++) {
            builder.append(letter);
        }

        for (char letter = 'a'; letter <= 'z'; letter++) {
            builder.append(letter);
        }

        for (char letter = 'A'; letter <= 'Z'; letter++) {
            builder.append(letter);
        }
        ALPHABET = builder.toString().toCharArray();
    }

    private RessourceAccess ressourceAccess;
    private String rootPath;
    private String backupPath;
    private String modelPath;
    private String dataPath;

    SurveyDataStore(final AdminHandler pInit, final RessourceAccess anAccess) {
        super();
        this.ressourceAccess = anAccess;
        this.rootPath = pInit.getBasePath();
        this.backupPath = pInit.getSupportEmail();
        this.modelPath = pInit.getModelPath();
        this.dataPath = pInit.getSurveyPath();
    }

    /**
     * Write message to the error log file for the script and screen in which the error occured.
     *
     * @param aScript
     *            script parser
     * @param aText
     *            message
     */
    public synchronized void logError(final SurveyScript aScript, final String aText) {
        writeLog(aScript.getSurveyName(), aScript.getCaseId(), aScript.getCurrentScreen(), aText);
    }

    /**
     * Write message to the error log file for the survey.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aText
     *            message
     */
    public synchronized void logError(final String aSurveyName, final String aText) {
        writeLog(aSurveyName, null, null, aText);
    }

    private synchronized void writeLog(final String aSurveyName, final String aRespondent, final String aScreen, final String aText) {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat formatter = new SimpleDateFormat("[yyyy/MM/dd HH:mm:ss]");
        final String timestamp = formatter.format(new Date());
        final File logFile = FilePaths.resolve(this.dataPath, aSurveyName, "error.log");
        BufferedWriter writer = null;
        try {
            // Opened in append mode so earlier error entries are kept; blank respondent or screen
            // values are written as "-".
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8"));
            final String stringId = JsonParser.isAnyEmpty(aRespondent) ? "-" : aRespondent;
            final String stringScreen = JsonParser.isAnyEmpty(aScreen) ? "-" : aScreen;
            writer.write(String.format("%s %s %s %s\r\n", timestamp, stringId, stringScreen, aText));
        } catch (Exception e) {
            // we can't do much here anyway...
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // nothing to do when we get here...
                }
            }
        }
    }

    /**
     * Provide a list of the current surveys.
     */
    public synchronized List<String> listModelNames() {
        final List<String> result = new LinkedList<>();
        final File surveyRoot;
        if (!(surveyRoot = new File(this.modelPath)).exists()) {
            return result;
        }
        // Lists only directories below modelPath; plain files are ignored.
        for (final File next : surveyRoot.listFiles()) {
            if (next.isDirectory()) {
                result.add(next.getName());
            }
        }
        return result;

    }

    /**
     * Load the settings for the reporting dashboard of the survey.
     *
     * @param aSurveyName
     *            name of the survey
     * @return configuration for the dashboard
     */
    public synchronized ReportingConfig loadReportingConfig(final String aSurveyName) {
        ReportingConfig config = null;

        try {
            config = FileOps
                    .readJson(FilePaths.resolve(this.dataPath, aSurveyName, "reporting.json"), ReportingConfig.class, "UTF-8");
        } catch (IOException e) {
            // ignore file read exceptions
        }

        final SurveySettings surveyConfig = loadSurveySettings(aSurveyName);
        // userNames is the access list of the settings object itself, so the logins added below
        // also end up in that list; the settings are not saved again here.
        final List<String> userNames = surveyConfig.getAccess();

        // Every login with isActive() true is added on top of the survey's access list, which can
        // produce duplicate names.
        for (final LoginID next : this.ressourceAccess.getAllLogins()) {
            if (next.isActive()) {
                userNames.add(next.getUserName());
            }
        }

        if (config == null) {
            config = new ReportingConfig();
            final SummaryConfig summaryConfig = new SummaryConfig(aSurveyName, this.dataPath);
            for (final String login : userNames) {
                final ReportingUserFilter filter = new ReportingUserFilter();
                filter.setShowOverview(summaryConfig.getOverview());
                filter.setShowStats(summaryConfig.getStats());
                filter.setShowTables(summaryConfig.getTables());

                // find choice table with matching assignment for the user
                filter.setTabFile(findTableFile(aSurveyName, login).getName());
                // Survey statistics are read again for every login, and the values of the last
                // pass remain.
                final LineFile statsFile = this.ressourceAccess.loadFile(aSurveyName, "surveystats.cfg");
                if (statsFile != null) {
                    final SurveyStats stats = new SurveyStats(statsFile);
                    config.setCompleted(stats.getCompleted());
                    config.setStarted(stats.getStarted());
                    config.setAborted(stats.getAborted());
                    config.setTotal(stats.getTotal());
                    config.setSummary(stats.getSummary());
                }

                // If several quota filters name the login, the last match wins.
                for (final QuotaFilter next : loadQuotaFilters(aSurveyName)) {
                    if (login.equals(next.getUserName())) {
                        filter.setQuota(next.getQuota());
                    }
                }
                config.getUsers().put(login, filter);
            }
            saveReportingConfig(aSurveyName, config);
        } else {
            // Existing configs are only brought in line with the current login list: stale logins
            // are removed and new ones get an empty filter, while existing filters stay as they
            // are.
            boolean changed = false;
            final Map<String, ReportingUserFilter> loginList = config.getUsers();
            final Set<String> toDelete = new HashSet<>();
            for (final String nextLogin : loginList.keySet()) {
                if (!userNames.contains(nextLogin)) {
                    toDelete.add(nextLogin);
                }
            }

            // remove logins that are no longer listed
            for (final String login : toDelete) {
                loginList.remove(login);
                changed = true;
            }

            // add new logins if necessary
            for (final String login : userNames) {
                if (!loginList.containsKey(login)) {
                    loginList.put(login, new ReportingUserFilter());
                    changed = true;
                }
            }
            if (changed) {
                saveReportingConfig(aSurveyName, config);
            }
        }
        return config;
    }

    /**
     * Obtains the current reporting configuration for the user and survey.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aUserName
     *            user logged in
     * @return the current configuration, {@code null} if no user name is given. May also create the file if it does not exist.
     */
    public synchronized ReportingUserFilter getReportingUserFilter(final String aSurveyName, final String aUserName) {
        if (JsonParser.isAnyEmpty(aUserName)) {
            return null;
        }

        // loadReportingConfig already adds an empty filter for every listed login, so the null
        // case here only applies to a login outside that list.
        final ReportingConfig config = loadReportingConfig(aSurveyName);

        // find the data assigned to the login
        ReportingUserFilter filter = config.getUsers().get(aUserName);

        // no data assigned yet - creates and stores an empty filter.
        if (filter == null) {
            filter = new ReportingUserFilter();
            config.getUsers().put(aUserName, filter);

            saveReportingConfig(aSurveyName, config);
        }
        return filter;
    }

    /**
     * Sets a new configuration for a user of the given survey.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aUserName
     *            name of the user
     * @param aView
     *            dashboard config to set into the persistent storage
     * @return {@code true} if we could store the updated dashboard config, {@code false} otherwise
     */
    public synchronized boolean setReportingUserFilter(final String aSurveyName, final String aUserName, final ReportingUserFilter aView) {
        if (JsonParser.isAnyEmpty(aUserName) || JsonParser.isAnyEmpty(aSurveyName) || aView == null) {
            return false;
        }

        final ReportingConfig config = loadReportingConfig(aSurveyName);
        config.getUsers().put(aUserName, aView);
        return saveReportingConfig(aSurveyName, config);
    }

    /**
     * Saves a dashboard configuration.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aConfig
     *            config object to save
     * @return {@code true} if we could store the updated dashboard config, {@code false} otherwise
     */
    public synchronized boolean saveReportingConfig(final String aSurveyName, final ReportingConfig aConfig) {
        try {
            FileOps.writeJson(FilePaths.resolve(this.dataPath, aSurveyName, "reporting.json"), aConfig, "UTF-8");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads the survey settings from the file system.
     *
     * @param aSurveyName
     *            name of the survey
     * @return config object, never {@code null}
     */
    public synchronized SurveySettings loadSurveySettings(final String aSurveyName) {
        SurveySettings config = null;

        try {
            config = FileOps.readJson(FilePaths.resolve(this.dataPath, aSurveyName, "config.json"), SurveySettings.class, "UTF-8");
        } catch (IOException e) {
            // ignore file read exceptions
        }

        boolean changed = false;
        if (config == null) {
            config = new SurveySettings();
            config.setName(aSurveyName);
            // Initial settings are built once from the older per-survey files; after config.json
            // exists, those files are no longer read.
            config.setAccess(loadAccessList(aSurveyName).toList());
            config.setActive(surveyIsActive(aSurveyName));
            config.setTitle(loadTitle(aSurveyName));

            final IdProperties idProps = loadIdProperties(aSurveyName);
            if (idProps != null) {
                config.setTestmode(idProps.testMode);
                config.setAcceptUnknownIDs(idProps.acceptUnknown);
                config.setUrlParameter(idProps.urlName);
            }

            final Map<String, String> languagePairs = new LinkedHashMap<>();
            for (final DataEntity next : loadLanguages(aSurveyName)) {
                languagePairs.put(next.getValue(), next.getName());
            }
            config.setLanguages(languagePairs);
            changed = true;
        }

        // check that the server still exists. If not, we remove the server setting.
        final String server = config.getServer();
        // A server setting is kept only while ressourceAccess still knows that ID source.
        if (!JsonParser.isAnyEmpty(server) && !this.ressourceAccess.isKnownIdSource(server)) {
            config.setServer(null);
            changed = true;
        }

        // remove assigned logins that no longer exist or for which isActive() is set
        final LinkedList<LoginID> logins = this.ressourceAccess.getAllLogins();
        final List<String> accessList = config.getAccess();
        Set<String> deleteLogins = new HashSet<>();
        // An assigned login is removed unless a matching login exists whose isActive() is false;
        // unknown logins and logins with isActive() true are removed.
        for (final String nextAssigned : accessList) {
            boolean deleteUser = true;
            for (final LoginID next : logins) {
                if (nextAssigned.equals(next.getUserName())) {
                    if (!next.isActive()) {
                        deleteUser = false;
                    }
                }
            }
            if (deleteUser) {
                deleteLogins.add(nextAssigned);
            }
        }

        // The config is written back only when it was newly built or changed, so plain reads do
        // not rewrite config.json.
        if (!deleteLogins.isEmpty()) {
            config.getAccess().removeAll(deleteLogins);
            changed = true;
        }

        if (changed) {
            saveSurveySettings(aSurveyName, config);
        }
        return config;
    }

    /**
     * Checks whether the survey has an active.cfg file.
     *
     * @param aSurveyName
     *            name of the survey
     * @return {@code true} if the file exists, {@code false} otherwise
     */
    private boolean surveyIsActive(final String aSurveyName) {
        if (JsonParser.isAnyEmpty(aSurveyName)) {
            return false;
        }
        final File activeFile = FilePaths.resolve(this.dataPath, aSurveyName, "active.cfg");
        return activeFile != null && activeFile.exists();
    }

    /**
     * Writes a new set of settings to the file system.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aConfig
     *            the settings to write to the file system
     *
     * @return {@code true} if we could write the configuration, {@code false} otherwise.
     */
    public synchronized boolean saveSurveySettings(final String aSurveyName, final SurveySettings aConfig) {
        try {
            FileOps.writeJson(FilePaths.resolve(this.dataPath, aSurveyName, "config.json"), aConfig, "UTF-8");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads the survey order from the file system.
     *
     * @return survey order config, {@code null} in case of an error.
     */
    public synchronized SurveyOrder loadSurveyOrder() {
        SurveyOrder config = null;

        try {
            config = FileOps.readJson(FilePaths.resolve(this.rootPath, "surveyaccess.json"), SurveyOrder.class, "UTF-8");
        } catch (IOException e) {
            // ignore file read exceptions
        }
        return config;
    }

    /**
     * Records the last time the user opened the survey in the editor.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aUserName
     *            name of the user
     * @return {@code true} if we could update the history, {@code false} otherwise
     */
    public synchronized boolean recordAccess(final String aSurveyName, final String aUserName) {
        if (JsonParser.isAnyEmpty(aSurveyName) || JsonParser.isAnyEmpty(aUserName)) {
            return false;
        }

        SurveyOrder config = loadSurveyOrder();
        if (config == null) {
            config = new SurveyOrder();
        }

        Map<String, Long> entry = config.get(aSurveyName);
        if (entry == null) {
            entry = new HashMap<>();
            config.put(aSurveyName, entry);
        }
        entry.put(aUserName, new Date().getTime());

        try {
            FileOps.writeJson(FilePaths.resolve(this.rootPath, "surveyaccess.json"), config, "UTF-8");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean moveRespondentFiles(final String aSurveyName, final String aDataFileName) {

        // The data file lies in a folder named after itself under modelPath; the media file sits in
        // that folder's media subfolder.
        final File dataFile = FilePaths.resolve(this.modelPath, aDataFileName, aDataFileName);
        final File targetLocation = FilePaths.resolve(this.dataPath, aSurveyName);

        final File mediaFile = FilePaths.resolve(this.modelPath, aDataFileName, "media", aDataFileName);
        final File backupTarget = FilePaths.resolve(this.backupPath, aSurveyName);

        try {
            FileOps.copyFile(dataFile, targetLocation);
            if (mediaFile.exists()) {
                FileOps.copyFile(mediaFile, backupTarget);
            }
            return true;
        } catch (IOException e) {
            // error occurred - delete copies
            e.printStackTrace();
            // On failure the copied data file and the copied media file are deleted if present.
            final File copiedData = new File(targetLocation, dataFile.getName());
            if (copiedData.exists()) {
                try {
                    FileOps.deleteRecursively(copiedData);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }

            final File copiedMedia = new File(backupTarget, mediaFile.getName());
            if (copiedMedia.exists()) {
                try {
                    FileOps.deleteRecursively(copiedMedia);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Lists all available surveys for the current editor user.
     *
     * @param aLogin
     *            logged in user
     * @param aActiveFlag
     *            {@code true} to list only active surveys, {@code false} for all surveys
     * @return filtered list of surveys in a line file
     */
    public synchronized LineFile listSurveysFor(final LoginID aLogin, final boolean aActiveFlag) {
        final LineFile result = new LineFile();
        if (aLogin == null) {
            return result;
        }

        // Every entry under dataPath is treated as a survey name, and loadSurveySettings may
        // create config.json for each one.
        final String[] surveyList = new File(this.dataPath).list();
        if (surveyList != null) {
            for (final String next : surveyList) {
                final SurveySettings config = loadSurveySettings(next);
                // Users with viewallsurveys see every survey; others only those whose access list
                // names them.
                final boolean viewAll = aLogin.hasRight(USERRIGHT.viewallsurveys);
                if (viewAll || config.getAccess().contains(aLogin.getUserName())) {
                    if (!aActiveFlag || (aActiveFlag && config.getActive())) {
                        result.addLine(next);
                    }
                }
            }
        }

        return result;
    }

    /**
     * looks up the table_id_assign.lst file and figures out the choice table filename to use for the user.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aUserName
     *            name of the user
     * @return the choice table file assigned to the user, a.tab otherwise
     */
    @Deprecated
    private File findTableFile(final String aSurveyName, final String aUserName) {
        final String tableFileName = "table_id_assign.lst";
        final String defaultAnswerTablePath = "a.tab";

        LineFile choiceTableFile = new LineFile();

        String answerTablePath = defaultAnswerTablePath;

        final File tableLstFile = FilePaths.resolve(this.dataPath, aSurveyName, "gtc", tableFileName);

        // read in table_id_assign.lst file
        if (tableLstFile.exists()) {
            try {
                choiceTableFile.load(tableLstFile.getAbsolutePath(), "UTF-8");
            } catch (java.io.UncheckedIOException e) {
                choiceTableFile = null;
            }
        } else {
            // Without a gtc copy the list is read through ressourceAccess, which may return null;
            // in that case a.tab is used.
            choiceTableFile = this.ressourceAccess.loadFile(aSurveyName, tableFileName);
        }

        if (choiceTableFile != null) {
            choiceTableFile.rewind();
            while (choiceTableFile.hasNextLine()) {
                final Token[] tokens = Token.tokenize(choiceTableFile.nextLine());
                // Only lines with exactly two tokens, login then table file, count; the first
                // matching login wins, otherwise a.tab is used.
                if (tokens.length == 2) {
                    if (tokens[0].getText().equals(aUserName)) {
                        answerTablePath = tokens[1].getText();
                        break;
                    }
                }
            }
        }

        return FilePaths.resolve(this.dataPath, aSurveyName, "gtc", answerTablePath);
    }

    @Deprecated
    private List<QuotaFilter> loadQuotaFilters(final String aSurveyName) {
        List<QuotaFilter> result = new LinkedList<>();
        final File configFile = FilePaths.resolve(this.dataPath, aSurveyName, "quotafilter.json");
        if (configFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(configFile));
                result = JsonParser.fromJson(reader, new QuotaFilterListType(this).getType());
            } catch (Exception e) {
                // ignore parsing errors
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    @Deprecated
    private LineFile loadAccessList(final String aSurveyName) {
        final LineFile result = new LineFile();
        final File accessFile = FilePaths.resolve(this.dataPath, aSurveyName, "access.lst");
        if (accessFile.exists()) {
            try {
                result.load(accessFile.getAbsolutePath(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Deprecated
    private IdProperties loadIdProperties(final String aSurveyName) {
        final File idPropertyFile = FilePaths.resolve(this.dataPath, aSurveyName, "idproperties.cfg");
        if (!idPropertyFile.exists()) {
            return null;
        }

        final Properties props = new Properties();
        try {
            final FileInputStream inFile = new FileInputStream(idPropertyFile);
            props.load(inFile);
            inFile.close();
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }

        final IdProperties result = new IdProperties();
        String val = props.getProperty("testMode");
        if (val != null) {
            // Only the exact value yes turns a flag on; any other value leaves it false.
            if (val.equals("yes")) {
                result.testMode = true;
            }
        }
        val = props.getProperty("acceptUnknown");
        if (val != null) {
            if (val.equals("yes")) {
                result.acceptUnknown = true;
            }
        }

        result.urlName = props.getProperty("urlName");
        // Without a urlName, respid is used as the URL parameter.
        if (JsonParser.isAnyEmpty(result.urlName)) {
            result.urlName = "respid";
        }
        return result;
    }

    /**
     * Loads the title of the survey for display in tables etc.
     *
     * @param aSurveyName
     *            name of the survey
     * @return content of title.txt, empty if the file does not exist
     */
    @Deprecated
    private String loadTitle(final String aSurveyName) {
        final String path = this.dataPath + "/" + aSurveyName + "/title.txt";
        final File titleFile = new File(path);
        final LineFile result = new LineFile();
        if (titleFile.exists()) {
            result.load(path, null);
            return result.toString();
        }
        return "";
    }

    @Deprecated
    private LinkedList<DataEntity> loadLanguages(final String aSurveyName) {
        final LinkedList<DataEntity> result = new LinkedList<>();

        try {
            final String path = this.dataPath + "/" + aSurveyName + "/languages.lst";
            File testFile;
            if (!(testFile = new File(path)).exists()) {
                return result;
            }
            final LineFile list = new LineFile();
            list.load(path, null);
            list.rewind();

            while (list.hasNextLine()) {
                final Token[] tokens = Token.tokenize(list.nextLine());
                // Each valid line holds two tokens; loadSurveySettings maps the second token to
                // the first.
                if (tokens.length == 2) {
                    result.add(new DataEntity(tokens[0].getText(), tokens[1].getText()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the next lfd number for the survey and sets the lfd count to the number returned for the next call. If the count
     * in the file is 0, the first call to the function will return 1.
     *
     * @param aSurveyName
     *            name of the survey
     * @return next lfd number
     */
    public synchronized long nextLfdCount(final String aSurveyName) {
        // Returns 1 for a missing or empty file, the stored value plus 1 otherwise; unparsable or
        // negative content counts as 0, so the next value is 1. -1 is returned only when reading
        // or writing fails.
        long lfd = -1;

        final File countFile = FilePaths.resolve(this.dataPath, aSurveyName, "lfdcount.lst");

        try {
            if (countFile.exists()) {
                final LineFile buffer = new LineFile();
                buffer.load(countFile, null);
                if (buffer.getLineCount() > 0) {
                    buffer.rewind();

                    try {
                        lfd = Long.parseLong(buffer.nextLine());
                    } catch (Exception e) {
                        // unparsable content counts as 0
                        lfd = 0;
                    }

                    if (lfd < 0) {
                        lfd = 0;
                    }
                    // Example: a file holding 41 makes this call write and return 42.
                    lfd++;
                } else {
                    lfd = 1;
                }
            } else {
                lfd = 1;
            }

            final LineFile output = new LineFile();
            output.addLine(String.valueOf(lfd));
            output.save(countFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lfd;
    }

    /**
     * Splits an ID file into the entry matching anId, the lines before it and the lines after it;
     * a missing or unreadable file yields an empty result with a null entry.
     */
    private static IdFileEntries findIdEntries(final String aFile, final String anId) {
        final IdFileEntries result = new IdFileEntries();

        File idFile;
        try {
            if (!(idFile = new File(aFile)).exists()) {
                return result;
            }

            final LineFile entries = new LineFile();
            entries.load(aFile, null);
            entries.rewind();

            while (entries.hasNextLine()) {
                // Lines are trimmed and the ID is the text up to the first space; a line without a
                // space is an ID on its own.
                final String nextLine = entries.nextLine().trim();
                if (nextLine.length() > 0) {
                    boolean found = false;
                    String idString = nextLine;
                    int index = nextLine.indexOf(' ');
                    if (index > 0) {
                        idString = nextLine.substring(0, index);
                    }

                    if (idString.equals(anId)) {
                        found = true;
                    }

                    // Once the requested ID is found, every later non-empty line goes to preloads
                    // and the scan ends, so later IDs in the file are not placed in others.
                    if (found) {
                        // import ID data for matching definition line
                        result.entry = new IDEntry(nextLine);

                        // copy the preload data
                        while (entries.hasNextLine()) {
                            final String nextPreloadLine = entries.nextLine().trim();
                            if (nextPreloadLine.length() > 0) {
                                result.preloads.addLine(nextPreloadLine);
                            }
                        }
                    } else {
                        result.others.addLine(nextLine);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the last lfd number given out without increasing the counter.
     *
     * @param aSurveyName
     *            name of the survey
     */
    public synchronized long readLfdCount(final String aSurveyName) {
        // Returns -1 when the counter file does not exist; unlike nextLfdCount, the stored value
        // is not incremented.
        long lfd = -1;
        final File countFile = FilePaths.resolve(this.dataPath, aSurveyName, "lfdcount.lst");
        final LineFile content = new LineFile();
        if (countFile.exists()) {
            content.load(countFile, null);
            content.rewind();
            lfd = ComputeParser.parseLong(content.nextLine());
        }
        return lfd;
    }

    /**
     * Sets the last lfd number given out to the specified value.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aValue
     *            next free lfd number
     */
    public synchronized void writeLfdCount(final String aSurveyName, final long aValue) {
        final File countFile = FilePaths.resolve(this.dataPath, aSurveyName, "lfdcount.lst");
        final LineFile content = new LineFile();
        // aValue is stored as is, so the next nextLfdCount call returns aValue + 1.
        content.addLine(String.valueOf(aValue));
        content.save(countFile);
    }

    /**
     * Sets the ID, lfd and state for a respondent into a ID assignment object depending on the assignment and ID settings.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aData
     *            ID assignment data
     */
    public synchronized void assignId(final String aSurveyName, final IdAssignment aData) {
        if (aData.id == null || aData.id.length() <= 0) {
            return;
        }

        // type 2 means multi-use: the ID must appear in respm.lst and every use receives a new
        // lfd, while respm.lst itself stays unchanged.
        if (aData.type == 2) {
            final File idFile = FilePaths.resolve(this.dataPath, aSurveyName, "respm.lst");
            final IdFileEntries respMEntries = findIdEntries(idFile.getAbsolutePath(), aData.id);
            if (respMEntries.entry == null) {
                // no such ID in respm.lst
                aData.assigned = false;
                aData.state = IDSTATE.undef;
                return;
            }

            // a known id from respm.lst is assigned a new lfd
            final long lfd = nextLfdCount(aSurveyName);
            // nextLfdCount returns -1 when the counter file cannot be written, in which case the
            // data object is left unassigned.
            if (lfd > 0) {
                aData.lfd = lfd;
                aData.assigned = true;
                aData.state = IDSTATE.fresh;
            }
            return;
        }

        // type 1 means single-use: a fresh ID in respo.lst is switched to active and bound to a
        // new lfd, so it can only be handed out fresh once.
        if (aData.type == 1) {
            // check if the ID is in respo.lst
            final File idFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
            final IdFileEntries respOEntry = findIdEntries(idFile.getAbsolutePath(), aData.id);
            if (respOEntry.entry != null) {
                aData.state = respOEntry.entry.state;
                if (respOEntry.entry.state == IDSTATE.fresh) {
                    // a fresh (unused) id from respo.lst is assigned a new lfd
                    final long lfd = nextLfdCount(aSurveyName);
                    if (lfd > 0) {
                        aData.lfd = lfd;
                        aData.assigned = true;
                        respOEntry.entry.state = IDSTATE.active;
                        respOEntry.entry.lfd = lfd;
                        respOEntry.save(idFile.getAbsolutePath());
                    }
                } else {
                    // a used ID only counts as assigned if it has been cancelled or is already active
                    aData.assigned = respOEntry.entry.state == IDSTATE.cancelled || respOEntry.entry.state == IDSTATE.active;
                }
            } else if (loadSurveySettings(aSurveyName).getAcceptUnknownIDs()) {
                // unknown ID and unknown IDs are allowed
                // id is added to respo.lst
                // id is added to the list of unknown ID
                respOEntry.entry = new IDEntry();
                respOEntry.entry.id = aData.id;
                respOEntry.entry.state = IDSTATE.active;
                // Unknown IDs are stored as active straight away, yet aData.state reports fresh so
                // the caller treats it as a first use.
                respOEntry.entry.lfd = nextLfdCount(aSurveyName);
                respOEntry.save(idFile.getAbsolutePath());
                aData.state = IDSTATE.fresh;
                aData.lfd = respOEntry.entry.lfd;
                aData.assigned = true;
                final LineFile unknownIDs = new LineFile();
                unknownIDs.addLine(aData.id);
                try {
                    // write is expected to append here, since each unknown ID is written as a
                    // single-line file; removeUnknownIds later reads all of these lines.
                    unknownIDs.write(FilePaths.resolve(this.dataPath, aSurveyName, "id_unknown.lst"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // unknown ID and unknown IDs are not allowed
                aData.assigned = false;
                aData.state = IDSTATE.undef;
            }
        }
    }

    /**
     * Clears and removes the list of unknown IDs. Removes all unknown IDs from respo.lst and resets the state of the remaining
     * IDs to fresh.
     *
     * @param aSurveyName
     *            name of the survey
     */
    public synchronized void removeUnknownIds(final String aSurveyName) {

        try {
            Set<String> unknownIDs = null;
            final File unknownList;
            if ((unknownList = FilePaths.resolve(this.dataPath, aSurveyName, "id_unknown.lst")).exists()) {
                final LineFile unknownData = new LineFile();
                unknownData.load(unknownList, null);

                // The unknown list is deleted before respo.lst is rewritten; if the rewrite fails,
                // the unknown IDs can no longer be identified.
                unknownList.delete();

                unknownIDs = new HashSet<>();

                unknownData.rewind();
                while (unknownData.hasNextLine()) {
                    final String nextUnknownID = unknownData.nextLine();
                    unknownIDs.add(nextUnknownID);
                }
            }

            final LineFile remainingData = new LineFile();
            File respoFile;
            // Without respo.lst nothing is rewritten, but the unknown list has already been
            // deleted.
            if (!(respoFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst")).exists()) {
                return;
            }

            final LineFile respoData = new LineFile();
            respoData.load(respoFile, null);
            respoData.rewind();
            while (respoData.hasNextLine()) {
                final String nextData = respoData.nextLine().trim();
                if (nextData.length() > 0) {
                    final IDEntry nextId = new IDEntry(nextData);
                    // With no id_unknown.lst every entry is kept; otherwise entries listed as
                    // unknown are dropped from respo.lst.
                    if (unknownIDs != null && (unknownIDs == null || unknownIDs.contains(nextId.id))) {
                        continue;
                    }

                    // reset the state of IDs not being deleted
                    nextId.state = IDSTATE.fresh;
                    remainingData.addLine(nextId.getDisplayId());
                }
            }

            remainingData.save(respoFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the next lfd number of the survey if test mode is activated.
     *
     * @param aSurveyName
     *            name of the survey
     * @return next lfd number as text, {@code null} if test mode is off
     */
    public synchronized String getActiveLfd(final String aSurveyName) {
        if (loadSurveySettings(aSurveyName).getTestmode()) {
            return String.valueOf(nextLfdCount(aSurveyName));
        }
        return null;
    }

    /**
     * Set the ID state for the specified ID.
     *
     * @param aSurveyName
     *            name of the survey
     * @param anID
     *            survey ID
     * @param aState
     *            new state
     *
     * @return {@code true} if ID could be found, false otherwise or for "test" ID
     */
    public synchronized boolean setIdState(final String aSurveyName, final String anID, final IDSTATE aState) {
        // The ID "test" is never looked up in respo.lst.
        if (anID == null || anID.equals("test")) {
            return false;
        }
        final File idFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
        final IdFileEntries entries = findIdEntries(idFile.getAbsolutePath(), anID);
        if (entries.entry == null) {
            return (false);
        }
        entries.entry.state = aState;
        entries.save(idFile.getAbsolutePath());
        return true;
    }

    /**
     * Release the ID state for the specified ID.
     *
     * @param aSurveyName
     *            name of the survey
     * @param anID
     *            survey ID
     * @param aFlag
     *            {@code true} if ID is multi-use, {@code false} otherwise
     *
     * @return {@code false} for a {@code null} or "test" ID, {@code true} otherwise
     */
    public synchronized boolean releaseId(final String aSurveyName, final String anID, final boolean aFlag) {
        if (anID == null || anID.equals("test")) {
            return false;
        }

        final File singleIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
        final File multiIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respm.lst");

        final IdFileEntries entries = findIdEntries(aFlag ? multiIdFile.getAbsolutePath() : singleIdFile.getAbsolutePath(), anID);

        // drop the entry so it is not written back
        entries.entry = null;
        entries.save(aFlag ? multiIdFile.getAbsolutePath() : singleIdFile.getAbsolutePath());

        final Set<String> idBuffer = new HashSet<>();
        idBuffer.add(anID);
        this.ressourceAccess.refreshIds(aSurveyName, idBuffer);

        return true;
    }

    /**
     * Set the ID state either to cancelled or finished depending on flag.
     *
     * @param aSurveyName
     *            name of the survey
     * @param anID
     *            survey ID
     * @param isFinished
     *            {@code true} if ID shall be set to finished, {@code false} otherwise
     */
    public synchronized void finishId(final String aSurveyName, final String anID, final boolean isFinished) {
        // A null ID throws here, unlike setIdState and releaseId which return early on null.
        if (anID.equals("test")) {
            return;
        }
        final File idFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
        final IdFileEntries entries = findIdEntries(idFile.getAbsolutePath(), anID);
        if (entries.entry != null) {
            entries.entry.state = isFinished ? IDSTATE.finished : IDSTATE.cancelled;
            entries.save(idFile.getAbsolutePath());
        }
    }

    /**
     * Sets the state of an ID to active.
     *
     * @param aSurveyName
     *            name of the survey
     * @param anID
     *            survey ID
     */
    public synchronized void activateId(final String aSurveyName, final String anID) {
        final File idFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
        final IdFileEntries entries = findIdEntries(idFile.getAbsolutePath(), anID);
        if (entries.entry != null) {
            entries.entry.state = IDSTATE.active;
            entries.save(idFile.getAbsolutePath());
        }
    }

    /**
     * Generate multiple IDs (random alphanumeric).
     *
     * @param aSurveyName
     *            name of the survey
     * @param aCount
     *            amount of expected IDs
     * @return result of operation
     */
    public synchronized IDUploadResult generateIds(final String aSurveyName, final int aCount) {
        return generateIdsCore(aSurveyName, false, aCount, 0, 0);
    }

    /**
     * Generate multiple numeric IDs from a range.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aCount
     *            amount of expected IDs
     * @param aFrom
     *            first ID
     * @param aTo
     *            last ID
     * @return result of the operation
     */
    public synchronized IDUploadResult generateIdsInRange(final String aSurveyName, final int aCount, final long aFrom, final long aTo) {
        return generateIdsCore(aSurveyName, true, aCount, aFrom, aTo);
    }

    private synchronized IDUploadResult generateIdsCore(final String aSurveyName, final boolean isNumeric, final int aCount,
            final long aFrom, final long aTo) {

        // Only single-use IDs from respo.lst are checked for collisions, and only they receive the
        // generated IDs.
        final List<IDEntry> allIDs = readIdEntries(aSurveyName, false);
        final Set<String> tempSet = new HashSet<>();
        for (final IDEntry next : allIDs) {
            tempSet.add(next.id);
        }

        int retryCount = 0;
        int entryCount = 0;
        final IDUploadResult result = new IDUploadResult();
        final LineFile buffer = new LineFile();
        // Stops after 100 consecutive draws that only hit existing IDs, so the result may hold
        // fewer than aCount IDs when the ID space is nearly used up; retryCount is reset after
        // every accepted ID.
        while (retryCount < 100 && entryCount < aCount) {
            retryCount++;
            // Numeric IDs are drawn uniformly from the inclusive range aFrom to aTo; for aFrom 100
            // and aTo 109 the factor is 10, giving values 100 to 109. A range smaller than aCount
            // can never reach aCount and ends through the retry limit.
            final String nextId = isNumeric ? String.valueOf((aFrom + (long) (Math.random() * ((aTo - aFrom) + 1)))) : randomId(32);
            if (!tempSet.contains(nextId)) {
                retryCount = 0;
                entryCount++;
                tempSet.add(nextId);
                buffer.addLine(nextId);
                result.getAccepted().add(nextId);
            }
        }

        saveIds(buffer, aSurveyName, false);
        return result;
    }

    private synchronized List<IDEntry> listAllIds(final String aSurveyName) {
        final List<IDEntry> allIDs = new LinkedList<>();

        allIDs.addAll(readIdEntries(aSurveyName, true));
        allIDs.addAll(readIdEntries(aSurveyName, false));
        return allIDs;
    }

    /**
     * Queries IDs (and meta data) from the backend.
     *
     * @param aSurveyName
     *            name of the survey
     * @param aRequest
     *            query parameters
     *
     * @return filtered list of IDs matching the query
     */
    public synchronized List<IDEntry> queryIds(final String aSurveyName, final DataTablesRequest aRequest) {
        final List<IDEntry> allIDs = listAllIds(aSurveyName);

        // sets the total records available.
        aRequest.setRecordsTotal(allIDs.size());
        String needle = aRequest.getSearchValue();
        final boolean hasSearch = !JsonParser.isAnyEmpty(needle);

        if (hasSearch) {
            needle = needle.toLowerCase();
        }

        final List<IDEntry> result = new LinkedList<>();

        int count = 0;
        for (final IDEntry next : allIDs) {
            // With a search value, entries whose lower-cased ID does not contain the lower-cased
            // needle are skipped; without one every entry passes.
            if (hasSearch && (!hasSearch || !next.id.toLowerCase().contains(needle))) {
                continue;
            }

            if (aRequest.getStateFilter() != null && aRequest.getStateFilter() != next.state) {
                continue;
            }

            // multi-use IDs are kept by isIncludeMulti(), single-use IDs by isIncludeSingle()
            if ((!aRequest.isIncludeMulti() || !next.isMulti()) && (!aRequest.isIncludeSingle() || next.isMulti())) {
                continue;
            }

            // count tallies every matching entry so recordsFiltered reflects the full filtered
            // set, while only the page window is copied into the result.
            count++;
            if (result.size() >= aRequest.getLength()) {
                continue;
            }
            // Entries are taken once count exceeds getStart(), so with start 10 and length 5 the
            // 11th to 15th matches are returned.
            if (count > aRequest.getStart()) {
                result.add(next);
            }
        }

        aRequest.setRecordsFiltered(count);
        return result;
    }

    /**
     * Reads a line file of IDs from the data file system.
     *
     * @param aSurveyName
     *            name of the survey
     * @param isMulti
     *            {@code true} if multi-use IDs are needed, {@code false} otherwise
     * @return line file containing the IDs
     */
    public synchronized LineFile readIdFile(final String aSurveyName, final boolean isMulti) {
        final File singleIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
        final File multiIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respm.lst");
        final String filepath = isMulti ? multiIdFile.getAbsolutePath() : singleIdFile.getAbsolutePath();

        final LineFile result = new LineFile();
        try {
            result.load(filepath, null);
        } catch (java.io.UncheckedIOException e) {
            // we do not care here if the file exists or not.
        }

        result.rewind();
        return result;
    }

    /**
     * Read ID objects from the data file system.
     *
     * @param aSurveyName
     *            name of the survey
     * @param isMulti
     *            {@code true} if multi-use IDs are needed, {@code false} otherwise
     * @return list of the ID entries
     */
    public synchronized List<IDEntry> readIdEntries(final String aSurveyName, final boolean isMulti) {
        final LineFile idFile = readIdFile(aSurveyName, isMulti);
        final List<IDEntry> allIDs = new LinkedList<>();

        // collects the IDs of the survey
        while (idFile.hasNextLine()) {
            final IDEntry nextEntry = new IDEntry(idFile.nextLine());
            if (nextEntry.id.length() > 0) {
                nextEntry.setMulti(isMulti);
                allIDs.add(nextEntry);
            }

        }

        return allIDs;
    }

    /**
     * Deletes all ID files for the specified survey.
     *
     * @param aSurveyName
     *            name of the survey
     */
    public synchronized void deleteSurveyIdFiles(final String aSurveyName) {
        final File singleIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
        if (singleIdFile.exists()) {
            singleIdFile.delete();
        }

        final File multiIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respm.lst");
        if (multiIdFile.exists()) {
            multiIdFile.delete();
        }

        this.ressourceAccess.clearSurvey(aSurveyName);
    }

    /**
     * imports an CSV id file to the data file system, Tries to import the data associated with the ids.
     *
     * @param aStream
     *            input stream containing the data for the file
     * @param aSurveyName
     *            name of the survey
     * @return list of id upload results.
     */
    public synchronized IDUploadResult importIdCsv(final InputStream aStream, final String aSurveyName) {
        final IDUploadResult result = new IDUploadResult();
        if (aStream == null) {
            return result;
        }

        CSVReader reader = null;

        // stores the ids for the update until the end
        final List<String> singleIDs = new LinkedList<>();
        final List<String> multiIDs = new LinkedList<>();

        String[] header = null;

        final Map<String, String[]> idRows = new HashMap<>();
        try {
            reader = new CSVReader(FileOps.toReader(aStream), ';', '"');

            // reads the header
            header = reader.readNext();
            // The first two header columns must be ID and T, compared case-insensitively; any
            // further columns must match the survey's known header columns, checked by position.
            boolean valid = header != null && header.length >= 2 && header[0].equalsIgnoreCase("ID") && header[1].equalsIgnoreCase("T");
            if (valid && header.length >= 3) {
                final String[] actual;
                if ((actual = this.ressourceAccess.getIdColumns(aSurveyName)) != null) {
                    // The known columns are offset by one against the CSV header: header[i] is
                    // compared with actual[i - 1], so actual must hold exactly one entry fewer
                    // than header.
                    valid = actual.length == header.length - 1;
                    for (int i = 2; i < header.length && valid; i++) {
                        if (!header[i].equals(actual[i - 1])) {
                            valid = false;
                        }
                    }
                }
            }

            if (valid) {
                String[] nextRow;

                while ((nextRow = reader.readNext()) != null) {
                    // Missing cells are read as empty text, so rows with fewer than two cells are
                    // rejected below.
                    final String id = nextRow.length > 0 ? nextRow[0] : "";
                    final String type = nextRow.length > 1 ? nextRow[1].toLowerCase() : "";
                    // A row is rejected when its column count differs from the header, its ID is
                    // empty or not alphanumeric, or its type is neither s nor m; such rows are
                    // recorded as both rejected and duplicates.
                    if (nextRow.length != header.length || id.isEmpty() || !type.equals("s") && !type.equals("m") || !isAlphanumeric(id)) {
                        result.getRejected().add(id);
                        result.getDuplicates().add(id);
                        // skip rows of broken imports
                        continue;
                    }

                    if (idRows.containsKey(id)) {
                        result.getDuplicates().add(id);
                    }
                    // On a repeated ID the later row replaces the earlier row data, but the ID is
                    // still queued again; addIds then rejects the second copy because it is
                    // already present.
                    idRows.put(id, nextRow);

                    if (type.equals("s")) {
                        singleIDs.add(id);
                    } else {
                        multiIDs.add(id);
                    }
                }
            } else {
                result.getErrors().add("Invalid CSV Header.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing to do here...
                }
            }
        }

        result.merge(addIds(singleIDs.toArray(new String[singleIDs.size()]), aSurveyName, false));
        result.merge(addIds(multiIDs.toArray(new String[multiIDs.size()]), aSurveyName, true));
        // Runs even when the header was invalid, with a null or partial header and an empty map.
        result.merge(this.ressourceAccess.importRows(aSurveyName, header, idRows));

        return result;
    }

    /**
     * Tests if the specified text is alphanumeric
     *
     * @param aText
     *            the text to check for alphanumeric characters
     * @return {@code true} if the string contains only aplhanumerical characters a-z,A-Z,0-9
     */
    public static boolean isAlphanumeric(final String aText) {
        return aText.matches("[a-zA-Z0-9]+");
    }

    /**
     * Add the specified IDs to the ID file (single- or multi-use).
     *
     * @param aSurveyName
     *            name of the survey
     * @param isMulti
     *            {@code true} if multi-use IDs are added, {@code false} otherwise
     * @param anIdList
     *            array of IDs to add
     *
     * @return result object containing all related stats
     */
    public synchronized IDUploadResult addIds(final String[] anIdList, final String aSurveyName, final boolean isMulti) {
        final IDUploadResult result = new IDUploadResult();
        if (anIdList == null || anIdList.length <= 0) {
            return result;
        }

        // reads the ID stored in the single- or multi-use file respectively
        final List<IDEntry> allIDs = readIdEntries(aSurveyName, isMulti);
        final Set<String> tempSet = new HashSet<>();
        for (final IDEntry next : allIDs) {
            tempSet.add(next.id);
        }

        final LineFile buffer = new LineFile();

        for (final String nextID : anIdList) {
            // IDs already in the same file, or repeated within anIdList, are rejected; an ID can
            // still exist in both respo.lst and respm.lst.
            if (tempSet.contains(nextID) || !isAlphanumeric(nextID)) {
                result.getRejected().add(nextID);
            } else {
                tempSet.add(nextID);
                buffer.addLine(nextID);
                result.getAccepted().add(nextID);
            }
        }

        saveIds(buffer, aSurveyName, isMulti);
        return result;
    }

    /**
     * Does nothing for an empty buffer; blank lines are dropped after trimming.
     */
    private void saveIds(final LineFile aBuffer, final String aSurveyName, final boolean isMulti) {
        if (aBuffer.getLineCount() <= 0) {
            return;
        }

        final LineFile output = new LineFile();
        // The leading empty line ensures the first new ID starts on its own line when write
        // appends to a file whose last line has no line break.
        output.addLine("");
        aBuffer.rewind();
        while (aBuffer.hasNextLine()) {
            final String nextID = aBuffer.nextLine().trim();
            if (nextID.length() > 0) {
                output.addLine(nextID);
            }
        }

        final File singleIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respo.lst");
        final File multiIdFile = FilePaths.resolve(this.dataPath, aSurveyName, "respm.lst");
        final String filepath = isMulti ? multiIdFile.getAbsolutePath() : singleIdFile.getAbsolutePath();

        try {
            output.write(new File(filepath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * generates a 32 char alpha-numerical random string.
     *
     * @return new 32 character random string
     */
    private static String randomId(final int aLength) {
        // Builds a fixed 32-character ID regardless of aLength; each character is drawn uniformly
        // from the 62-symbol ALPHABET via SecureRandom, so nextInt(62) yields indexes 0 to 61.
        final int maxIndex = ALPHABET.length - 1;
        final char[] result = new char[32];
        for (int i = 0; i < result.length; i++) {
            result[i] = ALPHABET[0 + RANDOM.nextInt(maxIndex + 1)];
        }
        return (new String(result));
    }
}
