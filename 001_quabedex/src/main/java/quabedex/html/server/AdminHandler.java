/*
 * Central request handler for the survey server's servlet. The constructor reads qonline.cfg from
 * the base path, builds the file, archive and database access objects, and starts the timeout,
 * license and optional usage-tracking threads. handleRequest first resolves a login from the
 * session, an API key or credential parameters. It then maps the action parameter to a
 * SERVLET_ACTION and routes it through nested switches. Each switch checks one user right before
 * calling a page builder here or in SurveyServlet2. Interview traffic (start, next, back, cancel,
 * language change, read-only views) creates or reuses HtmlSurveyPage objects held in the
 * ViewRegistry, and requests of one session are serialized through the surveyFlags map guarded by
 * lock. stopAll closes the access gate, advances open interviews and ends the background threads.
 */
package quabedex.html.server;
import de.jalvivan.q.capi.CapiOverview;
import de.jalvivan.q.capi.CapiService;
import de.jalvivan.q.capi.ProgressOverview;
import de.jalvivan.q.exceptions.CatiRequestFailedException;
import de.jalvivan.q.maildispatcher.MailDispatcher;
import de.jalvivan.q.translation.controller.DatabaseAccess;
import de.jalvivan.q.usage.model.Company;
import de.jalvivan.q.usage.model.QCase;
import de.jalvivan.q.usage.model.QServer;
import de.jalvivan.q.usage.model.Survey;
import de.jalvivan.webcati.WebcatiRequestHandler;
import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipException;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;
import static quabedex.base.Ressources.CSS_CLASS.CLICKABLE_AREA;
import static quabedex.base.Ressources.CSS_CLASS.DEFAULT_TABLE;
import static quabedex.base.Ressources.CSS_CLASS.ERROR_MSG;
import static quabedex.base.Ressources.CSS_CLASS.INFO_MSG;
import static quabedex.base.Ressources.CSS_CLASS.NONE;
import static quabedex.base.Ressources.CSS_CLASS.SERVER_UPLOAD_TABLE;
import static quabedex.base.Ressources.CSS_CLASS.WARNING_MSG;
import static quabedex.base.Ressources.DOM_ELEMENT.DIV;
import static quabedex.base.Ressources.DOM_ELEMENT.LABEL;
import static quabedex.base.Ressources.SU_RETURN_CODE.ACK;
import static quabedex.base.Ressources.SU_RETURN_CODE.NACK;
import static quabedex.base.Ressources.SU_RETURN_CODE.SURVEY_EXISTS;
import static quabedex.base.Ressources.SU_RETURN_CODE.TRANSFER_ERROR;

import quabedex.base.Block;
import quabedex.base.BuildConfig;
import quabedex.base.ComputeParser;
import quabedex.base.DataEntity;
import quabedex.base.DataEntityList;
import quabedex.base.ErrorReporter;
import quabedex.base.ExpandingReader;
import quabedex.base.ExportableItem;
import quabedex.base.FileInfo;
import quabedex.base.FilePaths;
import quabedex.base.UploadQuestion;
import quabedex.base.IdAssignment;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
import quabedex.base.LineSource;
import quabedex.base.LoginID;
import quabedex.base.NumericValue;
import quabedex.base.OpenQuestion;
import quabedex.base.PlainText;
import quabedex.base.PropertiesFile;
import quabedex.base.QScreen;
import quabedex.base.QuotaEntity;
import quabedex.base.ReplaceMap;
import quabedex.base.ReplacementEntry;
import quabedex.base.RequestParams;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources.CSS_CLASS;
import quabedex.base.Ressources.DOM_ELEMENT;
import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.Ressources.PAGE;
import quabedex.base.Ressources.SU_RETURN_CODE;
import quabedex.base.Ressources;
import quabedex.base.ScreenMessage;
import quabedex.base.ScreenResult;
import quabedex.base.ScriptEvent;
import quabedex.base.Snapshot;
import quabedex.base.StatisticsEntry;
import quabedex.base.SurveyInfo;
import quabedex.base.SurveyScript;
import quabedex.base.SurveyStats;
import quabedex.base.SyncFlag;
import quabedex.base.VarIncSettings;
import quabedex.base.Variable;
import quabedex.base.datatransfer.mobile.adb.AdbClient;
import quabedex.base.datatransfer.requests.FileTransferType;
import quabedex.base.datatransfer.requests.survey.SurveyCheckRequest;
import quabedex.base.enums.GTC_RESULT;
import quabedex.base.enums.IDMODE;
import quabedex.base.enums.IDSTATE;
import quabedex.base.enums.ID_SOURCE;
import quabedex.base.enums.LOCATION;
import quabedex.base.enums.MEDIA_TYPE;
import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.enums.SERVLET_ACTION;
import quabedex.base.enums.SURVEYSTARTRESULT;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.enums.USERROLE;
import quabedex.base.json.JSONCreator;
import quabedex.base.json.model.AndroidDevice;
import quabedex.base.json.model.CaseCookie;
import quabedex.base.json.model.Feedback;
import quabedex.base.json.model.FeedbackResponse;
import quabedex.base.json.model.PayloadLogin;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.ReportingUserFilter;
import quabedex.base.json.model.SurveyOrder;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.base.misc.LicenseInformation;
import quabedex.base.misc.StringCrypto;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;
import quabedex.base.upload.UploadOptions;
import quabedex.html.qview.CheckContext;
import quabedex.html.qview.HtmlScreenModel;
import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.qview.HtmlView;
import quabedex.html.qview.LineFileOutput;
import quabedex.html.qview.ServletActions;
import quabedex.html.qview.TemplateView;
import quabedex.html.server.requestlog.RequestLogger;
import quabedex.jsonview.JsonPage;

/**
 * Several settings are static: the CATI and JDBC values, the blacklist, the action name map and
 * the switch tables. Every instance shares them, so constructing a second handler overwrites the
 * configuration values loaded by the first.
 */
public final class AdminHandler {
	/**
	 * Cleared only by stopAll and read by isAccepting. Both touch it under sessionMonitor, so once
	 * stopAll has started, no caller of isAccepting sees true again.
	 */
	private SyncFlag accessGate;
	/**
	 * Guards surveyFlags. loadSurveyView and handleSurveyAction hold it only to test, set or
	 * remove a session entry, never while a page is being built or rendered.
	 */
	private final Lock lock;
	/**
	 * Monitor for progressMap. That map is a plain HashMap shared by request threads through
	 * getProgress, putProgress and removeProgress.
	 */
	private Object progressLock;
	/**
	 * Makes the shutdown steps of stopAll and the flag read in isAccepting mutually exclusive.
	 */
	private Object sessionMonitor;
	/**
	 * startCompany synchronizes on this, so the Company object and its tracker thread are created
	 * at most once even when several callers race.
	 */
	private Object uploadLock;
	/**
	 * Stays null until startCompany runs with a full license and a licensee name. addUsage returns
	 * without recording anything while it is null.
	 */
	private Company company;
	/**
	 * Result of activateLicense in the constructor. When false, survey starts get the demoversion
	 * define and the admin menu shows the demo label instead of the license details.
	 */
	private boolean fullVersion;
	/**
	 * Session ids with an interview request in progress. An id present here makes a second request
	 * of the same session wait in 100 ms steps until the first removes it.
	 */
	private HashMap<String, Boolean> surveyFlags;
	/**
	 * Progress objects keyed by Progress.getKey().
	 */
	private HashMap<String, Progress> progressMap;
	/**
	 * Time in milliseconds of the last forced garbage collection in buildPageChecked. Zero means
	 * none has run yet, which allows the first one at once.
	 */
	private long lastUpdate;
	/**
	 * Renders most admin pages and JSON replies. It is created with this handler and is returned
	 * by getResponseHelper.
	 */
	private SurveyServlet2 actions;
	private WebcatiRequestHandler webCatiHandler;
	private MailDispatcher mailDispatcher;
	private de.jalvivan.q.capi.CapiService capiService;
	/**
	 * Chosen by build type: a JsonPage for JSON builds, otherwise an HtmlView. Both write to
	 * standard output. It serves as the reporter during configuration parsing and as the writer of
	 * error headers for interviews.
	 */
	private Interpreter catiErrorHandler;
	/**
	 * Set only by the archivePath key. getArchive returns null while it is unset, although
	 * archiveResources is built either way.
	 */
	private String archivePath;
	/**
	 * The folder names media, bin, doc and root are defaults that the matching configuration keys
	 * can replace. They reach FilePaths and the archive access exactly as configured.
	 */
	private String mediaRoot;
	private String binPath;
	private String docPath;
	/**
	 * Defaults to basePath/models, the only default built from basePath.
	 */
	private String modelPath;
	private String documentRoot;
	/**
	 * Survey root handed to both resource access objects. It defaults to surveys, and the key
	 * surveyPath replaces it.
	 */
	private String surveyPath;
	/**
	 * Form target and link base in every generated admin page. The default is SurveyServlet and
	 * the key is URLName.
	 */
	private String actionUrl;
	/**
	 * Set only from the configuration. It is passed to startInterview and returned by
	 * getServerName.
	 */
	private String serverName;
	private String basePath;
	private String backupPath;
	/**
	 * Folder from which loadDataFile reads preset data files. Only the presetDataPath key sets it.
	 */
	private String presetDataPath;
	private String proxyHost;
	/**
	 * CATI credentials. The static initializer sets defaults, and the keys catiCust, catiPass and
	 * catiUser may overwrite them. The static getters below expose them to other classes.
	 */
	private static String catiCustomer;
	private static String catiPassword;
	private static String catiUser;
	/**
	 * When true, every action in handleRequest's default branch is refused unless
	 * request.isSecure() reports an encrypted connection.
	 */
	private boolean adminSecureOnly;
	/**
	 * Idle limit in seconds that stopTimeouts passes to the view registry. The default is 600.
	 */
	private int maxIdleSeconds;
	/**
	 * Interval handed to the TimeoutThread. The default is 60, and the key is
	 * timeOutCheckInterval.
	 */
	private int pollInterval;
	private int proxyPort;
	/**
	 * Usage tracker thread started by startCompany. It can stay null, which stopAll allows for
	 * both when interrupting and when joining.
	 */
	private Thread androidThread;
	/**
	 * Runs a LicenseHandler started at the end of the constructor.
	 */
	private Thread gtcThread;
	private Thread cleanupThread;
	/**
	 * Heap usage percentage at which buildPageChecked refuses new interviews.
	 */
	private int maxMemoryLoad;
	/**
	 * Returned by getMaxNumBackups. A configured value of zero or less means no limit and is
	 * stored as Integer.MAX_VALUE.
	 */
	private int maxNumBackups;
	private String companyName;
	/**
	 * Holds the license key after a fully successful activateLicense. getLicenseKey reads it back
	 * under the same monitor.
	 */
	private String caseNumber;
	/**
	 * Lower limit of the lfd range from the license, set only in local or client builds. The menu
	 * shows it divided by 1,000,000 as an ID.
	 */
	private long startedAt;
	/**
	 * Remaining license time in milliseconds. It is Long.MAX_VALUE outside the demo build, and
	 * formatExpiry prints that value as unlimited.
	 */
	private long lastAccess;
	/**
	 * Path from the adbApp key. hasLicenseFile tests whether the file exists, and every
	 * AdbClient.open call receives it.
	 */
	private File adbFile;
	/**
	 * Path from the gtcApp key. isGtcConnected tests whether the file exists, which decides
	 * whether the TabStudio tables menu button is active.
	 */
	private File gtcApp;
	/**
	 * Registry of live HtmlSurveyPage views. It is searched by survey and lfd, renamed to new
	 * sessions, and pruned by stopTimeouts.
	 */
	private ViewRegistry caseManager;
	/**
	 * File-based resource access built from the configured folders. Most reads, writes and logging
	 * in this class go through it.
	 */
	private RessourceAccess ressourceAccess;
	private RessourceAccess archiveResources;
	private DatabaseAccess databaseAccess;
	private JSONCreator jsonCreator;
	/**
	 * Handles survey transfers to another server and the clientrequest action.
	 */
	private SurveyRequestHandler transferService;
	/**
	 * When cleared, handleRequest answers every request with the maintenance page. The constructor
	 * sets it to true.
	 */
	private SyncFlag guard;
	/**
	 * Lowercased, trimmed lines of blacklist.txt. The set is static, so the entries of every
	 * constructed handler accumulate in it.
	 */
	public static Set<String> blacklist;
	/**
	 * Maps each SERVLET_ACTION constant name to its constant. An action parameter therefore
	 * matches only when it equals a constant name exactly, letter case included.
	 */
	private static HashMap<String, SERVLET_ACTION> actionsByName;
	private Datalists datalists;
	private RequestLogger worker;
	/**
	 * Cookies issued to cookie-based surveys. The list is synchronized, but forgetCase still takes
	 * its monitor around the index loop so that removals cannot interleave.
	 */
	private List<CaseCookie> caseCookies;
	private static String jdbcUrl;
	private static String jdbcUser;
	private static String jdbcPassword;
	private String activeCase;
	private static final String SEPARATOR = "/";
	/**
	 * Case variable that markImported reads to get the finish code for the case log.
	 */
	private static final String VARNAME_CASE_FINISHED = "_finished";
	private String imprintUrl;
	/**
	 * Returned by resourcesForSettings for surveys whose id source is the database, in place of
	 * the file-based access.
	 */
	private RessourceAccess dbRessourceAccess;
	
	/**
	 * Cache for surveyStartResultIndexes(). It stays null until finishStart or another caller
	 * first asks for the table.
	 */
	private static int[] surveyStartResultIndexes;
	
	/**
	 * Caches for the other lazily built ordinal tables. Each stays null until its builder method
	 * first runs.
	 */
	private static int[] idModeIndexes;
	private static int[] pageIndexes;
	private static int[] locationIndexes;
	private static int[] gtcResultIndexes;

    /**
     * Caches for the switch tables used by printMessage's callers, the upload wizard,
     * handleFileUpload and handleRequest. Each is filled once by its builder.
     */
    private static int[] messageTypeSwitchMap;
    private static int[] suReturnCodeSwitchMap;
    private static int[] fileTransferTypeOrdinals;
    private static int[] servletActionSwitchMap;

	/**
	 * Construction has side effects. It reads qonline.cfg and blacklist.txt, prints to standard
	 * output, starts the timeout and license threads, and may start the usage tracker. An
	 * exception while reading the configuration is printed, and construction goes on with the
	 * values set so far.
	 */
	public AdminHandler(final String basePath) {
		this.accessGate = new SyncFlag(true);
		this.lock = new ReentrantLock();
		this.progressLock = new Object();
		this.sessionMonitor = new Object();
		this.uploadLock = new Object();
		this.maxIdleSeconds = 600;
		this.pollInterval = 60;
		this.androidThread = null;
		this.gtcThread = null;
		this.cleanupThread = null;
		this.maxMemoryLoad = 80;
		this.maxNumBackups = 3;
		this.proxyHost = null;
		this.proxyPort = 8080;
		this.lastAccess = 0L;
		this.caseCookies = Collections.synchronizedList(new LinkedList<CaseCookie>());
		this.basePath = basePath;
		// The error reporter is chosen before the configuration is read, because parseYesNo below
		// receives it.
		this.catiErrorHandler = BuildConfig.isJson() ? new JsonPage(new ErrorReporter(System.out)) : new HtmlView(new ErrorReporter(System.out));
		this.surveyFlags = new HashMap<String, Boolean>();
		this.progressMap = new HashMap<String, Progress>();
		this.caseManager = new ViewRegistry();
		this.surveyPath = "surveys";
		this.mediaRoot = "media";
		this.binPath = "bin";
		this.docPath = "doc";
		this.documentRoot = "root";
		this.modelPath = this.basePath + "/models";
		this.actionUrl = "SurveyServlet";
		File adminConfig = null;
		// The configuration sits directly in basePath. A missing file is only reported, and
		// PropertiesFile is still opened on the same path inside the try.
		final String path = this.basePath + "/qonline.cfg";
		// Progress goes to standard output, not to the resource log, because no resource access
		// object exists yet at this point.
		System.out.println("searching for configuration file at: " + path);
		if (!(adminConfig = new File(path)).exists()) {
			System.out.println("configuration file not found!");
		}
		else {
			System.out.println("- found!");
		}
		try {
			// Every key is optional, and unset keys keep the defaults assigned above. Numeric
			// values go through ComputeParser.parseIntSafe.
			final PropertiesFile adminProperties = new PropertiesFile(path);
			File compilerApplication = null;
			if (adminProperties.contains("maxIdleSeconds")) {
				// Example: maxIdleSeconds=900 lets an interview stay idle for 15 minutes before
				// stopTimeouts may remove it from the registry.
				this.maxIdleSeconds = ComputeParser.parseIntSafe(adminProperties.get("maxIdleSeconds"));
			}
			if (adminProperties.contains("timeOutCheckInterval")) {
				this.pollInterval = ComputeParser.parseIntSafe(adminProperties.get("timeOutCheckInterval"));
			}
			if (adminProperties.contains("URLName")) {
				this.actionUrl = adminProperties.get("URLName");
			}
			if (adminProperties.contains("surveyPath")) {
				this.surveyPath = adminProperties.get("surveyPath");
			}
			if (adminProperties.contains("archivePath")) {
				this.archivePath = adminProperties.get("archivePath");
			}
			if (adminProperties.contains("binPath")) {
				this.binPath = adminProperties.get("binPath");
			}
			if (adminProperties.contains("docPath")) {
				this.docPath = adminProperties.get("docPath");
			}
			if (adminProperties.contains("modelPath")) {
				this.modelPath = adminProperties.get("modelPath");
			}
			if (adminProperties.contains("documentRoot")) {
				this.documentRoot = adminProperties.get("documentRoot");
			}
			if (adminProperties.contains("mediaRoot")) {
				this.mediaRoot = adminProperties.get("mediaRoot");
			}
			if (adminProperties.contains("adminSecureOnly")) {
				// parseYesNo receives the error handler built above for reporting a value it
				// cannot read.
				this.adminSecureOnly = ComputeParser.parseYesNo(adminProperties.get("adminSecureOnly"), this.catiErrorHandler);
			}
			if (adminProperties.contains("gtcApp")) {
				// gtcApp is kept twice: as a field for isGtcConnected, and as the compiler
				// application passed to both resource access objects below.
				compilerApplication = new File(adminProperties.get("gtcApp"));
				this.gtcApp = compilerApplication;
			}
			if (adminProperties.contains("adbApp")) {
				this.adbFile = new File(adminProperties.get("adbApp"));
			}
			if (adminProperties.contains("serverName")) {
				this.serverName = adminProperties.get("serverName");
			}
			if (adminProperties.contains("backupPath")) {
				this.backupPath = adminProperties.get("backupPath");
			}
			if (adminProperties.contains("presetDataPath")) {
				this.presetDataPath = adminProperties.get("presetDataPath");
			}
			if (adminProperties.contains("proxyIp")) {
				this.proxyHost = adminProperties.get("proxyIp");
			}
			if (adminProperties.contains("proxyPort")) {
				this.proxyPort = ComputeParser.parseIntSafe(adminProperties.get("proxyPort"));
			}
			if (adminProperties.contains("catiCust")) {
				AdminHandler.catiCustomer = adminProperties.get("catiCust");
			}
			if (adminProperties.contains("catiPass")) {
				AdminHandler.catiPassword = adminProperties.get("catiPass");
			}
			if (adminProperties.contains("catiUser")) {
				AdminHandler.catiUser = adminProperties.get("catiUser");
			}
			// Values of maxMemoryLoad outside 5..95 fall back to 80, e.g. 3 or 99 both become 80.
			if (adminProperties.contains("maxMemoryLoad")) {
				this.maxMemoryLoad = ComputeParser.parseIntSafe(adminProperties.get("maxMemoryLoad"));
				if (this.maxMemoryLoad < 5 || this.maxMemoryLoad > 95) {
					this.maxMemoryLoad = 80;
				}
			}
			if (adminProperties.contains("maxNumBackups")) {
				// Example: maxNumBackups=0 or -1 becomes Integer.MAX_VALUE, while maxNumBackups=5
				// is kept.
				this.maxNumBackups = ComputeParser.parseIntSafe(adminProperties.get("maxNumBackups"));
				if (this.maxNumBackups <= 0) {
					this.maxNumBackups = Integer.MAX_VALUE;
				}
			}
			// Schema reset is off unless asked for explicitly.
			boolean dropAndCreateTables = false;
			if (adminProperties.contains("jdbcUrl")) {
				AdminHandler.jdbcUrl = adminProperties.get("jdbcUrl");
			}
			if (adminProperties.contains("jdbcUser")) {
				AdminHandler.jdbcUser = adminProperties.get("jdbcUser");
			}
			if (adminProperties.contains("jdbcPassword")) {
				AdminHandler.jdbcPassword = adminProperties.get("jdbcPassword");
			}
			// Only the value true, in any letter case, turns on dropping and recreating the
			// tables. Any other value, or a missing key, leaves them alone.
			if (adminProperties.contains("jdbcDropAndCreateTables") && adminProperties.get("jdbcDropAndCreateTables") != null && adminProperties.get("jdbcDropAndCreateTables").equalsIgnoreCase("true")) {
				dropAndCreateTables = true;
			}
			// A configured URL ending in translation is replaced by the bare local server URL. Any
			// other URL is kept as given.
			if (AdminHandler.jdbcUrl.endsWith("translation")) {
				AdminHandler.jdbcUrl = "jdbc:postgresql://localhost:5432/";
			}
			// DatabaseAccess receives the drop flag. The two resource objects share folders,
			// reporter and compiler, and the archive variant also gets archivePath, which may be
			// null.
			this.databaseAccess = new DatabaseAccess(dropAndCreateTables);
			this.ressourceAccess = new FilePaths(this, this.surveyPath, this.mediaRoot, this.basePath, this.documentRoot, this.catiErrorHandler, compilerApplication, this.binPath);
			this.archiveResources = new quabedex.base.archive.ArchiveRessourceAccess(this, this.surveyPath, this.mediaRoot, this.basePath, this.archivePath, this.documentRoot, this.catiErrorHandler, compilerApplication, this.binPath);
			if (this.surveyPath == null) {
				System.out.println("No survey root directory specified!");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// The blacklist is loaded after the configuration, from the same base path.
		this.loadBlacklist();
		this.guard = new SyncFlag(true);
		// The helpers below each receive this handler. They are built after the configuration
		// fields and resource objects exist, so those are already set when the helpers are
		// constructed.
		this.jsonCreator = new JSONCreator(this);
		this.actions = new SurveyServlet2(this);
		this.webCatiHandler = new WebcatiRequestHandler(this);
		this.mailDispatcher = new MailDispatcher(this);
		this.capiService = new de.jalvivan.q.capi.CapiService(this);
		this.datalists = new Datalists(this);
		this.worker = new RequestLogger(this);
		(this.cleanupThread = new TimeoutThread(this, this.pollInterval)).start();
		this.transferService = new SurveyRequestHandler(this);
		// startedAt and lastUpdate are reset before activateLicense, which may then set startedAt
		// to the licensed lfd.
		this.startedAt = 0L;
		this.lastUpdate = 0L;
		// A null key makes activateLicense look for a stored license file. Its result decides
		// fullVersion, which startCompany requires.
		this.fullVersion = this.activateLicense(null, false);
		(this.gtcThread = new Thread(new LicenseHandler(this))).start();
		// startCompany only acts when fullVersion is true and activateLicense produced a licensee
		// name. Otherwise company stays null.
		this.startCompany();
	}

	public final RequestLogger getWorker() {
		return this.worker;
	}

	/**
	 * Closes the gate first so isAccepting reports false, then advances every open interview and
	 * interrupts the background threads. This runs under the session monitor, so it cannot
	 * interleave with isAccepting. Then it waits (up to ten seconds each) for the threads to end, so
	 * that none writes into the server's folders once it returns.
	 */
	public final void stopAll() {
		Object sessionMonitor = this.sessionMonitor;
		synchronized (sessionMonitor) {
			this.accessGate.setFlag(false);
			final RessourceAccess filePathProvider = this.ressourceAccess;
			// Each listed interview is advanced once.
			final LinkedList<HtmlSurveyPage> caseList = this.caseManager.listViews();
			filePathProvider.log(String.format("Closing %d active interviews.", caseList.size()));
			// A failure on one interview is logged with its page id and script name, and the loop
			// continues with the next one.
			for (final HtmlSurveyPage cp : caseList) {
				try {
					cp.advance();
				}
				catch (Exception e) {
					filePathProvider.log(String.format("Failed to close case %d in %s.", cp.getPageId(), cp.getScriptName()));
				}
			}
			// Only the interrupts happen under the monitor. Waiting for the threads happens
			// afterwards.
			this.datalists.getManagerThread().interrupt();
			this.worker.getThread().interrupt();
			this.gtcThread.interrupt();
			if (this.androidThread != null) {
				this.androidThread.interrupt();
			}
			this.cleanupThread.interrupt();
		}
		// The join loop runs outside the monitor, so isAccepting callers are not held up during
		// the waits of up to ten seconds each. A null androidThread is skipped.
		for (Thread thread : new Thread[] { this.datalists.getManagerThread(), this.worker.getThread(), this.gtcThread, this.androidThread, this.cleanupThread }) {
			try {
				if (thread != null) thread.join(10000);
			} catch (InterruptedException e) {
				// Restores the caller's interrupt flag. With the flag set, each later join throws
				// at once, so the remaining threads are not waited for.
				Thread.currentThread().interrupt();
			}
		}
	}

	public final boolean isAccepting() {
		// A call made while stopAll holds the monitor waits until the interviews have been
		// advanced and the threads interrupted.
		synchronized (this.sessionMonitor) {
			return this.accessGate.isFlag();
		}
	}

	private void loadBlacklist() {
		// The file is optional. When it is missing, nothing is added and nothing is printed.
		final String blacklistPath = this.basePath + "/blacklist.txt";
		final File blacklist = new File(blacklistPath);
		if (blacklist.exists()) {
			int count = 0;
			String blError = "reading blacklist of varnames... ";
			final LineFile lf = new LineFile();
			try {
				lf.load(blacklist.getAbsolutePath(), "UTF-8");
				for (final String s : lf.getLines()) {
					// Null and blank lines are skipped. Every other line is trimmed and
					// lowercased, so Foo and ' foo ' end up as the same entry.
					if (s != null && s.trim().length() > 0) {
						AdminHandler.blacklist.add(s.toLowerCase().trim().toLowerCase());
						++count;
					}
				}
			}
			catch (java.io.UncheckedIOException e) {
				blError += "error! 0 entries read.";
			}
			final String x = blError + String.valueOf(count) + " entries read.";
			System.out.println(x);
		}
	}

	public final void startCompany() {
		// The check and the creation happen together under uploadLock, so concurrent callers
		// cannot create two Company objects.
		synchronized (this.uploadLock) {
			// Needs no Company yet, a full license, and a licensee name from activateLicense. If
			// any of these is missing, nothing happens.
			if (this.company == null && this.fullVersion && this.companyName != null) {
				this.company = new Company(this.companyName);
				// When a tracker thread already exists, the new Company is kept but no second
				// tracker is started.
				if (this.androidThread != null) {
					return;
				}
				final Company c = this.company;
				final RessourceAccess ra = this.ressourceAccess;
				this.getProxy();
				(this.androidThread = new de.jalvivan.q.usage.tracking.UsageTracker(this, c, ra)).start();
			}
		}
	}

	public static String getCatiUser() {
		return AdminHandler.catiUser;
	}

	public static String getCatiPassword() {
		return AdminHandler.catiPassword;
	}

	public static String getCatiCustomer() {
		return AdminHandler.catiCustomer;
	}

	public final int getMaxIdleSeconds() {
		return this.maxIdleSeconds;
	}

	public final int getMaxMemoryLoad() {
		return this.maxMemoryLoad;
	}

	public final int getMaxNumBackups() {
		return this.maxNumBackups;
	}

	/**
	 * Closes quietly. It is used in finally blocks, where the success path may already have closed
	 * the connection, and any exception from close is dropped.
	 */
	private static void closeConnection(final Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			}
			catch (Exception ignored) {
			}
		}
	}

	// Answers autocomplete lookups for municipalities, streets and points of interest.
	private static void handleAutocomplete(final HttpServletRequest request, final HttpServletResponse response) {
		// The placeholder list holds one entry with value empty. It is sent when parameters are
		// missing, gkz cannot be parsed, the query fails, or no rows match.
		final List<Map<String, String>> result = new LinkedList<Map<String, String>>();
		Map<String, String> nope = new HashMap<String, String>();
		nope.put("value", "empty");
		nope.put("label", "Keine Suchergebnisse.");
		result.add(nope);
		final String type = request.getParameter("type");
		final String term = request.getParameter("term");
		// Both type and term must be non-empty. The term is lowercased below, so the match ignores
		// letter case together with lower() in the SQL.
		if (JsonParser.isAnyEmpty(new String[] { term }) || JsonParser.isAnyEmpty(new String[] { type })) {
			SurveyServlet2.sendJson(response, result);
			return;
		}
		final String nst = term.toLowerCase();
		String sql = "";
		final List<Map<String, String>> qResult = new LinkedList<Map<String, String>>();
		Connection connection = null;
		try {
			// The PostgreSQL driver is loaded by name, and each request opens a fresh connection
			// to a fixed local database with the static JDBC user and password.
			Class.forName("org.postgresql.Driver");
			connection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/MiDPOI", AdminHandler.jdbcUser, AdminHandler.jdbcPassword);
			PreparedStatement stmt = null;
			if (type.equals("gemeinden")) {
				// The term is split on single whitespace characters, and each token adds one LIKE
				// clause joined with AND, so every token must occur in the name. Example: 'bad
				// hom' gives two clauses bound to %bad% and %hom%.
				final String[] toks = nst.split("\\s");
				sql = "select * from gemeinden g where";
				for (int i = 0; i < toks.length; ++i) {
					if (i > 0) {
						sql += " and";
					}
					sql += " (lower(g.gemeinde) like ?) ";
				}
				sql += " order by g.gemeinde;";
				stmt = connection.prepareStatement(sql);
				int aa = 1;
				for (final String tok : toks) {
					// Tokens are bound as parameters, so quotes in the term stay part of the
					// pattern. A percent sign or underscore in the term still acts as a LIKE
					// wildcard.
					stmt.setString(aa++, "%" + tok + "%");
				}
				final ResultSet res = stmt.executeQuery();
				if (res != null) {
					while (res.next()) {
						final Map<String, String> row = new HashMap<String, String>();
						// With select *, column 1 becomes the value and column 2, trimmed, the
						// label. This depends on the column order of the gemeinden table.
						row.put("value", res.getString(1));
						row.put("label", res.getString(2).trim());
						qResult.add(row);
					}
				}
			}
			else if (type.equals("strassen")) {
				// An unparsable or missing gkz returns the placeholder list at once; the
				// connection is then closed by the finally block.
				int gkz;
				try {
					gkz = Integer.parseInt(request.getParameter("gkz"));
				}
				catch (Exception ex2) {
					SurveyServlet2.sendJson(response, result);
					return;
				}
				// Streets are limited to the municipality number gkz and matched on the whole term
				// as one pattern, without splitting into tokens.
				sql = "select idstn, stn, ort, ot from strassen where gkz = ? and lower(stn) like ? order by stn;";
				stmt = connection.prepareStatement(sql);
				stmt.setInt(1, gkz);
				stmt.setString(2, "%" + nst.trim() + "%");
				final ResultSet res = stmt.executeQuery();
				if (res != null) {
					while (res.next()) {
						final Map<String, String> row = new HashMap<String, String>();
						// A non-empty place and district each get a leading comma and space.
						// Example: 'Main St', 'Town', 'North' gives the label 'Main St, Town,
						// North'.
						String ort = res.getString(3).trim();
						if (!JsonParser.isAnyEmpty(new String[] { ort })) {
							ort = ", " + ort;
						}
						String ot = res.getString(4).trim();
						if (!JsonParser.isAnyEmpty(new String[] { ot })) {
							ot = ", " + ot;
						}
						final String label = String.format("%s%s%s", res.getString(2).trim(), ort, ot);
						row.put("value", res.getString(1));
						row.put("label", label);
						qResult.add(row);
					}
				}
			}
			else if (type.equals("poi")) {
				// Points of interest also require a numeric gkz. A missing or malformed one
				// returns the placeholder at once.
				int gkz;
				try {
					gkz = Integer.parseInt(request.getParameter("gkz"));
				}
				catch (Exception ex2) {
					SurveyServlet2.sendJson(response, result);
					return;
				}
				final String[] toks = nst.split("\\s");
				// Parameter 1 is the municipality number, so the token patterns are bound from
				// index 2 onwards. Each token must occur in the concatenation of name, district
				// and street.
				sql = "select id, trim(name), trim(ot), trim(str_hnr) from pois p where p.idgkz = ?";
				for (int i = 0; i < toks.length; ++i) {
					sql += " and (lower(concat(trim(name), trim(ot), trim(str_hnr))) like ?)";
				}
				sql += " order by p.name;";
				stmt = connection.prepareStatement(sql);
				stmt.setInt(1, gkz);
				for (int j = 0; j < toks.length; ++j) {
					stmt.setString(j + 2, "%" + toks[j].trim() + "%");
				}
				final ResultSet res = stmt.executeQuery();
				if (res != null) {
					while (res.next()) {
						String name_hnr_ot = res.getString(2);
						final String hnr = res.getString(4);
						// A non-empty street and house number is joined with a comma.
						if (!JsonParser.isAnyEmpty(new String[] { hnr })) {
							name_hnr_ot = name_hnr_ot + ", " + hnr;
						}
						final String o = res.getString(3);
						if (!JsonParser.isAnyEmpty(new String[] { o })) {
							// A district value that already starts with a comma is appended
							// without an extra separator.
							if (!o.startsWith(",")) {
								name_hnr_ot += ", ";
							}
							name_hnr_ot += o;
						}
						final Map<String, String> row2 = new HashMap<String, String>();
						row2.put("value", res.getString(1));
						row2.put("label", name_hnr_ot);
						qResult.add(row2);
					}
				}
			}
			// On success the statement and connection are closed here; on every other path the
			// finally block closes the connection.
			if (stmt != null) {
				stmt.close();
			}
			if (connection != null) {
				connection.close();
			}
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			SurveyServlet2.sendJson(response, result);
			return;
		}
		finally {
			closeConnection(connection);
		}
		// Rows found are sent. Otherwise the placeholder list tells the client that nothing
		// matched.
		if (qResult.isEmpty()) {
			SurveyServlet2.sendJson(response, result);
			return;
		}
		SurveyServlet2.sendJson(response, qResult);
	}

	static {
		// These static defaults apply before any handler is constructed. The constructor may
		// replace the CATI and JDBC values from qonline.cfg.
		AdminHandler.catiCustomer = "ACMECORP";
		AdminHandler.catiPassword = "root";
		AdminHandler.catiUser = "root";
		AdminHandler.blacklist = new HashSet<String>();
		AdminHandler.actionsByName = null;
		if (AdminHandler.actionsByName == null) {
			// Every SERVLET_ACTION constant is registered under its name() string, which
			// handleRequest looks up with the raw action parameter.
			AdminHandler.actionsByName = new HashMap<String, SERVLET_ACTION>();
			final SERVLET_ACTION[] values;
			final int length = (values = SERVLET_ACTION.values()).length;
			for (int i = 0; i < length; ++i) {
				final SERVLET_ACTION sa = values[i];
				AdminHandler.actionsByName.put(sa.name(), sa);
			}
		}
		// Default JDBC settings, used by the lookup methods and exposed by the static getters.
		AdminHandler.jdbcUrl = "jdbc:postgresql://localhost:5432/";
		AdminHandler.jdbcUser = "postgres";
		AdminHandler.jdbcPassword = "postgres";
	}

	/**
	 * Works like handleAutocomplete but against another local database. It adds the search types
	 * haltestellen and gemeinden_de_fr_be, marks repeated street names, and adds postal code and
	 * town to point-of-interest labels.
	 */
	private static void sendAddressSuggestions(HttpServletRequest request, HttpServletResponse response) {
		List<Map<String, String>> resultList = new LinkedList<Map<String, String>>();
		Map<String, String> singleItem = null;

		// Default search result
		singleItem = new HashMap<String, String>();
		singleItem.put("value", "empty");
		singleItem.put("label", "Keine Suchergebnisse.");
		resultList.add(singleItem);

		// What are we looking for?
		String searchType = request.getParameter("type");

		// What's the search term?
		String searchTerm = request.getParameter("term");

		// Are we providing empty search parameters?
		if (JsonParser.isAnyEmpty(new String[] { searchTerm }) || JsonParser.isAnyEmpty(new String[] { searchType })) {
			SurveyServlet2.sendJson(response, resultList);
			return;
		}

		// Search is case-insensitive.
		searchTerm = searchTerm.toLowerCase();

		// Build object for return of search results.
		List<Map<String, String>> addressList = new LinkedList<Map<String, String>>();

		Connection con = null;
		try {
			Class.forName("org.postgresql.Driver");

			// Opens a new connection per request to a fixed database name, using the static JDBC
			// user and password.
			con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/MiLPOI", jdbcUser, jdbcPassword);
			PreparedStatement preparedStatement = null;

			// Type of query depends on type of search parameter.
			if (searchType.equals("gemeinden")) {
				// As in the other lookup, each whitespace-separated token adds one AND-joined LIKE
				// clause, so all tokens must occur in the municipality name.
				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder("select * from gemeinden g where");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						sql.append(" and");
					}
					sql.append(" (lower(g.gemeinde) like ?) ");
				}
				sql.append(" order by g.gemeinde;");

				preparedStatement = con.prepareStatement(sql.toString());

				int counter = 1;
				for (String string : searchTerms) {
					String parameter = "%" + string + "%";
					preparedStatement.setString(counter++, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", ergebnisSet.getString(2).trim());
						addressList.add(singleItem);
					}
				}

			} else if (searchType.equals("strassen")) {
				int gkz = 0;

				try {
					gkz = Integer.parseInt(request.getParameter("gkz"));
				} catch (Exception e) {
					SurveyServlet2.sendJson(response, resultList);
					return;
				}

				preparedStatement = con.prepareStatement(
						"select idstn, stn, ort, ot from strassen where gkz = ? and lower(stn) like ? order by stn;");
				preparedStatement.setInt(1, gkz);
				String parameter = "%" + searchTerm.trim() + "%";
				preparedStatement.setString(2, parameter);

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					// streetNames holds names already emitted. Only the second and later rows with
					// the same name get the suffix, and only when both place and district are
					// non-empty. Example: two rows 'Main St' in A/X and B/Y give 'Main St' and
					// 'Main St (B Y)'.
					Set<String> streetNames = new HashSet<String>();
					while (ergebnisSet.next()) {
						String streetName = ergebnisSet.getString(2).trim();
						String ort = "";
						// If a street name is returned more than once we add
						// Ortsteil to it
						if (streetNames.contains(streetName)) {
							String ortsName = ergebnisSet.getString(3).trim();
							String ortsTeil = ergebnisSet.getString(4).trim();

							if (!(JsonParser.isAnyEmpty(new String[] { ortsName }) || JsonParser.isAnyEmpty(new String[] { ortsTeil }))) {
								ort = String.format(" (%s %s)", ortsName, ortsTeil);
							}
						}
						streetNames.add(streetName);
						streetName = String.format("%s%s", streetName, ort);
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", streetName);
						addressList.add(singleItem);
					}
				}

			} else if (searchType.equals("poi")) {

				// This variant has no municipality filter, so the token patterns are bound from
				// index 1. Each token is matched against the name joined with the district.
				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder(
						"select id, trim(name), trim(plz), trim(ort), trim(str_hnr) from pois p where");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						sql.append("and ");
					}
					sql.append("(lower(concat(trim(name), trim(ot))) like ?)");
				}
				sql.append(" order by p.name;");

				preparedStatement = con.prepareStatement(sql.toString());

				for (int i = 0; i < searchTerms.length; i++) {
					String parameter = "%" + searchTerms[i].trim() + "%";
					preparedStatement.setString(i + 1, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						String poiName = ergebnisSet.getString(2);
						String poiPlz = ergebnisSet.getString(3);
						String poiOrt = ergebnisSet.getString(4);
						String poiHnr = ergebnisSet.getString(5);

						// Example: name 'Museum', street 'Main St 1', postal code '12345' and town
						// 'Town' give the label 'Museum, Main St 1 (12345 Town)'. The parentheses
						// are left out when both postal code and town are empty.
						if (!JsonParser.isAnyEmpty(new String[] { poiHnr })) {
							poiName = poiName.concat(", " + poiHnr);
						}

						String poiAdress = "";

						if (!JsonParser.isAnyEmpty(new String[] { poiPlz })) {
							poiAdress = poiPlz;
						}

						if (!JsonParser.isAnyEmpty(new String[] { poiOrt })) {
							String spacer = poiAdress.isEmpty() ? "" : " ";
							poiAdress = poiAdress.concat(spacer + poiOrt);
						}

						if (!poiAdress.isEmpty()) {
							poiName = String.format("%s (%s)", poiName, poiAdress);
						}

						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", poiName);
						addressList.add(singleItem);
					}
				}

			} else if (searchType.equals("haltestellen")) {
				// Stops are matched token by token like municipalities, with one AND-joined LIKE
				// clause per token on the haltestelle column.
				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder("select * from haltestellen h where");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						sql.append(" and");
					}
					sql.append(" (lower(h.haltestelle) like ?) ");
				}
				sql.append(" order by h.haltestelle;");

				preparedStatement = con.prepareStatement(sql.toString());

				int counter = 1;
				for (String string : searchTerms) {
					String parameter = "%" + string + "%";
					preparedStatement.setString(counter++, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						singleItem.put("label", ergebnisSet.getString(2).trim());
						addressList.add(singleItem);
					}
				}
			} else if (searchType.equals("gemeinden_de_fr_be")) {

				// land must be an integer. A missing or malformed value throws
				// NumberFormatException, and the outer catch turns that into the placeholder
				// reply.
				int land = Integer.parseInt(request.getParameter("land"));

				String[] searchTerms = searchTerm.split("\\s");
				StringBuilder sql = new StringBuilder(
						"select * from gemeinden_de_fr_be g where land = ? and");
				for (int i = 0; i < searchTerms.length; i++) {
					if (i > 0) {
						sql.append(" and");
					}
					sql.append(" (lower(g.gemeinde) like ?) ");
				}
				sql.append(" order by g.gemeinde;");

				// Parameter 1 is the land, so the name patterns start at index 2.
				preparedStatement = con.prepareStatement(sql.toString());

				preparedStatement.setInt(1, land);
				int counter = 2;
				for (String string : searchTerms) {
					String parameter = "%" + string + "%";
					preparedStatement.setString(counter++, parameter);
				}

				ResultSet ergebnisSet = preparedStatement.executeQuery();
				if (ergebnisSet != null) {
					while (ergebnisSet.next()) {
						singleItem = new HashMap<String, String>();
						singleItem.put("value", ergebnisSet.getString(1));
						// This table puts the display name in column 3, not column 2 as the other
						// tables do.
						singleItem.put("label", ergebnisSet.getString(3).trim());
						addressList.add(singleItem);
					}
				}
			}

			// On success the connection and statement are closed here; the finally block closes
			// the connection on every other path.
			if (preparedStatement != null) {
				preparedStatement.close();
			}

			if (con != null) {
				con.close();
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			SurveyServlet2.sendJson(response, resultList);
			return;
		} finally {
			closeConnection(con);
		}

		if (addressList.isEmpty()) {
			SurveyServlet2.sendJson(response, resultList);
		} else {
			SurveyServlet2.sendJson(response, addressList);
		}
	}

	/**
	 * Retrieves the main project.
	 */
	public final Interpreter getErrorHandler() {
		// Returns the JsonPage or HtmlView chosen in the constructor. Request handlers use it to
		// write error headers.
		return this.catiErrorHandler;
	}

	public final String getMediaRoot() {
		return this.mediaRoot;
	}

	public final String getBackupPath() {
		return this.backupPath;
	}

	public final String getDocPath() {
		return this.docPath;
	}

	public final String getBasePath() {
		return this.basePath;
	}

	public final String getSurveyPath() {
		return this.surveyPath;
	}

	public final String getSupportEmail() {
		return this.activeCase;
	}

	public final String getModelPath() {
		return this.modelPath;
	}

	public final String getDocumentRoot() {
		return this.documentRoot;
	}

	/**
	 * Resource access over the archive folder (archivePath), null if no archive folder is configured.
	 */
	public final RessourceAccess getArchive() {
		if (this.archivePath == null)
			return null;
		return this.archiveResources;
	}

	public final SurveyServlet2 getResponseHelper() {
		return this.actions;
	}

	/**
	 * The name of the companyName.
	 */
	public final String getLicensee() {
		return this.companyName;
	}

	/**
	 * Returns startedAt, which activateLicense sets to the licensed lfd only in local or client
	 * builds. Otherwise it stays 0.
	 */
	public final long getLfdRange() {
		return this.startedAt;
	}

	/**
	 * Expiry date of the license as text.
	 */
	public final String getExpiryDateText() {
		// Turns the remaining milliseconds stored in lastAccess into a date string through
		// formatExpiry.
		return formatExpiry(this.lastAccess);
	}

	public static String formatExpiry(long remainingMs) {
		// Long.MAX_VALUE is checked first, because adding it to the current time would overflow.
		if (remainingMs == Long.MAX_VALUE) {
			return "unlimited";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

		// Adds the remaining time to the current time and prints day.month.year. Example:
		// 86,400,000 ms, one day, prints tomorrow's date.
		return sdf.format(new Date(new Date().getTime() + remainingMs));
	}

	/**
	 * Remaining time in ms.
	 */
	public final long getRemainingMs() {
		return this.lastAccess;
	}

	public static Part getFirstUpload(HttpServletRequest req) {
		// Returns the part named file-0, or null when the request has none.
		List<Part> uploads = getUploads(req);

		if (uploads.isEmpty())
			return null;
		return uploads.get(0);
	}

	/**
	 * Collects the uploaded parts named file-0, file-1, ... until one is missing.
	 */
	public static List<Part> getUploads(HttpServletRequest req) {
		int i = 0;
		List<Part> ret = new LinkedList<Part>();

		if (req == null)
			return ret;

		try {
			Part p = null;
			// The loop stops at the first missing index. Example: parts file-0, file-1 and file-3
			// yield only the first two.
			do {
				p = req.getPart("file-" + i);
				if (p != null)
					ret.add(p);
				i++;
			} while (p != null);

		} catch (IOException e) {
			// After an IOException or ServletException, the parts found so far are returned.
			e.printStackTrace();
		} catch (ServletException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Checks whether the request has multipart/form-data content. Never throws.
	 * 
	 * @param req
	 * @return boolean
	 */
	public static boolean isMultipart(HttpServletRequest req) {
		if (req == null)
			return false;
		String ct = req.getContentType();
		// If contentType == null -> neither multipart/form-data nor
		// application/x-www-form-urlencoded -> no multipart of course
		if (ct != null && ct.toLowerCase().contains("multipart/form-data")) { //$NON-NLS-1$
			return true;
		}
		return false;
	}

	public final boolean isLicenseChecked() {
		return this.fullVersion;
	}

	public final void markLicenseChecked(boolean result) {
		this.fullVersion = true;
	}

	private boolean hasLicenseFile() {
		// True only when adbApp was configured and the file exists. This gates the Android manager
		// menu entry and the Android block of the upload page.
		if (adbFile == null)
			return false;
		return adbFile.exists();
	}

	/**
	 * Whether the table compiler named by gtcApp in qonline.cfg is there.
	 */
	private boolean isGtcConnected() {
		// Null when gtcApp is missing from qonline.cfg, which makes the result false.
		if (gtcApp == null)
			return false;
		return gtcApp.exists();
	}

	private boolean isAccessReady() {
		return this.ressourceAccess.isReady();
	}

	public final File getAdbFile() {
		return this.adbFile;
	}

	/**
	 * Tries to register the license at the license server, else checks the
	 * offline setup.
	 *
	 * @param key - license key
	 * @param importing - suppresses most console output
	 */
	public final synchronized boolean activateLicense(String key, boolean importing) {

		// Outside the demo build the license is not checked: a fixed licensee and unlimited time
		// are stored, and true is returned at once.
		if (!BuildConfig.isLicenseDemo()) {
			// Full version
			this.companyName = "Acme Survey Systems";
			this.lastAccess = Long.MAX_VALUE;
			return true;
		}

		boolean inited = false;
		// timeRemaining follows the server's convention: negative for a connection error, zero for
		// an unknown or expired license, positive for the remaining milliseconds.
		long timeRemaining = 0L;
		String msg = null;
		String company = null;
		long lfd = 0;
		boolean hardcoded = false;

		// Without an explicit key, a stored license file supplies one if present. An explicit key
		// marks the call as hardcoded, which later skips the offline fallback.
		if (key == null) {
			System.out.print("| searching for license file... ");
			if (this.ressourceAccess.licenseFileExists()) {
				System.out.println("found!");
				key = this.ressourceAccess.readLicenseKey();
			} else {
				System.out.println("not found!");
			}
		} else {
			hardcoded = true;
			System.out.println("| using license key... " + key);
		}

		if (key != null) {
			if (!importing) {
				System.out.println("| trying to register at license server... ");
			}
			// negative on connection error
			LicenseInformation checker = LicenseInformation.query(getProxy(), key, importing);
			timeRemaining = checker.timeRemaining;
			company = checker.company;
			lfd = checker.lfd;

			msg = "success!";
			// Only a positive answer counts as registered, and then the resource access is told
			// via onLicenseRegistered.
			if (timeRemaining < 0) {
				msg = "connection error!";
			} else if (timeRemaining == 0) {
				msg = "| license unknown or expired.";
			} else {
				inited = true;
				this.ressourceAccess.onLicenseRegistered();
			}

			if (!importing)
				System.out.println(msg);
		}

		boolean checkOffline = false;
		if (!inited) {
			// An explicitly supplied key that fails online registration returns false without
			// touching the stored license state.
			if (hardcoded) {
				return false;
			}

			// expired, offline or n/a.
			System.out.println("retrieving license information...");

			LicenseInformation persistedInfo;
			// checkOffline becomes true when the persisted license information carries the same
			// key as the separately stored key. In that case the offline copy is not read.
			if ((persistedInfo = this.ressourceAccess.readLicenseInformation()) != null) {
				String storedKey = this.ressourceAccess.readStoredKey();
				if (!JsonParser.isAnyEmpty(new String[] { storedKey }) && storedKey.equals(persistedInfo.key)) {
					checkOffline = true;
					System.out.println("|");
				}
			}

			LicenseInformation offlineInfo = null;
			if (!checkOffline) {
				offlineInfo = LicenseInformation.readOffline();
			}

			// Without a key match, the persisted information is trusted only when it equals the
			// offline copy. If either is missing or they differ, the setup is reported invalid and
			// the method returns false further down.
			if (checkOffline == false && (offlineInfo == null || persistedInfo == null || !offlineInfo.equals(persistedInfo))) {
				System.out.println("| invalid offline setup.");
			} else {
				company = persistedInfo.company;
				lfd = persistedInfo.lfd;
				key = persistedInfo.key;
				System.out.println("| valid offline setup.");
				System.out.println("| checking remaining license time.");
				// The server is asked quietly with the persisted key. A positive answer also
				// refreshes the company name.
				LicenseInformation checker = LicenseInformation.query(getProxy(), key, true);
				timeRemaining = checker.timeRemaining;

				if (timeRemaining > 0) {
					company = checker.company;
				}

				// On a connection error the remaining time is computed from the persisted
				// expiration date. A value above the stored remaining time means the clock went
				// back, and a negative value means expired; both set it to 0. Example: 10 days
				// stored but 12 days computed gives 0.
				if (timeRemaining < 0) {
					System.out.println("|");
					timeRemaining = persistedInfo.expirationDate.getTime() - new Date().getTime();

					if (timeRemaining > persistedInfo.timeRemaining || timeRemaining < 0) {
						if (timeRemaining > persistedInfo.timeRemaining) {
							System.out.println("| ERROR clock violation detected.");
							System.out.println("| ERROR license deactivated.");
						}
						timeRemaining = 0;
					}
				}
			}
		}

		// From here on, getRemainingMs and the menu's expiry text report this value.
		this.lastAccess = timeRemaining;

		if (this.lastAccess == 0) {
			System.out.println("| license unknown or expired.");
			System.out.println("> starting demo mode.");
			return false;
		}

		boolean activated = false;
		if (timeRemaining > 0) {
			System.out.println("| remaining license time: " + timeRemaining + "ms");
			if (!importing)
				System.out.print("| activating installation... ");

			boolean activation = true;
			// When the license answer carries no lfd, the persisted and then the offline
			// information are asked for one. Finding neither fails the activation.
			if (lfd == 0) {
				LicenseInformation v = null;
				if ((v = this.ressourceAccess.readLicenseInformation()) == null)
					v = LicenseInformation.readOffline();
				if (v == null)
					activation = false;
				else
					lfd = v.lfd;
			}

			LicenseInformation mlaData = new LicenseInformation(key, timeRemaining);
			mlaData.company = company;
			mlaData.lfd = lfd;
			// Online registration through activate is skipped on the offline path. The
			// non-short-circuit & below still writes the license information even when activation
			// already failed.
			if (checkOffline == false) {
				activation &= mlaData.activate();
			}
			activated = activation & this.ressourceAccess.writeLicenseInformation(mlaData);
		}

		if (!activated) {
			if (!importing) {
				System.out.println("an error occured!");
				System.out.println("> starting demo mode.");
			}
			return false;
		}

		if (!importing) {
			System.out.println("success!");
		}

		// A company name from the server or from persisted data becomes the licensee that
		// startCompany needs.
		if (company != null) {
			if (!importing) {
				System.out.println("| licensed for " + company);
			}
			this.companyName = company;
		}

		if (BuildConfig.isLocalOrClient()) {
			System.out.println("| lfd range at " + lfd);
			// Setup lower limit.
			this.startedAt = lfd;
		}

		if (!importing) {
			System.out.println("> starting full version.");
		}

		// The key is stored only after full success.
		this.caseNumber = key;

		return true;
	}

	public final synchronized String getLicenseKey() {
		return this.caseNumber;
	}

	private synchronized HtmlSurveyPage buildPageFromResponse(final HttpServletRequest request,
			final HttpServletResponse response, final String id, final String varSettings,
			final String sizeString, final String tieList, final String languageCode,
			final String stopPage, final String[] traceList, final String query) throws IOException {

		// Arguments are passed through in order together with the response writer, so an overload
		// message goes straight to the client. Synchronizing on the handler makes page creation
		// run one request at a time across all sessions.
		return this.buildPageChecked(request, response.getWriter(), id, varSettings, sizeString, tieList,
				languageCode, stopPage, traceList, query);
	}

	private synchronized HtmlSurveyPage buildPageChecked(final HttpServletRequest request, final PrintWriter out,
			final String id, final String varSettings, final String sizeString, final String tieList,
			final String languageCode, final String stopPage, final String[] traceList,
			final String query) {
		
		// Checks heap use before building a page. When usage stays at or above maxMemoryLoad, it
		// writes an overload page and returns null instead of a page.
		int criticalLevel = this.maxMemoryLoad;

		Runtime runtime = null;
		long totalMemory;
		long freeMemory;
		long maxMemory;
		long usedMemory;
		long freedMb;

		int usage;

		boolean isExceed = false;

		runtime = Runtime.getRuntime();

		maxMemory = runtime.maxMemory();
		totalMemory = runtime.totalMemory();
		freeMemory = runtime.freeMemory();

		// Used bytes are the allocated heap minus its free part. Heap not yet allocated up to
		// maxMemory does not count.
		usedMemory = totalMemory - freeMemory;
		// Usage is a percentage of the maximum heap. Example: 600 MB used of 1000 MB max gives 60.
		// It is compared against maxMemoryLoad, the refusal threshold in percent.
		usage = (int) (usedMemory * 100 / maxMemory);

		if (usage >= criticalLevel) {
			long mb;
			long now = new Date().getTime();

			// Run the GC at most every three minutes.
			if (this.lastUpdate == 0 || now - this.lastUpdate > 180000) {
				mb = usedMemory;
				this.lastUpdate = now;
				runtime.gc();
				maxMemory = runtime.maxMemory();
				totalMemory = runtime.totalMemory();
				freeMemory = runtime.freeMemory();

				usedMemory = totalMemory - freeMemory;
				usage = (int) (usedMemory * 100 / maxMemory);
				// freedMb is the used memory before minus after, in MiB. Example: 700 MB before
				// and 500 MB after logs 'GC freed 200MB.'.
				freedMb = (mb - usedMemory) / 1048576;
				this.ressourceAccess.log("GC freed " + freedMb + "MB.");
			}

			// Within three minutes of the last collection no GC runs, so such a request is refused
			// on the first reading alone.
			if (usage >= criticalLevel) {
				isExceed = true;
			}
		}

		if (isExceed) {
			LineFile file;

			// The logged URL includes the query string when there is one, so the refused start
			// link can be traced.
			StringBuffer requestUrl = request.getRequestURL();
			String queryString = request.getQueryString();
			this.ressourceAccess.log("Interview refused due to memory consumption. ["
					+ (queryString == null ? requestUrl.toString()
							: requestUrl.append('?').append(queryString).toString())
					+ "]");

			// The overload page is looked up under the first pass-through argument, which callers
			// fill with the survey name. If that fails the global copy is tried, and then a
			// built-in message.
			if ((file = this.ressourceAccess.loadFile(id, "memoverload.html")) != null) {
				file.writeTo(out);
			} else {
				if ((file = this.ressourceAccess.loadFile(null, "memoverload.html")) != null) {
					file.writeTo(out);
				} else {
					this.printMessage(
							Ressources.createElement(DOM_ELEMENT.DIV,
									"Currently, there is an unexpectedly high load on the questionnaire server."
											+ "<br>" + "Please try again in a few minutes.",
									CSS_CLASS.ERROR_MSG),
							out, PAGE.ADMINTEMPL, MSG_TYPE.INFO);
				}
			}
			return null;
		}

		// The page is built registered (multiMode true) and not read-only. It is registered under
		// the session id that callers pass as the seventh argument.
		return this.buildPage(request.getServerName(), id, varSettings, sizeString, tieList, languageCode,
				stopPage, traceList, query, false, true);
	}

	private HtmlSurveyPage buildPage(final String context, final String fileUrl, final String sizeString,
			final String language, final String tieList, final String queryString, final String studyAlias,
			final String[] question, final String caseNumber,
			final boolean updateParadata, final boolean multiMode) {

		HtmlSurveyPage n = null;
		// Creates an HtmlSurveyPage with the arguments in the given order. updateParadata goes to
		// setReadOnly.
		n = new HtmlSurveyPage(this, context, fileUrl, sizeString, language, tieList, queryString, studyAlias,
				question, caseNumber);

		n.setReadOnly(updateParadata);
		// Only registered pages can be found by registry lookups and are pruned by stopTimeouts.
		// servePdf and loadInterview build unregistered ones.
		if (multiMode) {
			this.caseManager.addView(n, studyAlias);
		}

		return n;
	}

	private static CaseCookie readCaseCookie(HttpServletRequest req) {
		Cookie[] cs;
		// Returns null when the request has no cookies, or when none has the case cookie name.
		// Otherwise it returns the first match decoded by CaseCookie.fromCookie.
		if ((cs = req.getCookies()) == null)
			return null;
		for (Cookie c : cs) {
			if (c.getName().equals("GESSQ_CASE_COOKIE")) {
				return CaseCookie.fromCookie(c);
			}
		}
		return null;
	}

	public final ViewRegistry getSessionTracker() {
		return this.caseManager;
	}

	public final boolean buildVarInc(String fileId, VarIncSettings exportSettings) {
		boolean ok;
		LineFile lf = null;

		// The export is prepared before the language settings are built from a page created only
		// for this purpose.
		this.ressourceAccess.prepareExport(fileId, exportSettings);

		// Generate dummy-page object to access the populated file.
		HtmlSurveyPage q;
		// The page is built through createDummyInterview with null defines and whitelist. An empty
		// result returns false without saving anything.
		if ((lf = (q = createDummyInterview(fileId, (String[]) null, (String) null)).buildLanguageSettings(exportSettings)).getLineCount() == 0)
			return false;

		// With isDeleteHTML set, every line is rewritten through ComputeParser.htmlToText before
		// saving.
		if (exportSettings.isDeleteHTML()) {
			String[] lines = lf.getLines();
			lf = new LineFile();
			for (String s : lines) {
				lf.addLine(ComputeParser.htmlToText(s));
			}
		}

		// Saved with the questionnaire's own encoding, so the export matches the script's
		// character set.
		ok = this.ressourceAccess.saveExport(lf, fileId, q.getQuestionnaire().getEncoding());
		return ok;
	}

	public static void sendAttachment(final HttpServletResponse res, final File file, final String name) throws IOException {
		// The name goes into the header unquoted, so the client sees it as given.
		String attachment = String.format("attachment; filename=%s", name);
		// The length header is set from File.length before reading, so a file that changes while
		// being sent no longer matches it.
		res.setHeader("Content-Length", String.valueOf(file.length()));
		res.setContentType("application/octet-stream");
		res.setHeader("Content-Disposition", attachment);

		OutputStream out = null;
		FileInputStream fis = null;
		byte[] buffer = new byte[4096];
		int bytesRead = -1;

		try {
			out = res.getOutputStream();
			fis = new FileInputStream(file);

			// Copies in 4096-byte blocks until read reports end of stream.
			while ((bytesRead = fis.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}

			out.flush();
			fis.close();
		} catch (Throwable thrown) {
			// Any failure is rethrown unchanged through sneakyThrow, so callers see the original
			// exception type, including an IOException.
			throw sneakyThrow(thrown);
		}
	}

	private static void sendPdf(final HttpServletResponse res, final File file) throws IOException {

		// Same streaming as sendAttachment, but as application/pdf without a Content-Disposition
		// header, so the browser may show it inline. The length is cast to int.
		res.setContentLength((int) file.length());
		res.setContentType("application/pdf");

		OutputStream out = null;
		FileInputStream fis = null;
		byte[] buffer = new byte[4096];
		int bytesRead = -1;

		try {
			out = res.getOutputStream();
			fis = new FileInputStream(file);

			while ((bytesRead = fis.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}

			out.flush();
			fis.close();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}


	/** 
	  * Uploads a file for this survey/case
	  */
	private void uploadFile (HttpServletRequest request, HttpServletResponse response)
	{
	    // Every failure answers with the text false, and success answers with the result of
	    // saveUpload.
	    if (!isMultipart(request))
	    	{
	    	SurveyServlet2.sendText(response,Boolean.FALSE);
	    	return;
	    	}
	    // get an item...
	    Part item;
		// Only the first part, file-0, is stored.
		if ((item=getFirstUpload(request))==null)
			{
			SurveyServlet2.sendText(response,Boolean.FALSE);
			return;
			}

	    String
	      survey=request.getParameter("survey"),
	      lfd=request.getParameter("lfd"),
	      caseId=request.getParameter("respid"),
	      field=request.getParameter("openq"),
	      filename= request.getParameter("filename");   // Get the file name of the uploaded file
	    
	    // survey, lfd, respid, openq and filename are all required. The upload itself is read from
	    // the part, not from filename.
	    if (JsonParser.isAnyEmpty(new String[]{survey}) ||
	       JsonParser.isAnyEmpty(new String[]{lfd}) ||
		   JsonParser.isAnyEmpty(new String[]{caseId}) ||
           JsonParser.isAnyEmpty(new String[]{field}) ||
           JsonParser.isAnyEmpty(new String[]{filename}))
	    	{
	    	SurveyServlet2.sendText(response,Boolean.FALSE);
	    	return;
	    	}
	    
        // The extension comes from the client's file name and is checked against the question's
        // list below.
        String extension=FileOps.getExtension(filename);
        // get the environment
	    HtmlSurveyPage page=loadSurveyView(request,response);
	    // search for open question field
	    ExportableItem of=null;
	    // loadSurveyView finds or restores the running interview for survey, respid and lfd. The
	    // named question must exist there and be an UploadQuestion.
	    if (page!=null)
	      of=page.getQuestionnaire().getQuestion(field);
	    // check data and open question
	    if ((of==null)||!(of instanceof UploadQuestion))
	    {
	    	SurveyServlet2.sendText(response,Boolean.FALSE);
	    	return;
	    }
	    else
	      {
		  // valid file extensions
	      List<String> fileList=((UploadQuestion)of).getAllowedExtensions();
	      // An empty allowed list accepts any extension. Otherwise the extension must equal an
	      // entry exactly, letter case included.
	      boolean validExtension=fileList.isEmpty();
	      for (String s : fileList)
	        {
		    // test extension
		    if (s.equals(extension))
		      validExtension=true;
	        } 
	      
	      // handle invalid extension
	      if (!validExtension)
	      {
	    	SurveyServlet2.sendText(response,Boolean.FALSE);
	    	return;
	      }
	    }
	    // store file
	    // generate valid local filename
	    String storedName=FileOps.buildFileName(MEDIA_TYPE.misc,caseId,lfd,field)+extension;

	    InputStream is = null;
	    try
	    {
	      is = item.getInputStream();
	    }
	    catch (IOException e)
	    {
	    }
	    
	    // saveUpload receives the question's maximum file size as the limit.
	    boolean done=ressourceAccess.saveUpload(is,survey,lfd,field,storedName,((UploadQuestion)of).getMaxFileSize());
        if (done)
          {
          ((UploadQuestion)of).setFileName(filename);
          }
	    SurveyServlet2.sendText(response,done);
	}

	/** Closes the case (clears it from global list) */
	public final void forgetCase (HtmlSurveyPage page) 
	  {
	  // Removing the view first means no later lookup finds this page.
	  this.caseManager.removeView(page);
	  String survey=page.getScriptName();
	  // if this was a cookie-based case, remove the cookie
	  SurveySettings set=ressourceAccess.getSurveySettings(survey);
	  // Only surveys using cookies need their stored cookies removed.
	  if (set!=null && set.getUsesCookies())
	  {
		  // drop all cookies for this case
		  CaseCookie cc=new CaseCookie(survey,page.getPageId(),Long.parseLong(page.getDataKey()));
		  
		  // remove caseCookie with this caseID and survey name
		  synchronized (this.caseCookies) {
		  // Iterates backwards, so removing by index does not skip the next element. Each stored
		  // cookie's timestamp is copied onto the candidate before equals, so the comparison sees
		  // equal timestamps.
		  for (int i=this.caseCookies.size()-1;i>=0;i--)
		  {
			  CaseCookie tmp=this.caseCookies.get(i);
			  cc.timestamp=tmp.timestamp;
			  if (tmp.equals(cc))
			  {
				  this.caseCookies.remove(i);
			  }
		  }
		  }
	  }
	  
	  }

	  /** Stops all cases that have been idle for too long. */
	  public final void stopTimeouts () 
	  {
	    ressourceAccess.log("Executing Timeout");
	    String status;

	    // stop all timed out view
	    LinkedList<HtmlSurveyPage> ll = this.caseManager.removeIdleViews(this.maxIdleSeconds);
	    status=String.format ("Timeout stopping %d cases",ll.size());
	    ressourceAccess.log(status);

	    // and now...stop all case instances
	    for (HtmlSurveyPage view : ll) 
	      {
	      // A failure on one case is logged with its script and data key, and the loop goes on
	      // with the others.
	      try
		    {
	    	  view.advance();
		      status=String.format ("Timeout [%s|%s]",view.getScriptName(),view.getDataKey());
		      ressourceAccess.log(status);
		    }
	      catch (Exception e)
		    {
	          status=String.format ("Timeout failed [%s|%s]",view.getScriptName(),view.getDataKey());
		      ressourceAccess.log(status);
		    }
	      }
	    ressourceAccess.log("Timeout finished");
	  }

	  /* --------------- Post Handler ------------------------*/

			private void handleStart (HttpServletRequest request,HttpServletResponse response,PrintWriter writer)
			{
				// Reached for changelang, case 25 in handleRequest. It runs handleSurveyAction
				// with the language-change flag set.
				handleSurveyAction(request, response, writer,true);
			}

	  /** Checks the lfd and returns the negated id used for a read-only instance of the case
	   * @return negated lfd, or null if it is invalid or already running read-only
	   */
	  private String reserveReadOnlyCase(String survey,String lfdString,List<String> messages)
	  {
		int lfd = -1;
		try
		{
			// A non-numeric lfd leaves -1 and is rejected like a negative one.
			lfd = Integer.parseInt(lfdString);
		}
		catch (Exception e)
		{}
		if (lfd<0)
		{
			messages.add("Invalid request: invalid lfd.");
			return null;
		}
		
		// The read-only id is the negated lfd as text. Example: 42 becomes "-42", while 0 stays
		// "0".
		lfdString=(-lfd)+"";
		// A view already registered under the negated id means a read-only copy of this case is
		// open, so a second one is refused.
		if (this.caseManager.findViewAndRename(survey, lfdString, "")!=null
	              )
		{
			messages.add("Read-Only instance of this case already running!");
			return null;
		}
		return lfdString;
	}
	  
	static private String baseCaseId(String lfdString)
	  {
		 // Decodes the key and keeps the part before the first hyphen. Example: a decoded "A-B-C"
		 // gives "A".
		 return StringCrypto.decode(lfdString, true).split("-",2)[0];
	  }

	static public String combineKeys(String baseKey,String extension)
	{
		// The reverse direction: the encoded key that baseCaseId can later reduce to the base key
		// again.
		return StringCrypto.encode(baseKey, extension);
	}	  
	
		/** Try to get a screen image for a case
		   */
		private void serveSurveyCapture(HttpServletRequest request,HttpServletResponse response) throws IOException
		{
			// Renders a read-only view of a case through captureUrl and sends the image as an
			// attachment.
			String survey=request.getParameter("survey");
			String lfd=request.getParameter("lfd");
			
			if (JsonParser.isAnyEmpty(new String[]{survey})||JsonParser.isAnyEmpty(new String[]{lfd}))
					{
						response.getWriter().write("Invalid request: Bad parameter survey, lfd or url.");
						return;
					}
			
			// check if Login data set
			String lc = request.getParameter("lcompany");
			String lu = request.getParameter("lname");
			String lp = request.getParameter("lpass");
			// Credentials are optional. Without them lfd is used as given. With valid ones lacking
			// exportdata the request stops; with exportdata, lfd is combined with the survey name
			// into an encoded key.
			LoginID login=authenticate(lc, lu, lp, request,this.ressourceAccess);
			if (login!=null)
				{
				// if we have login credentials: check if he can export data
				if (!login.hasRight(USERRIGHT.exportdata))
				{
					response.getWriter().write("Your login is missing permissions to do this.");
					return;
				}
				lfd=combineKeys(lfd, survey);
			}
			
			// The capture URL points back at this servlet with action=startreadonly. It is built
			// before baseCaseId reduces lfd to the plain case id.
			String url=String.format("%s?action=startreadonly&survey=%s&lfd=%s",request.getRequestURL().toString(),survey,lfd);
			// extract caseId from key
			lfd=baseCaseId(lfd);		

			List<String> messages=new LinkedList<String>();
			// The reservation only checks that no read-only copy is running. The startreadonly
			// request behind the URL makes its own reservation.
			String onetime=reserveReadOnlyCase(survey,lfd,messages);
			
			if (onetime==null)
			{
				for (String msg:messages)
					response.getWriter().write(msg);
				return;
			}
					
			
			File f=this.ressourceAccess.getCaptureFile(String.format("_cap-%s-%s", survey, lfd));
			File robot=new File(binPath+"/robot.log");
			// Captured with delay 100 and width 1280. If no capture file appears, robot.log under
			// binPath is sent when it exists, otherwise the download error file.
			f=ressourceAccess.captureUrl(url, f,100,1280);

			if (f!=null&&f.exists()) 
				{
				sendAttachment(response, f,f.getName());
				// The capture is deleted after sending.
				FileOps.deleteRecursively(f);
				}
			else if (robot.exists())
				sendAttachment(response, robot,robot.getName());
			else
				streamDownloadError(response);
		}
		
	/**
	   * Serves a PDF for a case
	   */
	private void servePdf(HttpServletRequest request,HttpServletResponse response) throws IOException
	{
		String survey=request.getParameter("survey");
		String lfd=request.getParameter("lfd");
		if (JsonParser.isAnyEmpty(new String[]{survey})||JsonParser.isAnyEmpty(new String[]{lfd}))
				{
					response.getWriter().write("Invalid request: Bad parameter survey or lfd.");
					return;
				}
		else
			lfd=baseCaseId(lfd);

		String ua=SurveyServlet.getUserAgent(request);
		String ip=SurveyServlet.getClientAddress(request);
		String session=request.getSession().getId();

		RequestParams params=new RequestParams(request);
		ReplaceMap tokens=new ReplaceMap(params);

		HtmlSurveyPage view;
		
		// try to find existing case
		if ((view=this.caseManager.findViewAndRename(survey,lfd,null))==null)
		{
			// try starting cat	
			SurveyInfo info=ressourceAccess.getCase(survey, lfd);
			if (info==null)
			{
				response.getWriter().write("Case not existing or in use.");
				return;
			}

			// check for defined
			String defined[]=null;
		    
		    // Stored defines are tokenized and passed as plain texts to the new page.
		    Token[] defines=Token.tokenize(info.getDefines());
		    defined=new String[defines.length];
		    for (int i=0;i<defines.length;i++)
		    		defined[i]=defines[i].getText();

		    view=buildPage(request.getServerName(),survey,info.getRespId(),lfd,ua,ip,session,defined,info.getWhitelist(),false,false);
			try
			{
				// Restoring, update and evaluate must all succeed before the PDF is made. Any
				// exception writes the survey's print-PDF message as an error header instead.
				view.restoreStateWithFlag(info, tokens,true);
				view.getQuestionnaire().update();
				view.getQuestionnaire().evaluate();
			}
			// abort on error
			catch (Exception e) 
			{
				SurveyScript svy=view.getQuestionnaire(); 
				this.catiErrorHandler.writeHeader(response.getWriter(),svy,svy.getPrintPdfMsg().toString()); 
				return;
			}
		}

		SurveyScript script=view.getQuestionnaire();

		File f;
		
		// A returned, existing file is sent and then deleted. Otherwise the failure is logged and
		// the print-PDF message written.
		if ((f=script.saveDataFile())!=null&&f.exists())
			{
			sendAttachment(response,f,f.getName());
			f.delete();
			}
		else
			{
			ressourceAccess.logError(script, "Couldn't create PDF");
			this.catiErrorHandler.writeHeader(response.getWriter(),script,script.getPrintPdfMsg().toString());
			return;
			}
	
	}

		/**
	 * Serves a snapshot from a rendered page
	 */
	private void serveUrlCapture(HttpServletRequest request,HttpServletResponse response, String survey) throws IOException
	{
		String url=request.getParameter("url");
		if (JsonParser.isAnyEmpty(new String[]{url})||JsonParser.isAnyEmpty(new String[]{survey}))
				{
					response.getWriter().write("Invalid request: Missing url or survey parameter.");
					return;
				}
		String delayS=request.getParameter("delay");
		String widthS=request.getParameter("width");
		// delay and width default to 100 and 1024. Both are parsed in one try: a bad delay leaves
		// both defaults, and a bad width keeps the parsed delay.
		int delay=100;
		int width=1024;
		try
		{
			delay=Integer.parseInt(delayS);
			width=Integer.parseInt(widthS);
		}
		catch (Exception e)
		{}
		// The capture file is named after the survey only.
		File f=ressourceAccess.getCaptureFile(String.format("_cap-%s", survey));
		// robot.log is the fallback reply when capturing produced no file.
		File robot=new File(binPath+"/robot.log");
		f=ressourceAccess.captureUrl(url, f,delay,width);
			if (f!=null&&f.exists()) 
				{
				sendAttachment(response, f,f.getName());
				FileOps.deleteRecursively(f);
				}
			else if (robot.exists())
				sendAttachment(response, robot,robot.getName());
			else
				streamDownloadError(response);
	}

		/**
	 * Serves the print page for a survey
	 */
	private void servePrintPage(HttpServletRequest request,HttpServletResponse response, String survey) throws IOException
	{

		String append;
		
		// append defaults to empty and always gets a leading ampersand. Example: 'lang=en' becomes
		// '&lang=en', and an empty value becomes '&'.
		if ((append = request.getParameter("append")) == null) 
		{
			append = "";
		}
		if (!append.startsWith("&")) 
		{
			append = "&" + append;
		}

		// Lade Grundseite
		LineFile page=this.ressourceAccess.loadFile(null, "gui/print.html");
		// Ersetze Platzhalter
		ReplacementEntry targetTag = new ReplacementEntry("$surveyname", new PlainText(null, survey));
		ReplacementEntry appendTag = new ReplacementEntry("$params", new PlainText(null, append));
		DataEntityList tag=new DataEntityList();
		tag.add(targetTag);
		tag.add(appendTag);
		// replaceTags fills $surveyname and $params in gui/print.html before the page is written.
		page=page.replaceTags(tag);
		
		page.writeTo(response.getWriter());
	}
	
		
	/* --------------------------- main serving ------------------------*/
	
	

	/**
	   * Data incoming from GUI
	   */
			private void handleSurveyStart (HttpServletRequest request,HttpServletResponse response,PrintWriter writer)
			{
			    // Decides how a start link becomes an interview. It validates survey and id and
			    // has the id assigned. Then it starts a fresh case, resumes a running view,
			    // reopens a cancelled case, or shows an error page through finishStart.
			    try
			    {
				  String survey=request.getParameter("survey");
			      SurveySettings settings = ressourceAccess.getSurveySettings(survey);

			      // The id is read from the request parameter named in the survey settings, so
			      // each survey can use its own parameter name in its links.
			      String lfd = request.getParameter(settings.getUrlParameter());
			      String userAgent = SurveyServlet.getUserAgent(request);
			      String clientIp = SurveyServlet.getClientAddress(request);
			      DatabaseAccess dataAccess = new DatabaseAccess();
			      RequestParams params=new RequestParams(request);
			      BuildConfig.isTestMode();

			      // replace all parameters of HttpRequestObject
			      ReplaceMap map=new ReplaceMap(params);
			      
			      // set "capi" define for HTML CAPI builds
			      if (BuildConfig.isHtmlCapi()) {
			    	  map.add("define","capi");
			      }
			      
			      String session = request.getSession().getId();


			      // An unknown survey gets an error header and no page.
			      if (!this.ressourceAccess.surveyExists(survey))
			      {
		        	this.catiErrorHandler.writeHeader(writer,null,"A survey with this name doesn't exists.");
			        return;
			      }
			      
			      boolean usecookies=settings.getUsesCookies();

			      
			      // check mode flag
			      IDMODE mode=null;
				  // A missing idmode, or one that names no IDMODE constant, leaves mode null,
				  // which is handled below as a broken link.
				  try
				  {
					  mode=IDMODE.valueOf(request.getParameter("idmode"));
				  }
				  catch (Exception ie){}
				  
				  
			  
			      // check for remap of fields in request
			      // if this causes errors --> ignore errors
			      try
			      {
			    	  // Lines of urlreplace.lst with exactly two tokens overwrite a request
			    	  // parameter in the map. Other lines are ignored, and any error is only
			    	  // printed.
			    	  LineFile lf=this.ressourceAccess.loadFile(survey, "urlreplace.lst");
			    	  
			    	  if (lf!=null)
			    	  {
			    		  lf.rewind();
			    		  
						  while (lf.hasNextLine()) 
				  	  	  {
			    			 CompoundToken ma=new CompoundToken(lf.nextLine(),null);
			    			 Token json[]=ma.getTokens();
				  	  		// we expect inireplacements to have variablename and value
				  	  		if (json.length==2)
				  	  		{
				  	  			// change tokens in map --> this templace will remain for the whole life-time of the case
				  	  			String key=json[0].getText();
				  	  			String replace=json[1].getText();
				  	  			map.put(key,replace);
				  	  		}
				  	 }
			    	  }
			      }
			      catch (Exception edb)
			      {
			    	  edb.printStackTrace();
			      }
			      
			      
			      // set demo flag when running in demo version
			      if (!fullVersion)
			      {
			        map.add("define","demoversion");
			      }
			      
			      // The default status covers the mode-null path below when the survey is active.
			      SURVEYSTARTRESULT status=SURVEYSTARTRESULT.brokenlink;

			      // survey has to be marked as live
			      if (!settings.getActive())
			    	  {
			    	  // An inactive survey forces mode null, so the start ends with status
			    	  // surveyclosed.
			    	  mode=null;
			    	  status=SURVEYSTARTRESULT.surveyclosed;
			    	  }

			      // if the attempt to start is broken then stop here
			      if (mode==null)
			      {
			        // Without an id, the error page is rendered for the id 'test'.
			        if (JsonParser.isAnyEmpty(new String[]{lfd}))
			          lfd="test";
			        finishStart(request,lfd,"0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,status);
			        return;
			      }
				  
			      // check the last run time stamp of the survey for demo licenses
			      if (BuildConfig.isLocalOrClient()&&BuildConfig.isLicenseDemo()&&fullVersion)
			      {
			        long lastSurveyRun = ressourceAccess.getLastRun(survey);
			        if (lastSurveyRun < this.startedAt || lastSurveyRun >= this.startedAt + 999999L)
			        {
			            this.ressourceAccess.setLastRun(survey, this.startedAt);
			        }
			      }
				  
			      // tread survey as testsurvey and find a fitting id
			      if (mode==IDMODE.t)
			      {
			    	String id;
			        map.add("define","testmode");
			        // Test mode without an id asks for a generated test id. With an id it
			        // continues through the regular checks below.
			        if (JsonParser.isAnyEmpty(new String[]{lfd}))
			        {
			        	// create test id
			        	if ((id=this.ressourceAccess.createTestId(survey))==null)
				        	finishStart(request,"test","0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.idinvalid);
			        	else
			        		finishStart(request,"test",id,survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.success);
			        	return;
			        }
			      }

			      // check for bad link
			      if (JsonParser.isAnyEmpty(new String[]{lfd}))
			      {
			          finishStart(request,"test","0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.brokenlink);
			    	  return;
			      }


			      // check for valid id
			      // letters,digits,underscore
			      Pattern p = Pattern.compile("^[\\w]*$");
			      Matcher m = p.matcher(lfd);
			      boolean js = m.matches();
			      if (!js)
			      {
			          finishStart(request,lfd,"0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.idinvalid);
			    	  return;
			      }
			      
			      // request id assignment
			      IdAssignment ia=new IdAssignment();
			      ia.id=lfd;
			      // idModeIndexes maps m to 1, s to 2 and t to 3. Modes m and t ask for type 2 and
			      // mode s for type 1, and assignId interprets these types.
			      switch (idModeIndexes()[mode.ordinal()])
			      {
			      case 1:
			      case 3: ia.type=2;
			      		  break;
			      case 2: ia.type=1;
			      		  break;
			      default: break;
 			      }
			      
			      // check and assign id for this 
			      resourcesForSettings(settings).assignId(survey, ia);
			      
			      // abort if id cannot be assigned
			      // this might be due to other error
			      if (!ia.assigned)
			      {
			          // State undef yields idinvalid, and any other unassigned state yields
			          // idclosed.
			          finishStart(request,lfd,"0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,ia.state==IDSTATE.undef?SURVEYSTARTRESULT.idinvalid:SURVEYSTARTRESULT.idclosed);
			    	  return;
			      }
			      
			      
			      ////////////////////////////////////////////////////////////////
			      // case: id is fresh
			      ////////////////////////////////////////////////////////////////
			      if (ia.state==IDSTATE.fresh)
			      {
			    	  // set a cookie if required
			    	  if (mode==IDMODE.s && usecookies)
			    	  {
			    		  CaseCookie cc=new CaseCookie(survey, lfd, ia.lfd);
			    		  this.caseCookies.add(cc);
			    		  response.addCookie(cc.toCookie());
			    	  }
			    	  
		    		  // A fresh id starts with the case number that assignId returned.
		    		  finishStart(request,lfd,ia.lfd+"",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.success);
		    		  return;
			      }

			      
			      ////////////////////////////////////////////////////////////////
			      // case: id exists allready
			      ////////////////////////////////////////////////////////////////
			      // we have to return an error if idmode is set to "t" (test) or "m" (multi)
			      if (mode==IDMODE.t || mode==IDMODE.m)
			      {
			          finishStart(request,lfd,"0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.idinvalid);
			    	  return;
			      }
			      
			      // ensure running case to be locked
			      if (ia.state==IDSTATE.active)
			      {
			    	  // try to find and rename views
			    	  LinkedList<HtmlSurveyPage> toBeRestored=this.caseManager.renameViews(survey,lfd,session);
				      if (!toBeRestored.isEmpty())
				      {
				    	  // when cookies are used, the case is only handed over to a known cookie
				    	  if (usecookies)
				    	  {
					    	  CaseCookie cc=readCaseCookie(request);
					    	  // The request must carry a case cookie that equals one in
					    	  // caseCookies. Otherwise the start is refused as in use.
					    	  if (cc==null || !this.caseCookies.contains(cc))
					          {
					              finishStart(request,lfd,"0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.inuse);
					    	  return;
					    	  }				    		  
				    	  }
				    	  // found something to restore --> restore it
				    	  toBeRestored.getFirst().renderCurrent(writer,dataAccess,params);
					      return;
				      }
			      }
			      else if (ia.state==IDSTATE.cancelled)
			      {
			    	  // this is a saved case which was cancelled earlier
			    	  // we have to start this and restore
			    	  // without checking the validity of cookies 
			    	  LinkedList<String> laststs=this.ressourceAccess.getFinishedRuns(survey, lfd);
			    	  if (!laststs.isEmpty())
			    	  {
			    		 String lastFinished=laststs.getFirst(); 
			    		 
			    		 if (usecookies)
			    		 {
			    			 CaseCookie cc=new CaseCookie(survey, lfd, Long.parseLong(lastFinished));
				    		 this.caseCookies.add(cc);
				    		 response.addCookie(cc.toCookie());
		    		 	 }
			    		 // reopen case to be active again
			    		 resourcesForSettings(settings).reopenCase(survey, lfd);
			    		 
				    	 // A null page means the overload page has already been written, so
				    	 // nothing else is sent.
				    	 HtmlSurveyPage newRun=buildPageChecked(request, writer, survey, lfd, lastFinished, userAgent, clientIp, session,getDefineList(map) , map.get("whitelist"));
					    	if (newRun!=null)
					    	{
							      // restore most recent run
								   newRun.restoreState(this.ressourceAccess.loadCase(survey, lfd, lastFinished, false,true),map);
								   loadDataFile(map, newRun);
								   newRun.getQuestionnaire().applyCaseSettings(map);
								   newRun.getQuestionnaire().update();
								   newRun.getQuestionnaire().evaluate();
							      // re-read screen and send to client
							      newRun.getQuestionnaire().resetScreens();
								   newRun.renderCurrent(writer,dataAccess,params);
							      return;
					    	}
					     return;
			    	  }
			      }
			      // give up: 
			      // anything that cannot be started over has to return breakened link
		          finishStart(request,lfd,"0",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.brokenlink);
			      
			    }
			    // anything that can be handled is already handled CATI side
			    catch (CatiRequestFailedException catiError)
				  {
					// The exception carries the script. Its message is shown as an error header
					// and saved into the script state.
					SurveyScript script=catiError.getScript();
					this.catiErrorHandler.writeHeader(writer,script,catiError.getMessage());
					script.saveState(catiError.getMessage());
				  }
			}

		/** Gets all defines from the request map 
		 * @return array of values of all defines
		 */
		private static String[] getDefineList(ReplaceMap map) 
		{
			// Returns every value stored under the key define, such as capi, demoversion or
			// testmode added during the start.
			return map.getLines("define").getLines();
		}

/** Reads potentially set datafile and overrides all decoded values
 */
public final void loadDataFile(ReplaceMap map,HtmlSurveyPage script) {
	// datafile names a file under presetDataPath. It is read only when it exists and its canonical
	// path lies inside that folder, so a name like ../x is ignored.
	String caseData=map.get("datafile");
	if (caseData!=null)
	{
		  // open data file
		  caseData=this.presetDataPath+"/"+caseData;
		  
		  // use datafile
		  File caseDataFile=new File(caseData);
		  if (caseDataFile.exists() && isInsideFolder(new File(this.presetDataPath+"/"),caseDataFile))
		  {
			  // read data file
			  Map<String,String> dataMap=new TreeMap<String,String>();
			  LineFile lf=new LineFile();
			  lf.load(caseData, null);
			  lf.rewind();
			  while (lf.hasNextLine())
			  {
				  String s=lf.nextLine();
				  // find delimiter
				  int pos=s.indexOf(' ');
				  if (pos>0)
				  {
					  dataMap.put(s.substring(0,pos),s.substring(pos+1));
				  }
			  }
			  
			  // All values are set in one call, overriding what the start produced.
			  script.getQuestionnaire().setVariableValues(dataMap);
		  }
	}
}

	/** Finish processing of startpage after obtaining id
	 */
	private void finishStart (HttpServletRequest request,
			String lfd, 
			String respid, 
			String survey,  
			String userAgent, 
			String clientIp,
			PrintWriter writer,
			ReplaceMap map,
			String session, DatabaseAccess dataAccess, RequestParams params,SURVEYSTARTRESULT status)
	{
		BuildConfig.isTestMode();
		
		// rewrite any "broken" status code
		if (survey==null)
			status=SURVEYSTARTRESULT.brokenlink;
		
		String whitelist=map.get("whitelist");
		
		
		// A null page means the memory check refused the start and has already written its page.
		HtmlSurveyPage newRun=buildPageChecked(request,writer,survey,lfd,respid,userAgent,clientIp,session,getDefineList(map),whitelist);
        if (newRun==null)
        	return;
		// get some data from files as if they were submitted by user
		loadDataFile(map,newRun);
		
		// handle unsuccessful start option
		if (status!=SURVEYSTARTRESULT.success)
		{
			// A failed start is rendered with the error flag, then the matching script message is
			// written as header. The case is forgotten afterwards so it leaves the registry.
			newRun.render(writer,map,dataAccess,params,true);
			
			SurveyScript script=newRun.getQuestionnaire();
			String errorMessage=script.getInvalidIdMsg().toString();
			
			// Case numbers come from surveyStartResultIndexes: 2 catiheadermissing, 3 idclosed, 5
			// inuse, 7 surveyclosed. brokenlink and idinvalid keep the invalid-id message.
			switch (surveyStartResultIndexes()[status.ordinal()])
			{
			case 2: errorMessage="Couldn't start cati interview due to missing header information.";
					break;
			case 3: errorMessage=script.getIdClosedMsg().toString();
					break;
			case 5: errorMessage=script.getCaseInUseMsg().toString();
					break;
			case 7: errorMessage=script.getSurveyClosedMsg().toString();
					break;
			default : break;
			}
			
		    this.catiErrorHandler.writeHeader(writer,script,errorMessage);
		    forgetCase(newRun);
			return;
		}
		
	  // write log entry for case start
	  logCaseStart(survey,respid,lfd);
		
	  // write HTML to browser
		newRun.render(writer,map,dataAccess,params,false);
	}

	/** Checks whether a file lies within the given folder */
	private static boolean isInsideFolder(File base, File file)
	{
		try
		{
			// Canonical paths resolve .. and symbolic links. A separator is added to the base
			// first, so /data/ab does not count as inside /data/a. Any IOException counts as
			// outside.
			String basePath=base.getCanonicalPath();
			String filePath=file.getCanonicalPath();
			if (!basePath.endsWith(File.separator))
				basePath+=File.separator;
			return filePath.startsWith(basePath);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** Parses a number, falling back to the default value */
	private static int parseIntOrDefault(String value, int defaultValue)
	{
		int result=defaultValue;
		try
		{
			// Integer.parseInt(null) also throws NumberFormatException, so a missing value returns
			// the default too.
			result=Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{}
		return result;
	}

  private static void sendNotFound(HttpServletResponse response) throws IOException {
    response.sendError(HttpServletResponse.SC_NOT_FOUND);
  }

  private void streamDownloadError(HttpServletResponse response) {
    // The error file is optional. When it is missing, the response is left empty.
    File f = new File(documentRoot + "/download.error");
    if (!f.exists()) {
      return;
    }
    
    try {
      sendAttachment(response, f, f.getName());
    } catch (IOException e) {
      ressourceAccess.log("Couldn't stream download error file.");
    }
  }

  private void importAdbDatafiles(HttpServletRequest request, PrintWriter out, String projectId) {
    // A survey that does not exist on this server cannot take the import.
    if (!ressourceAccess.surveyExists(projectId)) {
      showAdbManager(out, "There's no target project to import into.");
      return;
    }

    String type = request.getParameter("type");
    // Only the values Cancelled and Completed are accepted, and Completed selects complete
    // datasets.
    if (type == null || (!type.equals("Cancelled") && !type.equals("Completed"))) {
      showAdbManager(out, "ERROR admin_androidadbimport()");
      return;
    }
    
    boolean isCompleteDataset = type.equals("Completed");
    int[] cImports = new int[] { 0, 0 };

    // An exception leaves both counts 0. The message shows the first count over the sum of both,
    // e.g. {3,1} prints '3/4 Completed ...'.
    try {
      cImports = AdbClient.open(adbFile).importData(this, projectId, isCompleteDataset, ressourceAccess);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String msg = String.format("%d/%d %s %s%s",//
        cImports[0], cImports[0] + cImports[1], type,//
        "datafiles imported successfully.", "");
    showAdbManager(out, msg);
  }

  private void removeSurvey(PrintWriter out, String projectId) {
    boolean removed = false;

    try {
      // Any exception counts as not removed.
      removed = AdbClient.open(adbFile).removeSurvey(projectId);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String msg = removed ? "Survey was removed." : "Couldn't remove survey.";
    showAdbManager(out, msg);
  }

  public final HtmlSurveyPage createDummyInterview(String projectId, String[] defines, String whitelist) {
    // Builds an unregistered HtmlSurveyPage with fixed arguments, used to read the questionnaire
    // structure and messages without a real case.
    return new HtmlSurveyPage(this, "", projectId, "9999", "99990001", "", "", "dummy", null, null);
  }

  // Loads a stored case into a new survey page; on failure a message is added to errMsg and null is returned.
  public final HtmlSurveyPage loadInterview(HttpServletRequest request, String projectId, String caseId, List<String> errMsg) {
    String userAgent = SurveyServlet.getUserAgent(request);
    String requestUri = SurveyServlet.getClientAddress(request);
    String sessionId = request.getSession().getId();

    HtmlSurveyPage surveyPage;
    ReplaceMap requestParams = new ReplaceMap(new RequestParams(request));
    // Both the registry lookup and the stored case are needed for the check below.
    surveyPage = caseManager.findViewAndRename(projectId, caseId, null);

    SurveyInfo si = ressourceAccess.getCase(projectId, caseId);

    // A case already open in the registry counts as in use and is refused, as is one without
    // stored information.
    if (surveyPage != null || si == null) {
      errMsg.add("Case not existing or in use.");
      return null;
    }

    Token[] defines = Token.tokenize(si.getDefines());
    String[] defineNames = new String[defines.length];
    for (int i = 0; i < defines.length; i++) {
      defineNames[i] = defines[i].getText();
    }

    String serverName = request.getServerName();
    // The page is built unregistered and not read-only.
    surveyPage = buildPage(serverName, projectId, si.getRespId(), caseId, userAgent, requestUri, sessionId, defineNames, si.getWhitelist(), false, false);

    try {
      surveyPage.restoreStateWithFlag(si, requestParams, true);
    } catch (Exception e) {
      errMsg.add("Couldn't load case's datafile.");
      return null;
    }

    SurveyScript problem = surveyPage.getQuestionnaire();
    // The resume action runs before the start action, as in loadSurveyView and handleSurveyAction.
    problem.runResumeAction();
    problem.runStartAction();
    return surveyPage;
  }

  private void licenseAdb(HttpServletRequest request, PrintWriter out) {
    String key = "";
    String msg = "Please enter a valid license key.";
    // An empty or missing key only shows the prompt again.
    if ((key = request.getParameter("key")) != null && key.length() != 0) {
      boolean licensed = false;

      try {
        licensed = AdbClient.open(adbFile).license(key);
      } catch (Exception e) {
        e.printStackTrace();
      }
      msg = licensed ? "Acme Mobile Survey was successfully licensed." : "Sorry. Something went wrong.<br>Please check if you entered a valid license key and your tablet has a stable internet connection.";
    }
    showAdbManager(out, msg);
  }

  public final void showAdbManager(PrintWriter out, String msg) {
    LineFile page = ressourceAccess.loadFile(null,  "gui/adbmanager.html");
    AndroidDevice ad = new AndroidDevice();
    // A failed device query is shown as 'No device connected.'.
    try {
      ad = AdbClient.open(adbFile).getDevice();
    } catch (Exception e) {
      ad.noDevice = true;
    }
    ad.errMsg = ad.noDevice ? "No device connected." : "";

    // The page ends with a script call that hands the device JSON and the message to the browser.
    page.addLine("  <script type='text/javascript'>");
    page.addLine("    GUI.showAndroidDevice(" + JsonParser.toJson(ad) + ", \"" + msg + "\");");
    page.addLine("  </script>");
    page.writeTo(out);
  }

  private void archiveSurvey(HttpServletResponse response, LoginID loginId, String surveyId) throws IOException {
    List<String> errMsgs = new LinkedList<String>();
    // On failure the first error message, if any, is shown on the survey's edit page.
    boolean archived = ressourceAccess.archiveSurvey(surveyId, errMsgs);
    if (!archived) {
      String errMsg = errMsgs.isEmpty() ? "" : errMsgs.get(0);
      actions.editSurvey(response, loginId, surveyId, errMsg);
      return;
    }

    // This text must match printMessage's list exactly for the redirect script to be added.
    printMessage("The survey was successfully archived and deleted.<br>You are redirected to the main page in 3 seconds.",//
        response.getWriter(), PAGE.CONTENTFRAME, MSG_TYPE.INFO);
  }

  private void saveQuotas(HttpServletRequest request, PrintWriter out, LoginID loginId, String surveyId) {
    String nTarget;
    String desc;
    int target = 0;

    Map<String, QuotaEntity> quotas = new HashMap<String, QuotaEntity>();

    // Only quotas whose target or description changed are saved. Targets come from each quota's
    // parameter name and descriptions from that name plus _qd_desc.
    for (QuotaEntity qe : ressourceAccess.getQuotas(surveyId, loginId.getUserName())) {
      nTarget = request.getParameter(qe.getParamName());
      desc = request.getParameter(qe.getParamName() + "_qd_desc");

      // Example: target 50 stored and 60 submitted puts the quota into the changed map with target
      // 60.
      if (nTarget != null && (target = ComputeParser.parseIntSafe(nTarget)) != qe.target) {
        qe.target = target;
        quotas.put(qe.name, qe);
      }

      if (desc != null && !desc.equals(qe.desc)) {
        qe.desc = desc;
        quotas.put(qe.name, qe);
      }
    }
    if (!quotas.isEmpty()) {
      ressourceAccess.saveQuotas(surveyId, quotas);
    }

    // summary=qsum goes back to the summary page. Any other value goes back to the quota page.
    if ((nTarget = request.getParameter("summary")) != null && nTarget.equals("qsum")) {
      writeQuotaSummary(out, loginId, surveyId);
    } else {
      writeQuotaPage(out, loginId, surveyId);
    }
  }

  public static LoginID authenticate(String user_, String pwd, String projekt, HttpServletRequest req, RessourceAccess ra) {
    LoginID loginId = null;

    // All three values must be non-null. They reach ra.login in the same order.
    if (user_ != null && pwd != null && projekt != null) {
      loginId = ra.login(user_, pwd, projekt);
      if (loginId != null) {
        // A successful login is stored in the session under qlogin, where handleRequest finds it
        // on later requests.
        req.getSession().setAttribute("qlogin", loginId);
      }
    }

    return loginId;
  }

  private void runScriptCheck(HttpServletRequest request, PrintWriter out, String script) {
    String whitelist = request.getParameter("whitelist");
    String defines__ = "";
    String[] defines = null;
    String defines_ = request.getParameter("defines");
    
    // Defines are split on whitespace for the page. The copy shown in the input field has single
    // quotes removed.
    if (!JsonParser.isAnyEmpty(new String[]{defines_})) {
      defines = defines_.split("\\s");
      defines__ = defines_.replaceAll("'", "");
    }

    LineFile page = new LineFile();
    page.addLine("<div class=\"qGroup3\">");
    page.addLine("<h1>Script check (" + escapeHtml(script) + ")</h1>");

    LineFile report = new LineFile();
    LineFile brief = new LineFile();

    String s = null;
    int nErrors = 0;
    int nWarnings = 0;
    int nPages = 0;

    // Building the page runs the check. Its messages land in report through the LineFileOutput of
    // the CheckContext.
    HtmlSurveyPage surveyPage = new HtmlSurveyPage(this, new CheckContext(new LineFileOutput(report)),//
                                                   request.getServerName(), script, "9999", "99990001", "", "", "not_used", defines, whitelist);

    report.rewind();
    while (report.hasNextLine()) {
      // Only lines starting with Error or Warning are counted, and they are copied to the brief
      // list.
      if ((s = report.nextLine()).startsWith("Error")) {
        nErrors++;
        brief.addLine(s);
      } else if (s.startsWith("Warning")) {
        nWarnings++;
        brief.addLine(s);
      }
    }

    // The screen count is taken only when there are no errors. A count of 0 is shown as ?.
    if (nErrors == 0) {
      nPages = surveyPage.getQuestionnaire().getScreens().size();
    }

    CSS_CLASS summaryStyle = CSS_CLASS.SUCCESS_MSG;
    CSS_CLASS errorStyle = CSS_CLASS.SUCCESS_MSG;
    CSS_CLASS warningStyle = CSS_CLASS.SUCCESS_MSG;
    String summary = "Script check finished successfully!";

    if (nWarnings > 0) {
      warningStyle = CSS_CLASS.WARNING_MSG;
      summaryStyle = CSS_CLASS.WARNING_MSG;
      summary = "Script check finished with warnings!";
    }

    // Errors are checked after warnings, so their style and summary win when both occur.
    if (nErrors > 0) {
      errorStyle = CSS_CLASS.ERROR_MSG;
      summaryStyle = CSS_CLASS.ERROR_MSG;
      summary = "Script check finished with errors!";
    }

    page.addLine("<table class=\"" + Ressources.cssClasses(CSS_CLASS.DEFAULT_TABLE, CSS_CLASS.SCRIPTCHECK_TABLE) + "\">");
    page.addLine("  <tr>");
    page.addLine("    <th>Summary</th>");
    page.addLine("    <th>Defines: <input type='text' id='q-scriptcheck-defines' value='" + escapeHtml(defines__) + "'></th>");
    page.addLine("    <th><a class=\"" + Ressources.cssClasses(CSS_CLASS.REFRESHABLE) + "\" onclick=\"GUI.scriptcheck.refresh('" + escapeHtml(escapeJs(script)) + "');\"></a></th>");
    page.addLine("  </tr>");

    page.addLine("  <tr>");
    page.addLine("    <th class=\"" + Ressources.cssClasses(summaryStyle) + "\" colspan=\"3\">");
    page.addLine("      " + summary);
    page.addLine("    </th>");
    page.addLine("  </tr>");

    page.addLine("  <tr>");
    page.addLine("    <th class=\"" + Ressources.cssClasses(errorStyle) + "\">Errors" + ": " + nErrors + "</th>");
    String nPages_ = nPages > 0 ? String.valueOf(nPages) : "?";
    page.addLine("    <th>Screens: " + nPages_ + "</th>");
    page.addLine("    <th class=\"" + Ressources.cssClasses(warningStyle) + "\">Warnings" + ": " + nWarnings + "</th>");
    page.addLine("  </tr>");

    // Brief entries link to anchors err1, err2, ..., which the full report below places on the
    // same lines. Both loops number errors from 1 in the same order.
    int iError = 0;
    page.addLine("  <tr>");
    page.addLine("    <td colspan=\"3\">");
    brief.rewind();
    while (brief.hasNextLine()) {
      s = brief.nextLine();

      if (s.startsWith("Error")) {
        ++iError;
        s = "<a href='" + "#err" + iError + "'>" + s + "</a>";
        s = Ressources.createElement(DOM_ELEMENT.SPAN, s, CSS_CLASS.SCRIPTCHECK_ERROR);
      } else if (s.startsWith("Warning")) {
        s = Ressources.createElement(DOM_ELEMENT.SPAN, s, CSS_CLASS.SCRIPTCHECK_WARNING);
      }
      page.addLine("      " + s);
    }
    page.addLine("    </td>");
    page.addLine("  </tr>");

    iError = 0;
    page.addLine("  <tr>");
    page.addLine("    <th colspan=\"3\">Full report</th>");
    page.addLine("  </tr>");
    page.addLine("  <tr>");
    page.addLine("    <td colspan=\"3\">");
    report.rewind();
    while (report.hasNextLine()) {
      s = report.nextLine();

      if (s.startsWith("Error")) {
        ++iError;
        s = "<a name='" + "err" + iError + "'>" + s + "</a>";
        s = Ressources.createElement(DOM_ELEMENT.SPAN, s, CSS_CLASS.SCRIPTCHECK_ERROR);
      } else if (s.startsWith("Warning")) {
        s = Ressources.createElement(DOM_ELEMENT.SPAN, s, CSS_CLASS.SCRIPTCHECK_WARNING);
      }
      page.addLine("      " + s);
    }
    page.addLine("    </td>");
    page.addLine("  </tr>");
    page.addLine("</table>");
    page.addLine("</div>");

    page.writeTo(out);
  }

  /**
   * A page built with fixed arguments, only to collect the survey's default messages.
   */
  public final LineFile buildDefaultLanguage(String script) {
    HtmlSurveyPage surveyPage = new HtmlSurveyPage(this, "", script, "9999", "99990001", "", "", "dummy", null, null);
    return surveyPage.getMessages();
  }

  private void exportDefaultLanguage(HttpServletResponse response, LoginID loginId, String script) {
    LineFile report = buildDefaultLanguage(script);
    // The temporary file name joins user name and current time under documentRoot. The file is
    // sent as def_lang.lrs and deleted in finally.
    File lrsFile = new File(documentRoot + "/" + loginId.getUserName() + System.currentTimeMillis() + "_def_lang.lrs");
    try {
      report.save(lrsFile.getAbsolutePath(), "UTF-8");
      sendAttachment(response, lrsFile, "def_lang.lrs");
    } catch (IOException | java.io.UncheckedIOException e) {
      e.printStackTrace();
    } finally {
      if (lrsFile.exists()) {
        lrsFile.delete();
      }
    }
  }

  private void downloadArchive(HttpServletResponse response, String projectId) {
    File archive = ressourceAccess.getArchiveFile(projectId);
    if (archive == null || !archive.exists()) {
      streamDownloadError(response);
      return;
    }

    try {
      sendAttachment(response, archive, archive.getName());
    } catch (IOException e) {
      ressourceAccess.log("Couldn't stream archive " + archive.getAbsolutePath());
    } finally {
      try {
        // After the attempt, the whole parent folder of the archive is deleted recursively.
        FileOps.deleteRecursively(archive.getParentFile());
      } catch (FileNotFoundException e) {
        ressourceAccess.log("Couldn't delete download archivefolder " + archive.getParentFile().getAbsolutePath());
      }
    }
  }

  private void downloadBackup(HttpServletRequest request, HttpServletResponse response, String projectId) {
    // The filename parameter selects the backup by its timestamp.
    String timestamp = request.getParameter("filename");

    File backup = ressourceAccess.getBackupFile(projectId, timestamp);
    if (backup == null || !backup.exists()) {
      streamDownloadError(response);
      return;
    }

    try {
      sendAttachment(response, backup, backup.getName());
    } catch (IOException e) {
      ressourceAccess.log("Couldn't stream backup " + backup.getAbsolutePath());
    } finally {
      try {
        // As with archives, the backup's parent folder is deleted after sending.
        FileOps.deleteRecursively(backup.getParentFile());
      } catch (FileNotFoundException e) {
        ressourceAccess.log("Couldn't delete download backupfolder " + backup.getParentFile().getAbsolutePath());
      }
    }
  }

  private void handleQuotaTableAction(HttpServletRequest request, HttpServletResponse response, LoginID loginId, String surveyId) throws IOException {

    String editQuota = request.getParameter("edit");
    // edit goes straight to the quota change page.
    if (editQuota != null) {
      actions.changeQuota(request, response, loginId, surveyId);
      return;
    }

    String nVariables = request.getParameter("num");
    int nVar = ComputeParser.parseIntSafe(nVariables);
    String action = request.getParameter("delete");
    String confirmed = request.getParameter("confirm");
    String value = null;
    LineFile toRemove;

    if (confirmed == null) {
      confirmed = "";
    }

    // Deletion needs both the delete parameter and confirm=yes. The names come from var1..varN,
    // with N from num, which are the checkbox names buildQuotaTable writes.
    if (action != null && confirmed.equals("yes")) {
      toRemove = new LineFile();
      for (int i = 0; i < nVar; i++) {
        value = "var" + (i + 1);
        nVariables = request.getParameter(value);

        if (nVariables != null) {
          toRemove.addLine(nVariables);
        }
      }

      // Nothing is removed when no checkbox was ticked.
      if (toRemove.getLineCount() > 0) {
        ressourceAccess.removeQuotas(surveyId, toRemove);
      }
    }

    writeQuotaPage(response.getWriter(), loginId, surveyId);
  }

  private void exportExpandedScript(HttpServletResponse response, LoginID loginId, String projectId) {
    LineFile lf = new LineFile();
    String s = null;

    // Copies every line the ExpandingReader yields. A read error keeps the lines collected so far.
    LineSource reader = new ExpandingReader(ressourceAccess.openScript(projectId, catiErrorHandler), null);
    try {
      while ((s = reader.readLine()) != null) {
        lf.addLine(s);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Saved under documentRoot with a user and time based name, sent as skript_expanded.q, then
    // deleted.
    File file = new File(documentRoot + "/" + loginId.getUserName() + System.currentTimeMillis() + "_skript_expanded.q");
    try {
      lf.save(file.getAbsolutePath(), "UTF-8");
      sendAttachment(response, file, "skript_expanded.q");
    } catch (IOException | java.io.UncheckedIOException e) {
      e.printStackTrace();
    } finally {
      if (file.exists()) {
        file.delete();
      }
    }
  }

  private void freezeInterviews(HttpServletRequest request, PrintWriter out) {
    HtmlSurveyPage surveyPage;
    String[] cbs = request.getParameterValues("cb_interviews");
    int nFreezed = 0;
    String[] idParts = null;
    String projectId = null;
    String caseId = null;
    LineFile failed = new LineFile();

    if (cbs != null) {
      // The reported count is the number of ticked boxes, whether or not an interview was found
      // for each.
      nFreezed = cbs.length;
      for (String id : cbs) {
        idParts = id.split(" ");
        // Checkbox values are 'survey lfd'. A value without exactly one space is skipped.
        if (idParts.length == 2) {
          projectId = idParts[0];
          caseId = idParts[1];

          surveyPage = caseManager.findViewAndRename(projectId, caseId, "");
          if (surveyPage != null) {
            try {
              // Failures are listed after the count in the message.
              surveyPage.refresh();
            } catch (Exception e) {
              failed.addLine(", failed: " + projectId + " " + caseId);
            }
          }
        }
      }
    }

    printMessage(nFreezed + " interview(s) frozen" + " " + failed.toString(),//
        out, PAGE.CONTENTFRAME, MSG_TYPE.INFO);
  }
  
  private void sendTempFile(HttpServletRequest req, HttpServletResponse resp, String userID)
  {
    String fileName = req.getParameter("filename");
    LOCATION loc = null;
    
    try
    {
      // Any location other than gtc, including an unknown or missing one, is treated as text.
      loc = LOCATION.valueOf(req.getParameter("location"));
    }
    catch(Exception e)
    {
      loc = LOCATION.text;
    }
    if(loc != LOCATION.gtc)
      loc = LOCATION.text;

    RessourceAccess ra = ressourceAccess;
    File folder = FilePaths.resolve(new String[] { ra.getDataPath(), userID, loc.name() });
    File toSend = FilePaths.resolve(new String[] { ra.getDataPath(), userID, loc.name(), fileName });
    // The resolved file must lie inside dataPath/survey/location. Otherwise, or when it is
    // missing, nothing is written.
    if(!isWithin(folder, toSend))
      return;
    // Text files go through resolveTextFile and gtc files through resolveFile.
    File resolved = loc == LOCATION.text ? ra.resolveTextFile(toSend) : ra.resolveFile(toSend);
          
    if(!resolved.exists())
      return;
    
    try
    {
      sendAttachment(resp, resolved, resolved.getName());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The file is deleted after the attempt, and a failed delete is logged.
      if(!resolved.delete())
        ra.log("Couldn't delete " + resolved.getAbsolutePath());
    }
  }

  private void openLocalFile(HttpServletRequest req, HttpServletResponse resp, String userID) throws IOException
  {
    String fileName = req.getParameter("filename");

    LOCATION loc;
    try
    {
      // An unknown location shows an error message and opens nothing.
      loc = LOCATION.valueOf(req.getParameter("location"));
    }
    catch(Exception e)
    {
      printMessage("An unexpected error occured.", resp.getWriter(), Ressources.PAGE.CONTENTFRAME, Ressources.MSG_TYPE.ERROR);
      return;
    }
    
    File toOpen = null;
    File folder = null;
    switch(loc)
    {
    case doc:
      folder = FilePaths.resolve(new String[] { docPath });
      toOpen = FilePaths.resolve(new String[] { docPath, fileName });
      break;
    case gtc:
    case reporting:
      folder = FilePaths.resolve(new String[] { ressourceAccess.getDataPath(), userID, loc.name() });
      toOpen = FilePaths.resolve(new String[] { ressourceAccess.getDataPath(), userID, loc.name(), fileName });
      break;
    case text:
      // For text, the allowed folder is the survey's data folder, one level above the text folder
      // that the path points into.
      folder = FilePaths.resolve(new String[] { ressourceAccess.getDataPath(), userID });
      toOpen = FilePaths.resolve(new String[] { ressourceAccess.getDataPath(), userID, loc.name(), fileName });
      break;
    default:
      break;
    }

    // A path outside its folder is dropped. Nothing is then opened or written.
    if(toOpen != null && !isWithin(folder, toOpen))
      toOpen = null;

    if(toOpen != null && toOpen.exists())
    {
      String msg = "";
      try
      {
        Desktop.getDesktop().open(toOpen);
      }
      catch(Exception e)
      {
        // Opening fails when the system has no default application for the file type, and this
        // hint is shown instead.
        msg = "To use this function you have to select the default application to open files of this type in your operating system first.";
      }
      // doc and reporting return to their own pages, gtc redraws the file menu, and text writes
      // nothing.
      switch(loc)
      {
      case doc:
        actions.showDocs(resp);
        return;
      case reporting:
        actions.editReporting(resp, userID, msg, false);
        return;
      case gtc:
        writeFileMenu(userID, resp.getWriter(), msg);
        break;
      default:
        break;
      }
    }
  }

  private static boolean isWithin(File folder, File file)
  {
    try
    {
      // Same rule as isInsideFolder: canonical paths, a trailing separator on the folder, and
      // outside on any IOException.
      String folderPath = folder.getCanonicalPath();
      if(!folderPath.endsWith(File.separator))
        folderPath += File.separator;
      return file.getCanonicalPath().startsWith(folderPath);
    }
    catch(IOException e)
    {
      return false;
    }
  }

  private void sendSurveyLog(HttpServletResponse resp, LoginID user, String userID)
  {
    RessourceAccess ra = ressourceAccess;
    // The survey's log is written to a temporary file under documentRoot, sent as surveylog.lst
    // and deleted.
    LineFile lf = ra.getSurveyLog(userID);
    
    File toSend = new File(documentRoot + "/" + user.getId() + System.currentTimeMillis() + "_surveylog.lst");
    try
    {
      lf.save(toSend.getAbsolutePath(), "UTF-8");
      sendAttachment(resp, toSend, "surveylog.lst");
    }
    catch (IOException | java.io.UncheckedIOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if(toSend.exists())
        toSend.delete();
    }
  }

  public final void printMessage(String msg, PrintWriter out, PAGE pageType, MSG_TYPE msgType)
  {
    String tmplName;
    // CONTENTFRAME writes only the message div. Every other page type wraps it into
    // admintempl.html as @content.
    switch(pageType)
    {
    case CONTENTFRAME:
      tmplName = null;
      break;
    default:
      tmplName = "admintempl.html";
      break;
    }
    
    CSS_CLASS cssClass;
    // ERROR and WARNING get their own styles. Any other type is styled as info.
    switch(msgType)
    {
    case ERROR:
      cssClass = CSS_CLASS.ERROR_MSG;
      break;
    case WARNING:
      cssClass = CSS_CLASS.WARNING_MSG;
      break;
    default:
      cssClass = CSS_CLASS.INFO_MSG;
    }
    
    String content = Ressources.createElement(DOM_ELEMENT.DIV, msg, cssClass);
    
    // Exact message texts get a redirect script after 3 seconds. The session timeout text goes to
    // the login action; the delete, archive and import texts go back to admin. Changing such a
    // text at its caller drops the redirect.
    if (msg.equals("You've been logged out because of a session timeout.<br>Please login again to continue work.<br><br>You are redirected to the login page in 3 seconds."))
      content = Ressources.createElement(DOM_ELEMENT.DIV, msg, cssClass, "") +
                 "<script type=\"text/javascript\">" +
                 "setTimeout(\"window.location.href = '" + actionUrl + "?action=login'\", 3000);" +
                 "</script>";
    else if (msg.equals("The survey could not be found. Maybe it has already been deleted.<br>You are redirected to the main page in 3 seconds.")||
             msg.equals("The survey was successfully deleted.<br>You are redirected to the main page in 3 seconds.")||
             msg.equals("The survey was successfully archived and deleted.<br>You are redirected to the main page in 3 seconds.")||
             msg.equals("The survey was successfully imported.<br>You are redirected to the main page in 3 seconds."))
      content = Ressources.createElement(DOM_ELEMENT.DIV, msg, cssClass, "refresh_request") +
                 "<script type=\"text/javascript\">" +
                 "setTimeout(\"window.location.href = '" + actionUrl + "?action=admin'\", 3000);" +
                 "</script>";

    if(tmplName == null)
    {
      out.print(content);
      return;
    }
    
    TemplateView template = new TemplateView(ressourceAccess.loadFile(null, tmplName));
    DataEntityList frame = new DataEntityList();
    frame.add(new DataEntity("@content", content));
    frame.add(new DataEntity("@dummy", ""));
    
    template.render(frame).writeTo(out);
  }

  private void printLoginForm(HttpServletRequest req, PrintWriter out)
  {
    LineFile form = new LineFile();
    form.addLine("<div class=\"qGroup3\">");
    // The form posts initiallogin, which handleRequest's case 83 checks with the company, name and
    // password fields.
    form.addLine("<form action=\"" + actionUrl + "\" method=\"POST\" name=\"gess\">");
    form.addLine("  <input type=\"hidden\" name=\"action\" value=\"initiallogin\">");
    form.addLine("  <h1>Please enter your login information.</h1>");
    form.addLine(LoginID.getLoginFields());
    // The hidden submit button lets Enter submit the form, and the visible link submits it by
    // script.
    form.addLine("  <input type=\"submit\" style=\"visibility:hidden; height:0px;\" value=\"...\" name=\"login\">");
    form.addLine("  <a class=\"" + Ressources.cssClasses(CSS_CLASS.MENU_BUTTON) + "\" onclick=\"getForm('gess').submit()\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Login", CSS_CLASS.NONE) + "</a>");
    form.addLine("</form>");
    form.addLine("</div>");
    
    HttpSession session= req.getSession();
    // The page shows the logged-in user from the session when there is one.
    writePage((LoginID) session.getAttribute("qlogin"), form, null, null, out, false);
  }

  private void printMenu(HttpServletRequest req, LoginID user, PrintWriter out, String userID)
  {
    // Without a login nothing is written.
    if(user == null)
      return;

    RessourceAccess ra = ressourceAccess;
    // The fourth argument holds the selected survey name. It is recorded as used, which feeds the
    // recent-first ordering.
    ra.markSurveyUsed(user.getUserName(), userID);
    boolean restricted = req.getParameter("restricted") != null;
    
    String btnClass = Ressources.cssClasses(CSS_CLASS.MENU_BUTTON);
    LineFile menu = new LineFile();
    menu.addLine("<form action=\"" + actionUrl + "\" method=\"GET\" name=\"qmenu\">");
    menu.addLine("<input type=hidden name=action value=adminmenu>");

    boolean noSurveys = false;

    String[] surveys = ra.getSurveyList(user, false).getLines();
    
    // In restricted mode only the given survey is shown, and none is available when it is not in
    // the user's list.
    if(restricted)
    {
      noSurveys = true;
      for(String survey : surveys)
      {
        if(survey.equals(userID))
          noSurveys = false;
      }
    }
    
    if (surveys.length == 0 || noSurveys)
    {
      menu.addLine(Ressources.createElement(DOM_ELEMENT.DIV, "Sorry! There is no survey available for you at present.", CSS_CLASS.ERROR_MSG));
    }
    else
    {
      SurveyOrder json = ra.getSurveyOrder();
      Map map = null;
      if(json != null)
      {
        map = json.get(user.getUserName());
      }
      LinkedList<String> list = new LinkedList<String>();
      for(String s : surveys)
        list.add(s);
      
      // RecentFirstComparator orders with the user's entry from the survey order file, or with
      // null when there is none.
      Collections.sort(list, new RecentFirstComparator(this, map));

      menu.addLine("<table>");
      menu.addLine("  <tr><th>Surveys</th></tr>");
      menu.addLine("  <tr>");
      menu.addLine("    <td>");

      if (!restricted)
      {
        String selected = null;
        LinkedList<String> active = new LinkedList<String>();
        LinkedList<String> disabled = new LinkedList<String>();
        // Active surveys go into one option group and the others into a second. With no survey
        // chosen, the first active one becomes selected, or else the first disabled one.
        for(String survey : list)
        {
          SurveySettings props = ra.getSurveySettings(survey);
          String title = props.getTitle();
          String titleString = JsonParser.isAnyEmpty(new String[] { title })?"":" ("+title+")"; 
          String selectedString = userID != null && userID.equals(survey) ? " selected" : "";
          if(props.getActive())
          {
            if(userID == null)
            {
              userID = survey;
              selectedString = " selected";
            }
            active.add(String.format("          <option value=\"%s\"%s>%s%s</option>", survey, selectedString, survey, titleString));
          }
          else
          {
            if(selected == null)
              selected = survey;
            disabled.add(String.format("          <option value=\"%s\"%s>%s%s</option>", survey, selectedString, survey, titleString));
          }
        }
        userID = userID==null?selected:userID;
        menu.addLine("      <select class=\"survey_select\" name=\"survey\" onchange=\"refreshAdmin()\">");
        if(!active.isEmpty())
        {
          menu.addLine("        <optgroup label=\"Active surveys:\">");
          menu.addLines(active);
          menu.addLine("        </optgroup>");
        }
        if(!disabled.isEmpty())
        {
          menu.addLine("        <optgroup label=\"Disabled surveys:\">");
          menu.addLines(disabled);
          menu.addLine("        </optgroup>");
        }
        menu.addLine("      </select>");
        menu.addLine("      <img id='survey_select_sort_icon' src='./css/qgui/icons/arrow_down.png' onclick='GUI.menu.select.toggleSort()'>");
      }
      else
      {
        menu.addLine("      <input type='text' value='" + userID + "' class=\"survey_select\" name=\"survey\" readonly>");
      }

      if (user.hasRight(USERRIGHT.editsurvey))
      {
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'start');\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Start", CSS_CLASS.NONE) + "</a>");
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'edit');\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Configure", CSS_CLASS.NONE) + "</a>");
        menu.addLine("      <a class=\"" + btnClass + "\" " + "onclick=\"showInFrame('qmenu', 'sendsurvey');\"" + ">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Upload", CSS_CLASS.NONE) + "</a>");
      }

      if (user.hasRole(USERROLE.translator))
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'translation');\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Translation", CSS_CLASS.NONE) + "</a>");
      
      if(BuildConfig.isLocalOrClient())
        BuildConfig.isDevMode();

      if (user.hasRights(USERRIGHT.exportdata, USERRIGHT.editdatasets))
      {
        String title = Ressources.createElement(DOM_ELEMENT.SPAN, "Data / Export", CSS_CLASS.NONE);
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"GUI.menu.dataexport();\">" + title + "</a>");
      }
      
      menu.addLine("    </td>");
      menu.addLine("  </tr>");
      menu.addLine("</table>");
    }
    
    RessourceAccess access = ressourceAccess;
    if(userID != null 
        && user.hasRight(USERRIGHT.viewreporting))
    {
      // The reporting block appears only when the filter allows at least one of quota, statistics,
      // tables or overview.
      ReportingUserFilter filter = access.getReportingUserFilter(userID, user.getUserName());
      
      if(filter.hasQuota() || filter.hasStatistics() || filter.hasTables() || filter.hasOverview())
      {
        menu.addLine("<table>");
        menu.addLine("<tr><th>Reporting</th></tr>");
        menu.addLine("<tr><td>");
        if(filter.hasOverview())
          menu.addLine("<a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'surveyoverview')\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Overview", CSS_CLASS.NONE) + "</a>");
        if(filter.hasQuota())
          menu.addLine("<a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'summary')\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Quota", CSS_CLASS.NONE) + "</a>");
        
        if(filter.hasStatistics())
          menu.addLine("<a class=\"" + btnClass + "\" onclick=\"changeFormAction('qmenu', 'surveystats'); showInFrame('qmenu', ''); changeFormAction('qmenu', 'adminmenu');\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Statistics", CSS_CLASS.NONE) + "</a>");
        
        if(filter.hasTables())
        {
          // Without a reachable gtcApp the tables button is drawn inactive with an explanatory
          // tooltip.
          String tooltip = isGtcConnected() ? "" : " tttitle=\"If you want to use this function, you have to connect SurveyDesk with the TabStudio GTC program.<br>Check qonline.cfg for a correct path to your GTC installation and restart SurveyDesk.\"";
          String btn = isGtcConnected() ? btnClass : Ressources.cssClasses(CSS_CLASS.MENU_BUTTON_INACTIVE);
          String button = isGtcConnected() ? "onclick=\"GUI.menu.tables();\"" : "";
          menu.addLine("<a" + tooltip + " class=\"" + btn + "\" " + button + ">" + Ressources.createElement(DOM_ELEMENT.SPAN, "TabStudio tables", CSS_CLASS.NONE) + "</a>");
        }
        
        menu.addLine("</td></tr>");
        menu.addLine("</table>");
      }
    }
    
    if (user.hasRights(USERRIGHT.editsurvey
              , USERRIGHT.createsurvey
              , USERRIGHT.editusers
              , USERRIGHT.viewserverstatus))
    {
      menu.addLine("<table>");
      menu.addLine("  <tr><th>Main</th></tr>");
      menu.addLine("  <tr>");
      menu.addLine("    <td>");
      
      if (user.hasRight(USERRIGHT.editsurvey))
      {
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'overview')\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Overview", CSS_CLASS.NONE) + "</a>");
        
        // The Android manager entry needs a local or client build and an existing adbApp file.
        if (BuildConfig.isLocalOrClient() && hasLicenseFile())
        {
          menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'androidmenu')\">" +
              Ressources.createElement(DOM_ELEMENT.SPAN, "Android Manager", CSS_CLASS.NONE) + "</a>");
        }
      }

      if (user.hasRight(USERRIGHT.createsurvey))
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'new')\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Survey Manager", CSS_CLASS.NONE) + "</a>");

      if (user.hasRight(USERRIGHT.editusers))
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'userconfig')\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Users", CSS_CLASS.NONE) + "</a>");

      if(BuildConfig.isLocalOrClient())
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"showInFrame('qmenu', 'doc')\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Help", CSS_CLASS.NONE) + "</a>");
      
      if(user.hasRight(USERRIGHT.viewserverstatus))
        menu.addLine("      <a class=\"" + btnClass + "\" onclick=\"GUI.setHttpPost('qmenu'); showInFrame('qmenu', 'status'); GUI.setHttpGet('qmenu');\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Server status", CSS_CLASS.NONE) + "</a>");
      
      menu.addLine("    </td>");
      menu.addLine("  </tr>");
      menu.addLine("</table>");
    }

    menu.addLine("</form>");
    
    // Example: a local build with startedAt 12,000,000 shows '[ID 12]' followed by the expiry date
    // from formatExpiry.
    String version = "Demo Version";
    if(fullVersion)
    {
      version = "Full Version";
      if(BuildConfig.isLocalOrClient())
        version += " [ID " + (startedAt / 1000000) + "]";
      version += "<br> -> " + formatExpiry(lastAccess);
      if (companyName != null)
        version += "<br>" + companyName;
    }
    // The license badge gets whether the user holds the license right, whether the license is
    // full, and the version text.
    menu.addLine("<script type='text/javascript'>GUI.insertTooltips(); GUI.showLicensedIcon(" + user.hasRight(USERRIGHT.license) + ", " + fullVersion + ", \"" + version + "\", \"App Licensing\", \"Please enter a license key and press OK.\")</script>");
    
    HttpSession session= req.getSession();
    writePage((LoginID) session.getAttribute("qlogin"), menu, null, null, out, true);
  } 
	
	
	private void dispatchAction(HttpServletRequest request, LoginID loginId, HttpServletResponse response) throws IOException {

		String surveyName = request.getParameter("survey");

		// The chosen survey is stored in the session before any branch runs.
		request.getSession().setAttribute("survey", surveyName);

		/*
		 * View summary status screen
		 */
		if (loginId.hasRight(USERRIGHT.viewreporting)) {
			if (request.getParameter("summary") != null) {

				writeQuotaSummary(response.getWriter(), loginId, surveyName);

				return;
			} else if (request.getParameter("surveyoverview") != null) {
				renderSurveyOverview(request, loginId, response.getWriter(), surveyName);
				return;
			}
		}

		if (loginId.hasRight(USERRIGHT.editsurvey)) {

			if (request.getParameter("start") != null) {


				actions.startInterview(response, surveyName, serverName);
				return;

			} else if (request.getParameter("edit") != null) {


				actions.editSurvey(response, loginId, surveyName, null);
				return;

			} else if (request.getParameter("overview") != null) {

				PrintWriter writer = response.getWriter();
				LoginID id = loginId;

				if (id != null) {

					// The overview lists only active surveys, each appended from its snapshot.
					String[] surveys = ressourceAccess.getSurveyList(id, false).getLines();
					LineFile out = new LineFile();

					// An empty survey list writes only the info line, without the group div.
					if (surveys.length == 0) {
						out.addLine("  " + Ressources.createElement(Ressources.DOM_ELEMENT.DIV, "There are no surveys running currently.", Ressources.CSS_CLASS.INFO_MSG));
						out.writeTo(writer);
						return;
					}

					out.addLine("<div class=\"qGroup3\">");
					out.addLine("<h1>Overview (Currently running surveys)</h1>");

					// only surveys that are currently running are listed
					for (String sname : surveys) {

						if (ressourceAccess.getSurveySettings(sname).getActive()) {
							CapiOverview.appendSurvey(out, ressourceAccess.getSnapshot(sname), sname);

						}
					}

					out.addLine("</div>");
					out.writeTo(writer);

				}

				return;
			} else if (request.getParameter("androidmenu") != null) {

				showAdbManager(response.getWriter(), "");

				return;
			} else if (request.getParameter("sendsurvey") != null) {

				writeUploadPage(request, loginId, response.getWriter(), surveyName);

				return;
			}
		}

		if (loginId.hasRight(USERRIGHT.translate)) {
			if (request.getParameter("translation") != null) {

				actions.showTranslationMain(response, surveyName, loginId);
				return;

			}
		}

		if (BuildConfig.isLocalOrClient()) {
			BuildConfig.isDevMode();
		}

		// Export needs both exportdata and editdatasets.
		if (loginId.hasRights(USERRIGHT.exportdata, USERRIGHT.editdatasets)
				&& request.getParameter("exportdata") != null) {

			actions.exportData(request, response, loginId, surveyName, false, false);
			return;
		}

		if (loginId.hasRight(USERRIGHT.viewserverstatus)) {
			if (request.getParameter("status") != null) {

				actions.showServerStatus(response);
				return;
			}
		}

		if (loginId.hasRight(USERRIGHT.createsurvey)) {
			if (request.getParameter("new") != null) {
	
				actions.createSurvey(request, response, loginId, false);
				return;
			}
		}

		if (loginId.hasRight(USERRIGHT.editusers)) {
			if (request.getParameter("userconfig") != null) {

				renderUserAssignment(response.getWriter(), "");

				return;

			}
		}
		

		/*
		 * Documentation viewer
		 */
		if (request.getParameter("doc") != null) {
			actions.showDocs(response);
		}

	}

	/*
	 * For COMMON summary page
	 */
	 private void writeQuotaSummary(PrintWriter out, LoginID id, String surveyName) {
	 
	 if (surveyName != null) {
	 
	 LineFile body = new LineFile();
	 body.addLine("<div class=\"qGroup3\">");
	 body.addLine("<h1>Quota management (" + escapeHtml(surveyName) + ")</h1>");
	 String status = "";
	 
	 // A finished snapshot is shown as Active.
	 Snapshot snapshot = ressourceAccess.getSnapshot(surveyName);
	 if (snapshot.done) status = Ressources.createElement(Ressources.DOM_ELEMENT.SPAN, "Active",
	 Ressources.CSS_CLASS.ACTIVE);
	 else
	 status = Ressources.createElement(Ressources.DOM_ELEMENT.SPAN, "inactive", Ressources.CSS_CLASS.INACTIVE);
	 
	 
	 
	 
	 body.addLine(Ressources.createElement(Ressources.DOM_ELEMENT.DIV, "Status: " + status, Ressources.CSS_CLASS.NONE));
	 
	 LineFile restrictions=null;
	 Set<String> myRestrictions = null;
	 // Restriction lines read 'ip user user ...'. myRestrictions collects the first token of each
	 // line naming the current user, and buildQuotaTable shows only those keys. With no
	 // restrictions file every quota is shown.
	 if(id.hasRight(USERRIGHT.viewreporting))
	 { restrictions =ressourceAccess.getRestrictions(surveyName);}
	 
	 if(restrictions!=null)
	 {
	 String myName = id.getUserName();
	 myRestrictions = new HashSet<String>();
	 restrictions.rewind();
	 while (restrictions.hasNextLine()) {
	 String line = restrictions.nextLine();
	 Token[] tokens = Token.tokenize(line);
	 if (tokens.length > 0) {
	 String ip = tokens[0].getText();
	 
	 if (tokens.length > 1) {
	 for (int i = 1; i < tokens.length; i++) {
	 String user = tokens[i].getText();
	 if (user.equals(myName))
	 myRestrictions.add(ip);
	 }
	 }
	 }
	 
	 }
	 
	 }
	 // No delete button, no user column, and qsum as the summary marker, so saving returns here.
	 body.addLines(buildQuotaTable(id, false, false, "qsum", myRestrictions,
	 surveyName));
	 body.addLine("</div>");
	 body.writeTo(out);
	 return; }
	 }
	 
	private void handleUserEdit(HttpServletRequest request, HttpServletResponse response, LoginID id ) throws IOException
	{
		RessourceAccess saf = ressourceAccess;
		
		// A non-empty uidtoedit marks an edit of an existing user; otherwise a user is created.
		String userId = request.getParameter("uidtoedit");
		
		boolean edit = !JsonParser.isAnyEmpty(new String[]{userId});
		
		String company = request.getParameter("ucompany");
		String username = request.getParameter("uname");
		String user_id = request.getParameter("uid");
		String password = request.getParameter("upassword");	
		String access = request.getParameter("uaccess");			
		String apikey = request.getParameter("uapikey");
		USERROLE enumRole = null;
		
		try
		{
			// An unknown access level leaves the role null.
			enumRole = USERROLE.valueOf(access);
			
		}
		catch(Exception e)
		{
			
		}
		
		
		
		LoginID userToCreate = new LoginID(company, username, password, user_id, apikey, enumRole);
		
		if(JsonParser.isAnyEmpty(new String[]{company}) || JsonParser.isAnyEmpty(new String[]{username}) || JsonParser.isAnyEmpty(new String[]{password}) )
		{
			writeUserEditForm(response.getWriter(), userToCreate,"Please enter at least company, name, password and access-level.");
			return;
		}
		
		// The masked password ***** from the edit form keeps the stored hash.
		if(edit && password.equals("*****") )
		{
			password = saf.getUser(userId).getPassword();
			userToCreate.setPassword(password);
		}
		
		LoginID editedUser = edit ? saf.getUser(userId) : null;
		// Only admins may create an admin or change one.
		if((userToCreate.isAdmin() || (editedUser != null && editedUser.isAdmin())) && !id.isAdmin())
		{
			writeUserEditForm(response.getWriter(), userToCreate,"You don't have the permissions to do this.");
			return;
			
		}
		
		// Company, name, id and plain passwords may contain only word characters: letters, digits
		// and underscore.
		Pattern pattern = Pattern.compile("^[\\w]*$");
		String error = "Please only use a-z A-Z 0-9 without any spaces.";
		
		if(!pattern.matcher(company).matches())
		{
			writeUserEditForm(response.getWriter(), userToCreate, String.format("%s (%s)", error,company));
			return;
		}
		
		 if(!pattern.matcher(username).matches())
		{
			writeUserEditForm(response.getWriter(), userToCreate, String.format("%s (%s)", error,username));
			return;
		}
		
		 
		 //Password may already be hashed
		 if( !password.startsWith("sha:") && !pattern.matcher(password).matches())
			{
				writeUserEditForm(response.getWriter(), userToCreate, String.format("%s (%s)", error,"Password"));
				return;
			}
		 
		  if(user_id== null || user_id.length() <=0)
		  {
		
			  // A missing id defaults to company_name. Example: company north and name ann give
			  // the id north_ann.
			  user_id = company+"_"+username;
			  userToCreate.setId(user_id);
		  }
		 
		 
		 if(!pattern.matcher(user_id).matches())
		{
			writeUserEditForm(response.getWriter(), userToCreate, String.format("%s (%s)", error,user_id));
			return;
		}
		 
		 
		 if(edit)
		 {
			 
			 // For an edit, the old entry is deleted before the new one is saved under the
			 // possibly new id.
			 saf.deleteUser(userId);
		 }
		if(password!=null && !password.startsWith("sha:"))
		{
			// Plain passwords are stored as sha: followed by the SHA-1 hex digest.
			String hash = "sha:"+ComputeParser.sha1Hex(password);
			userToCreate.setPassword(hash);
		}
	
		
		
		
		// The returned key is shown as info on the user list.
		String akey = ressourceAccess.saveUser(userToCreate);
		renderUserAssignment(response.getWriter(), akey);
		
	}
	
	private void saveUserAssignment(HttpServletRequest request, HttpServletResponse response, LoginID id, String surveyName) {
		// The ticked access values replace the survey's access list as a whole.
		String[] accList = request.getParameterValues("access");
		
		SurveySettings ss = ressourceAccess.getSurveySettings(surveyName);
		ss.setAccessStrings(accList);

		ressourceAccess.saveSurveySettings(surveyName, ss);
		actions.editSurvey(response, id, surveyName, "User assignment saved.");
	}
	
	private void writePage(LoginID loginId, LineFile starter, LineFile content, LineFile error, PrintWriter writer, boolean showerror) {
		String template = "admintempl.html";
		
		// HTML CAPI builds use capitempl.html unless showerror is set.
		if(BuildConfig.isHtmlCapi() && !showerror)
		{
			template = "capitempl.html";
		}
		
		TemplateView tplv = new TemplateView(ressourceAccess.loadFile(null, template));
		
		DataEntityList dlist = new DataEntityList();
		
		LineFile t = new LineFile();
		// Only the starter lines end up in @content.
		t.addLines(starter);
		dlist.add(new DataEntity("@content",  t.toString()));

		String login = "Logged out";
		// With a login the logout link and company/name are shown. Otherwise the page reads
		// 'Logged out'.
		if(loginId != null) {
			dlist.add(new DataEntity("@logout", "<a href=\"" + actionUrl + "?action=logout\">Logout" + "</a>"));
			login = "Logged in (" + loginId.getCompany() + "/" + loginId.getUserName() + ")";
		}
		
		dlist.add(new DataEntity("@login", login));

		dlist.add(new DataEntity("@dummy", ""));
		dlist.add(new DataEntity("@header", ""));
		dlist.add(new DataEntity("@body", ""));

		tplv.render(dlist).writeTo(writer);
		return;
	}
	
	private void writeUploadPage(HttpServletRequest request, LoginID loginResponse, PrintWriter out, String surveyId) {
		LineFile content = new LineFile();
		
		content.addLine("<div class=\"qGroup3\">");
		content.addLine("<h1>Server upload (" + escapeHtml(surveyId) + ")</h1>");
			
		String targetServer = request.getParameter("target");
		String packages = request.getParameter("mode");
		
		boolean toAndroid = request.getParameter("toAndroid") != null;
		// Step 1 runs without target and toAndroid, step 2 checks the target, and step 3 packs and
		// transfers once mode is set. Example: target=srv without mode gives step 2, and
		// mode=upload gives step 3.
		int step = (targetServer == null || targetServer.length() == 0) && !toAndroid ? 1 : 2;
		
		// step 3 -> when packages are set
		if (packages != null && packages.length() > 0) step = 3;
		
		// actual form
		content.addLine("  <form id=\"sendsurvey\" action=\"" + actionUrl + "\" method=\"GET\" name=\"sendsurvey\">");
		content.addLine("    <input type=\"hidden\" name=\"survey\" value=\"" + escapeHtml(surveyId) + "\">");
		content.addLine("    <input type=\"hidden\" name=\"action\" value=\"sendsurvey\">");
		
		String dfl_target = "";
		
		if (step == 1) {						
			// Step 1 offers the survey's configured target server. Without one no Next button is
			// shown.
			dfl_target = ressourceAccess.getSurveySettings(surveyId).getServer();
			
			content.addLine("    <table class=\"" + Ressources.cssClasses(DEFAULT_TABLE) + "\">");   
			content.addLine("      <tr>");
			content.addLine("        <th>Target server</th>");
			content.addLine("      </tr>");
			content.addLine("      <tr>");
			content.addLine("        <td style=\"height:100px;\">");
			content.addLine(loginResponse.isAdmin() ? "In 'Configure' you can select a target server for this survey." : "Please contact your GESS Q. administrator to select a target server for this survey.");
			if (!JsonParser.isAnyEmpty(dfl_target)) {
				content.addLine("          <input type='hidden' name=\"target\" value=\"" + escapeHtml(dfl_target) + "\">");
				content.addLine("          <div class='uploadserver'>" + escapeHtml(dfl_target) + "</div>");
			}
			content.addLine("        </td>");
			content.addLine("      </tr>");			
			if (!JsonParser.isAnyEmpty(dfl_target)) {
				content.addLine("      <tr>");
				content.addLine("        <th><input type=\"button\" onclick=\"showInFrame('sendsurvey');\" value=\"Next\"></th>");
				content.addLine("      </tr>");
			}
			content.addLine("    </table>");
			
			// The Android block needs a local or client build and an existing adbApp file.
			if (BuildConfig.isLocalOrClient() && hasLicenseFile()) {
				AndroidDevice device = new AndroidDevice();
				
				try {
					device = AdbClient.open(adbFile).getDevice();
				} catch (Exception e) {
					device.noDevice = true;
				}
				
				String icon = "<img style=\"height:85px;\" src=\"./css/qgui/icons/android_tablet.png\">";
				String name = device.noDevice ? "No device connected." : device.getDevicename();
				
				content.addLine("    <table class=\"" + Ressources.cssClasses(DEFAULT_TABLE) + "\">");   
				content.addLine("      <tr>");
				content.addLine("        <th colspan='2'>Android USB device</th>");
				content.addLine("      </tr>");
				content.addLine("      <tr>");
				content.addLine("        <td style=\"height:100px;\">" + icon + "</td>");
				content.addLine("        <td>" + name + "</td>");
				content.addLine("      </tr>");
				if (!device.noDevice) {
					content.addLine("      <tr>");
					content.addLine("        <th colspan=\"2\"><input type=\"button\" onclick=\"showInFrame('sendsurvey', 'toAndroid');\" value=\"Next\"></th>");
					content.addLine("      </tr>");
				}
				content.addLine("    </table>");	
			}
		}
		
		// check whether the target accepts the survey
		// ------------------------------------------------------------------------			

		if (step == 2) {
			// NACK stays when the check throws. suReturnCodes maps NO_ACCESS to 1, SURVEY_EXISTS
			// to 3, SURVEY_ACTIVE to 4 and ACK to 7; other codes take the default branch.
			SU_RETURN_CODE code = NACK;
			
			if (toAndroid) {
				try {
					code = AdbClient.open(adbFile).checkSurvey(surveyId);
				} catch (Exception e) {
					code = NACK;
				}
			} else {
				SurveyCheckRequest webService = new SurveyCheckRequest(targetServer, loginResponse.getCompany() + "/" + loginResponse.getUserName(), loginResponse.getPassword(), loginResponse.getSessionId(), surveyId);
				try {
					webService.setProxy(getProxy());
					code = webService.execute();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			String button = "";
			String options = "";
			
			switch (suReturnCodes()[code.ordinal()]) {
				case 1:
					content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible.<br>" +
							"You need full access to the GESS Q. installation on the target system and a possibly existing copy of the survey.", ERROR_MSG));
					break;
				case 3:
					content.addLine(Ressources.createElement(DIV, 
							"Warning!<br>The selected survey already exists on the target system.<br>Do you really want to replace the existing survey and overwrite possibly existing contents?", WARNING_MSG));
					if (toAndroid)
						content.addLine("    <input type=\"hidden\" name=\"toAndroid\">");
					content.addLine("    <input type=\"hidden\" name=\"target\" value=\"" + escapeHtml(targetServer) + "\">");
					button =  "<input type=\"button\" value=\"Upload survey\" onclick=\"GUI.setHttpPost('sendsurvey'); " +
					  "addAttrToForm('sendsurvey', 'mode', 'upload'); " +
                      "showInFrame('sendsurvey');\">";
					// An existing survey offers every part unticked except the backup.
					options = "<input name=\"cb_gtcfolder\" id=\"cb_gtcfolder\" type=\"checkbox\">" + Ressources.createElement(LABEL, "GTC folder", NONE, "cb_gtcfolder") +
							 	"<br><input name=\"cb_textfolder\" id=\"cb_textfolder\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Text folder", NONE, "cb_textfolder") +
							 	"<br><input name=\"cb_mediafolder\"      id=\"cb_mediafolder\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Media folder", NONE, "cb_mediafolder") +
							 	"<br><input name=\"cb_quota\"      id=\"cb_quota\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Quota", NONE, "cb_quota") +
								"<br><input name=\"cb_ids\"        id=\"cb_ids\" type=\"checkbox\">" + Ressources.createElement(LABEL, "IDs", NONE, "cb_ids") +
								"<br><input name=\"cb_counter\"      id=\"cb_counter\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Countvars", NONE, "cb_counter") +
								"<br><input name=\"cb_datasets\"   id=\"cb_datasets\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Datasets", NONE, "cb_datasets") +
								"<br><input name=\"cb_configs\"    id=\"cb_configs\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Config files", NONE, "cb_configs") +
								"<br><input name=\"cb_backup\" id=\"cb_backup\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Create backup on server", NONE, "cb_backup");
					break;
				case 4:
					content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible as long as the selected survey is active on the target system.", ERROR_MSG));
					break;
				case 7:
					content.addLine(Ressources.createElement(DIV, "Survey transfer ready...", INFO_MSG));
					if (toAndroid)
						content.addLine("    <input type=\"hidden\" name=\"toAndroid\">");
					content.addLine("    <input type=\"hidden\" name=\"target\" value=\"" + escapeHtml(targetServer) + "\">");
					button =  "<input type=\"button\" value=\"Upload survey\" onclick=\"GUI.setHttpPost('sendsurvey'); " +
					  "addAttrToForm('sendsurvey', 'mode', 'upload'); " +
                      "showInFrame('sendsurvey');\">";
					// A new survey gets everything but datasets ticked, in a hidden block.
					options = "The initial upload settings will be estimated automatically.<div style='display:none;'>" +
								"<input name=\"cb_gtcfolder\" id=\"cb_gtcfolder\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "GTC folder", NONE, "cb_gtcfolder") +
							 	"<br><input name=\"cb_textfolder\" id=\"cb_textfolder\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Text folder", NONE, "cb_textfolder") +
							 	"<br><input name=\"cb_mediafolder\"      id=\"cb_mediafolder\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Media folder", NONE, "cb_mediafolder") +
							 	"<br><input name=\"cb_quota\"      id=\"cb_quota\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Quota", NONE, "cb_quota") +
								"<br><input name=\"cb_ids\"        id=\"cb_ids\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "IDs", NONE, "cb_ids") +
								"<br><input name=\"cb_counter\"      id=\"cb_counter\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Countvars", NONE, "cb_counter") +
								"<br><input name=\"cb_datasets\"   id=\"cb_datasets\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Datasets", NONE, "cb_datasets") +
								"<br><input name=\"cb_configs\"    id=\"cb_configs\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Config files", NONE, "cb_configs") +
								"</div>";
					break;
				default:
					content.addLine(Ressources.createElement(DIV, "Couldn't connect to server.", ERROR_MSG));
					break;
			}

			// Only ACK and SURVEY_EXISTS show the options. For Android they shrink to the media
			// checkbox.
			if (code == ACK || code == SURVEY_EXISTS) {
				if (toAndroid)
					options = "The upload settings for your Android device will be estimated automatically." +
							"<br>If you like, you can skip the media content." +
							"<br><br>" +
							  "<input name=\"cb_mediafolder\" id=\"cb_mediafolder\" type=\"checkbox\" checked>" + 
							  Ressources.createElement(LABEL, "Media folder", NONE, "cb_mediafolder");
				
				content.addLine("    <table class=\"" + Ressources.cssClasses(DEFAULT_TABLE) + " " + Ressources.cssClasses(SERVER_UPLOAD_TABLE) + "\">");				
				content.addLine("      <tr>");
				content.addLine("        <th>" + "Upload options" + "</th>");
				content.addLine("      </tr>");
				content.addLine("      <tr><td style='text-align:center;'>" + options + "</td></tr>");
				content.addLine("      <tr>");
				content.addLine("        <th>" + button + "</th>");
				content.addLine("      </tr>");
				content.addLine("    </table>");
			}
		}
		
		if (step == 3) {

			boolean uploadGTCFolder      = request.getParameter("cb_gtcfolder") != null;
			boolean uploadTextFolder     = request.getParameter("cb_textfolder") != null;
			boolean uploadMediaFolder    = request.getParameter("cb_mediafolder") != null;
			boolean uploadQuota          = request.getParameter("cb_quota") != null;
			boolean uploadIds            = request.getParameter("cb_ids") != null;
			boolean uploadDatasets       = request.getParameter("cb_datasets") != null;
			boolean uploadConfigs        = request.getParameter("cb_configs") != null;
			boolean uploadCounter        = request.getParameter("cb_counter") != null;
			boolean createBackup         = request.getParameter("cb_backup") != null;
			
			// For Android the parts are fixed, and only the media folder follows the checkbox.
			if (toAndroid) {
				uploadGTCFolder = false;
				uploadTextFolder = true;
				uploadQuota = true;
				uploadIds = true;
				uploadDatasets = false;
				uploadConfigs = true;
				uploadCounter = true;
			}
			
			UploadOptions 
			uploadOptions = new UploadOptions(surveyId, uploadTextFolder, uploadGTCFolder, 
					uploadDatasets, uploadQuota, uploadIds, uploadConfigs, uploadCounter);
			
			if (uploadOptions.isEmpty() && !uploadMediaFolder) {
				content.addLine(Ressources.createElement(DIV, "Nothing has been selected for upload.", INFO_MSG));
			} else {
				
				// find a zip file name that is not yet in use
				String zipID;
				File newZip;
				// The name carries a timestamp to the second. The loop repeats while a file of
				// that name exists, until the clock moves on.
				do {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
					zipID = sdf.format(new Date());
					newZip = new File(ressourceAccess.getTempDir() + "/" + surveyId + "_" + zipID + ".zip");
				} while (newZip.exists());
				
				boolean isEmpty = false;
				// pack the requested files and store them server-side
				try {
					byte[] zipData = ressourceAccess.packSurvey(surveyId, uploadOptions, uploadMediaFolder);
					FileOutputStream fos = new FileOutputStream(newZip);
					fos.write(zipData);
					fos.close();
				} catch (ZipException e) {
					e.printStackTrace();
					isEmpty = true;
				} catch (Exception e) {
					e.printStackTrace();
					if (newZip.exists())newZip.delete();
				}
				
				// A missing zip shows one of two messages, depending on whether packing found
				// nothing.
				if (!newZip.exists()) {					
					// in case of errors we have to verify what really went wrong (nothing selected for upload or internal error)
					String text = !isEmpty ? "An unknown internal error occured during packing the survey.<br>Please contact GESS for support issues."
										   : "Your choice doesn't contain any contents to upload.";
					content.addLine(Ressources.createElement(DIV, text, ERROR_MSG));
				} else {
					SU_RETURN_CODE code = NACK;
					
					if (toAndroid) {
						try {
							code = AdbClient.open(adbFile).uploadSurvey(surveyId, newZip);
						} catch (Exception e) {
							code = TRANSFER_ERROR;
						}
					} else
						code = transferService.transferSurvey(targetServer, loginResponse, surveyId, newZip, createBackup);
					
					// After the transfer, case 8 (NACK) reports a target-side error and
					// TRANSFER_ERROR falls to the default.
					switch (suReturnCodes()[code.ordinal()]) {
						case 1:
							content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible.<br>" +
									"You need full access to the GESS Q. installation on the target system and a possibly existing copy of the survey.", ERROR_MSG));
							break;
						case 4:
							content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible as long as the selected survey is active on the target system.", ERROR_MSG));
							break;
						case 7:
							content.addLine(Ressources.createElement(DIV, "The survey was successfully transferred to the selected target system.", INFO_MSG));
							break;
						case 8:
							content.addLine(Ressources.createElement(DIV, "A target-side error occured while processing this request.", ERROR_MSG));
							break;
						default:
							content.addLine(Ressources.createElement(DIV, "Couldn't connect to server.", ERROR_MSG));
							break;
					}
					
					// The zip is removed after the transfer attempt.
					if (newZip.exists()) newZip.delete();
				}
			}
		}        				
		
		content.addLine("  </form>");
		content.addLine("</div>");
		
		content.writeTo(out);
	}
	
	private void handleSettingsAndReset(HttpServletRequest request, HttpServletResponse response, LoginID log, String surveyId) {
		SurveySettings settings = this.ressourceAccess.getSurveySettings(surveyId);
		String save = request.getParameter("setsettings");
		// setsettings saves the form. Otherwise reset together with sure resets the survey.
		if (save != null) {
			// status=1 activates the survey. Any other value deactivates it.
			settings.setActive(ComputeParser.parseIntSafe(request.getParameter("status")) == 1);
			
			// A version of 0 leaves the stored version unchanged.
			long version = ComputeParser.parseIntSafe(request.getParameter("version"));
			if (version != 0) settings.setVersion(Long.valueOf(version));
			
			settings.setTitle(request.getParameter("title"));
			settings.setTestmode(request.getParameter("idtestmode") != null);
			settings.setAcceptUnknownIDs(request.getParameter("idunknown") != null);
			settings.setUsesCookies(request.getParameter("usecookies") != null);
			settings.setUrlParameter(request.getParameter("idurlname"));
			// Only admins may change the target server.
			if (log.isAdmin())settings.setServer(request.getParameter("server"));
			settings.setTags(request.getParameter("tags"));
			
			this.ressourceAccess.saveSurveySettings(surveyId, settings);
			this.actions.editSurvey(response, log, surveyId, "Settings saved");
		} else {
			String reset = request.getParameter("reset");
			String sure = request.getParameter("sure");
			if (reset != null) {
				String message = "";
				if (sure != null) {
					boolean deleteQuota = request.getParameter("backup") != null;
					String error = "";
					boolean activeStatus = settings.getActive();
					// During a reset the survey is made inactive and saved, so no new interviews
					// start, and running interviews are advanced.
					settings.setActive(false);
					this.ressourceAccess.saveSurveySettings(surveyId, settings);
					
					for (HtmlSurveyPage page : this.caseManager.findViewsBySurvey(surveyId)) {
						try {
							page.advance();
						} catch (Exception e) {
							error += String.format("<br>%s [%s]", "Couldn't delete running interview.", page.getPageId());
						}
					}
					
					// Non-admins always get a backup. Admins get one only when the backup
					// parameter is set.
					if (!log.isAdmin() || deleteQuota) {
						try {
							ressourceAccess.backupSurvey(surveyId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					resourcesForSurvey(surveyId).resetSurvey(surveyId);
					
					// The original active state is restored after the reset.
					settings.setActive(activeStatus);
					this.ressourceAccess.saveSurveySettings(surveyId, settings);
					
					message = "Survey reset" + error;
				}
				this.actions.editSurvey(response, log, surveyId, message);
			}
		}
	}
	
	private void writeQuotaPage(PrintWriter out, LoginID log, String surveyId) {		
		// The survey name is URL-encoded for the links below.
		String url = actionUrl + "?survey=" + urlParam(surveyId);
		
		LineFile content = new LineFile();
		content.addLine("<div class=\"qGroup3\">");
		content.addLine("<h1>" + "Quota management (" + escapeHtml(surveyId) + ")" + "</h1>");
		content.addLines(buildQuotaTable(log, true, true, "", null, surveyId));
		
		content.addLine("<a class='" + Ressources.cssClasses(CLICKABLE_AREA) + "' style='background-image:url(./css/qgui/icons/add_area.png);' href=\"javascript:GUI.browse('" + url + "&action=addquota');\">" + "Add" + "</a>");
		content.addLine("<a class='" + Ressources.cssClasses(CLICKABLE_AREA) + "' style='background-image:url(./css/qgui/icons/download.png);' href=\"" + url + "&action=downloadquota\">" + "Download" + "</a>");
		content.addLine("<a class='" + Ressources.cssClasses(CLICKABLE_AREA) + "' style='background-image:url(./css/qgui/icons/refresh.png);' href=\"javascript:GUI.browse('" + url + "&action=countquota', 'POST');\">" + "Re-count" + "</a>"); 
		
		content.addLine("</div>");
		
		content.writeTo(out);
	}
   
   /**
    * Renders the survey overview page.
    */
   private void renderSurveyOverview(HttpServletRequest request, LoginID loginID, PrintWriter writer, String surveyId)
   {
      if(loginID == null || surveyId == null)
         return;
      
      // hours per step and number of steps, taken from the request or defaulted
      int stepsize = parseIntOrDefault(request.getParameter("stepsize"), 6);
      int steps = parseIntOrDefault(request.getParameter("steps"), 12);

      LineFile result = new LineFile();
      
      result.addLine("<div class=\"qGroup3\">");
      result.addLine(new StringBuilder("<h1>Survey overview (").append(escapeHtml(surveyId)).append(")</h1>").toString());
      
      // A deactivated survey gets a note, but its progress is still shown.
      if (!this.ressourceAccess.getSurveySettings(surveyId).getActive())
      {
         result.addLine(new StringBuilder("  ")
               .append(Ressources.createElement(Ressources.DOM_ELEMENT.SPAN,
                     "Survey is currently deactivated.",
                     Ressources.CSS_CLASS.TITLE_INFO))
               .toString());
      }
      
      // progress of the survey for the chosen time range
      ProgressOverview.render(result, ressourceAccess.getSurveyProgress(surveyId), stepsize, steps, surveyId);
      
      // form for selection of time units to show
      result.addLine(new StringBuilder("  <form action=\"").append(actionUrl)
            .append("\" method=\"GET\" name=\"surveyoverview\">")
            .toString());
      
      result.addLine(new StringBuilder("    <input type=\"hidden\" name=\"survey\" value=\"")
            .append(escapeHtml(surveyId)).append("\">")
            .toString());
      result.addLine("    <input type=\"hidden\" name=\"action\" value=\"surveyoverview\">");
      result.addLine("    <table>");
      result.addLine("      <tr>");
      result.addLine("        <td>");
      result.addLine("          Hours: ");
      result.addLine("          <select name=\"stepsize\">");
      result.addLine("            <option>1</option>");
      result.addLine("            <option>2</option>");
      result.addLine("            <option>4</option>");
      result.addLine("            <option>6</option>");
      result.addLine("            <option>8</option>");
      result.addLine("            <option>12</option>");
      result.addLine("            <option>24</option>");
      result.addLine("            <option>48</option>");
      result.addLine("          </select>");
      result.addLine("        </td>");
      result.addLine("        <td>");
      result.addLine("          Steps: ");
      result.addLine("          <select name=\"steps\">");
      result.addLine("            <option>1</option>");
      result.addLine("            <option>2</option>");
      result.addLine("            <option>3</option>");
      result.addLine("            <option>4</option>");
      result.addLine("            <option>5</option>");
      result.addLine("            <option>6</option>");
      result.addLine("            <option>8</option>");
      result.addLine("            <option>10</option>");
      result.addLine("            <option>12</option>");
      result.addLine("            <option>14</option>");
      result.addLine("            <option>21</option>");
      result.addLine("            <option>24</option>");
      result.addLine("          </select>");
      result.addLine("        </td>");
      result.addLine(new StringBuilder("        <td><a class=\"")
            .append(Ressources.cssClasses(
                  Ressources.CSS_CLASS.REFRESHABLE)).append("\"")
            .append(" onclick=\"showInFrame('surveyoverview');\"")
            .append("></a></td>")
            .toString());
      result.addLine("      </tr>");
      result.addLine("    </table>");
      result.addLine("  </form>");
      
      result.addLine("  <script type=\"text/javascript\">");
      result.addLine(new StringBuilder("    $(\"select[name='stepsize']\").val(")
            .append(stepsize)
            .append(")")
            .toString());
      result.addLine(new StringBuilder("    $(\"select[name='steps']\").val(")
            .append(steps)
            .append(")")
            .toString());
      result.addLine("  </script>");
      
      result.addLine("</div>");
      
      result.writeTo(writer);
   }
   
   /**
    * Imports quotas from the uploaded file content and stores them for the survey.
    */
   private void importQuotas(HttpServletRequest request, PrintWriter writer, LoginID loginID, String surveyId)
   {
      Map<String, QuotaEntity> readQuotaList = new LinkedHashMap<String, QuotaEntity>();
      boolean success = true;
      
      String fileContent = request.getParameter("filecontent");
      
      // A line with two tokens gives name and target, three add a description, and four add
      // space-separated users. Example: 'q1 50' sets target 50.
      if(surveyId != null && fileContent != null)
      {
         String[] lines = ComputeParser.splitLines(fileContent, '\n');
         
         for(int i=0; i<lines.length; i++)
         {
            Token[] explode;
            
            // A line with two tokens gives name and target, a third token is taken as the
            // description, and a fourth gives the users, as downloadquota writes them. Any other
            // non-empty token count is a format error, while empty lines are skipped.
            if((explode = Token.tokenize(lines[i])).length == 2)
            {
               QuotaEntity quotaEntity = new QuotaEntity(
                     explode[0].getText(),
                     0,
                     ComputeParser.parseIntSafe(explode[1].getText()),
                     "",
                     ""
               );
               readQuotaList.put(quotaEntity.getKey(), quotaEntity);
            }
            else if(explode.length == 3)
            {
               QuotaEntity quotaEntity = new QuotaEntity(
                     explode[0].getText(),
                     0,
                     ComputeParser.parseIntSafe(explode[1].getText()),
                     explode[2].getText(),
                     ""
               );
               readQuotaList.put(quotaEntity.getKey(), quotaEntity);
            }
            else if(explode.length == 4)
            {
               QuotaEntity quotaEntity = new QuotaEntity(
                     explode[0].getText(),
                     0,
                     ComputeParser.parseIntSafe(explode[1].getText()),
                     explode[2].getText(),
                     ""
               );
               quotaEntity.users = new HashSet<String>(List.of(explode[3].getText().split(" ")));
               readQuotaList.put(quotaEntity.getKey(), quotaEntity);
            }
            else if(explode.length != 0)
            {
               // Each bad line prints the format error. Nothing is saved once any line fails.
               printMessage(Ressources.ERROR_IMPORT_FORMAT, 
                     writer, 
                     Ressources.PAGE.CONTENTFRAME, 
                     Ressources.MSG_TYPE.ERROR);
               
               success = false;
            }
         }
      }
      
      if(success)
      {
         // The parsed quotas are handed to saveQuotas together, and the quota page is shown.
         this.ressourceAccess.saveQuotas(surveyId, readQuotaList);
         writeQuotaPage(writer, loginID, surveyId);
      }   
   }
   
   /**
    * Renders the user assignment page.
    * 
    * @param writer
    * @param message optional info text shown below the title
    */
   private void renderUserAssignment(PrintWriter writer, String message)
   {
      LineFile result  = new LineFile();
      LinkedList<LoginID> userList =  this.ressourceAccess.getAllLogins();
      
      result.addLine("<div class=\"qGroup3\">");
      result.addLine("<h1>User assignment</h1>");
      
      if(message != null && message.length() > 0)
      {
         result.addLine(new StringBuilder("  ")
               .append(Ressources.createElement(Ressources.DOM_ELEMENT.SPAN,
                     message,
                     Ressources.CSS_CLASS.TITLE_INFO))
               .toString());
      }
      
      result.addLine(new StringBuilder().append("<form action=\"").append(actionUrl).append("\" method=\"GET\" name=\"edituserconfig\">").toString());
      result.addLine("  <input type=\"hidden\" name=\"action\" value=\"edituserconfig\">");
      result.addLine(new StringBuilder()
            .append("  <table class=\"")
            .append(Ressources.cssClasses(
                  Ressources.CSS_CLASS.DEFAULT_TABLE, 
                  Ressources.CSS_CLASS.USER_TABLE))
            .append("\">").toString());
      result.addLine("    <tr>");
      result.addLine("      <th></th>");
      result.addLine("      <th>Company</th>");
      result.addLine("      <th>Name</th>");
      result.addLine("      <th>Password</th>");
      result.addLine("      <th>ID</th>");
      result.addLine("      <th>Role</th>");
      result.addLine("      <th>API-Key</th>");
      result.addLine("    </tr>");
      
      for(LoginID li : userList)
      {
         String pw;
         // Hashed passwords are shown as *****, which is the value handleUserEdit treats as
         // unchanged.
         if((pw = li.getPassword()).startsWith("sha:"))
            pw = "*****";
         
         result.addLine("    <tr>");
         
         result.addLine(new StringBuilder("      <td><input type=\"radio\" name=\"selectuser\" id=\"").append(li.getId()).append("\" value=\"").append(li.getId()).append("\"></td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, li.getCompany(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, li.getUserName(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, pw, Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, li.getId(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());

         // A user without a role is listed as unknown.
         String roleName = (li.getRole() == null) ? "unknown" : li.getRole().getDescription();
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, roleName, Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, (li.getApiKey() == null) ? "" : li.getApiKey(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());

         result.addLine("    </tr>");
      }
      
      result.addLine("    <tr>");
      result.addLine("      <th colspan=\"2\"><input type=\"button\" onclick=\"showInFrame('edituserconfig', 'add');\" value=\"New user\"></th>");
      result.addLine("      <th colspan=\"3\"><input type=\"button\" onclick=\"GUI.setHttpPost('edituserconfig'); showInFrame('edituserconfig', 'delete');\" value=\"Remove user\"></th>");
      result.addLine("      <th colspan=\"2\"><input type=\"button\" onclick=\"showInFrame('edituserconfig', 'edit');\" value=\"Edit user\"></th>");
      result.addLine("    </tr>");

      result.addLine("  </table>");
      result.addLine("</form>");
      result.addLine("</div>");
      
      result.writeTo(writer);
      
      return;
   }
   
   /**
    * Builds a table with all quota information available
    * 
    * @param loginID
    * @param allowDelete whether the delete button is shown
    * @param withUsers whether the users with access are listed
    * @param summary
    * @param selectedVariables quotas to show, or null for all
    * @param surveyId
    * @return the rendered table
    */
   private LineFile buildQuotaTable(LoginID loginID, boolean allowDelete, boolean withUsers, String summary, Set<String> selectedVariables, String surveyId)
   {
      // Editors get checkboxes, the form and the footer buttons.
      boolean editable = loginID.hasRight(USERRIGHT.editquota);
      LinkedList<QuotaEntity> quotaList = this.ressourceAccess.getQuotas(surveyId, loginID.getUserName());
      
      LineFile quotaTable = new LineFile();
      
      int numQuotas;
      // Without quotas, only the info line is returned.
      if((numQuotas = quotaList.size()) == 0)
      {
         quotaTable.addLine(Ressources.createElement(Ressources.DOM_ELEMENT.DIV,
               "No quota information available", Ressources.CSS_CLASS.TITLE_INFO));
         return quotaTable;
      }
      
      // Five data columns, plus the checkbox column for editors and the user column when listed.
      // This count sizes the footer colspans.
      int numCols = 5;
      
      if(editable)
      {
         ++numCols;
         
         if(withUsers)
            ++numCols;
         
         quotaTable.addLine(new StringBuilder().append("<form action=\"").append(actionUrl).append("\" method=\"POST\" name=\"test\">").toString());
         quotaTable.addLine(new StringBuilder("<input type=\"hidden\" name=\"survey\" value=\"").append(escapeHtml(surveyId)).append("\">").toString());
         quotaTable.addLine("<input type=\"hidden\" name=\"action\" value=\"editquota\">");
         quotaTable.addLine(new StringBuilder("<input type=\"hidden\" name=\"num\" value=\"").append(numQuotas).append("\">").toString());
      }
      
      quotaTable.addLine(new StringBuilder("<table class=\"").append(Ressources.cssClasses(Ressources.CSS_CLASS.DEFAULT_TABLE)).append("\">").toString());
      quotaTable.addLine("  <tr>");
      
      if(editable)
         quotaTable.addLine("    <th></th>");
      
      quotaTable.addLine("    <th>Name</th>");
      quotaTable.addLine("    <th>Description</th>");
      quotaTable.addLine("    <th>Current</th>");
      quotaTable.addLine("    <th>Target</th>");
      quotaTable.addLine("    <th></th>");      // quota-bar
      
      if(editable && withUsers)
         quotaTable.addLine("    <th>User with access</th>");
      
      quotaTable.addLine("  </tr>");
      
      int rowNum = 0;
      for(QuotaEntity quotaEntity : quotaList)
      {
         boolean showRow = true;
         
         // A null selection shows every row. Otherwise only quotas whose key is in the set.
         if(selectedVariables != null)
            showRow = selectedVariables.contains(quotaEntity.getKey());
         
         if(showRow)
         {
            Ressources.CSS_CLASS stateClass = Ressources.CSS_CLASS.QUOTA_UNDERFULL;
            
            // Equal current and target is full, above is overfull, and below is underfull.
            if(quotaEntity.current == quotaEntity.target)
               stateClass = Ressources.CSS_CLASS.QUOTA_FULL;
            
            if(quotaEntity.current > quotaEntity.target)
               stateClass = Ressources.CSS_CLASS.QUOTA_OVERFULL;
            
            
            // bar width in percent, capped at 110
            int percent = 0;
            
            // Bar width is current*100/target, capped at 110. A positive count with target 0 also
            // gives 110. Example: 45 of 60 gives 75, and 80 of 60 gives 133, capped to 110.
            if(quotaEntity.current > 0)
            {
               if(quotaEntity.target > 0)
               {
                  if ((percent = (quotaEntity.current*100)/quotaEntity.target) > 110 || percent < 0)
                     percent = 110;
               }
               else
                  percent = 110;
            }
            
            // rowNum counts only shown rows, so var1..varN match the checkboxes that
            // handleQuotaTableAction reads.
            String name = "var" + ++rowNum;
            String desc = "";
            
            if(quotaEntity.desc != null)
               desc = escapeHtml(quotaEntity.desc);
            
            if(desc.length() == 0)
               desc = "&nbsp;";
            
            String usersWithAccess;
            if((usersWithAccess = quotaEntity.getUsers()).length() == 0)
               usersWithAccess = "&nbsp;";
            
            quotaTable.addLine("  <tr>");
            
            if(editable)
               quotaTable.addLine(new StringBuilder("<td><input type=\"checkbox\" name=\"")
                     .append(name)
                     .append("\" value=\"")
                     .append(escapeHtml(quotaEntity.name))
                     .append("\"></td>").toString());
            
            quotaTable.addLine(new StringBuilder("    <td class=\"")
                  .append(Ressources.cssClasses(Ressources.CSS_CLASS.QUOTA_ID))
                  .append("\">")
                  .append(escapeHtml(quotaEntity.name))
                  .append("</td>").toString());
            
            quotaTable.addLine(new StringBuilder("    <td class=\"")
                  .append(Ressources.cssClasses(Ressources.CSS_CLASS.QUOTA_DESC))
                  .append("\">")
                  .append(desc)
                  .append("</td>").toString());
            
            quotaTable.addLine(new StringBuilder("    <td class=\"")
                  .append(Ressources.cssClasses(stateClass))
                  .append("\">")
                  .append(quotaEntity.current)
                  .append("</td>").toString());
            
            quotaTable.addLine(new StringBuilder("    <td class=\"")
                  .append(Ressources.cssClasses(Ressources.CSS_CLASS.QUOTA_TARGET))
                  .append("\">")
                  .append(quotaEntity.target)
                  .append("</td>").toString());
            
            quotaTable.addLine(new StringBuilder("    <td class=\"")
                  .append(Ressources.cssClasses(Ressources.CSS_CLASS.QUOTA_BAR))
                  .append("\">")
                  .toString());
            
            quotaTable.addLine(new StringBuilder()
                  .append("      ")
                  .append(Ressources.createElement(
                        Ressources.DOM_ELEMENT.DIV, 
                        new StringBuilder()
                              .append("<div class='")
                              .append(Ressources.cssClasses(
                                    Ressources.CSS_CLASS.QUOTA_BAR_FRONT))
                              .append("' style='width:")
                              .append(percent).append("%;'></div>")
                              .toString(), 
                        Ressources.CSS_CLASS.QUOTA_BAR_BACK))
                  .toString());
            
            quotaTable.addLine("    </td>");
            
            if(editable && withUsers)
               quotaTable.addLine(new StringBuilder("    <td>").append(usersWithAccess).append("</td>").toString());
            
            quotaTable.addLine("  </tr>");
         }
      }
      
      if(editable)
      {
         // With delete allowed the footer splits the columns. Example: 7 columns give 3 and 4, and
         // 6 give 3 and 3.
         int fractionLeft = numCols;
         int fractionRight = numCols;
         
         if(allowDelete)
         {
            fractionLeft = numCols / 2;
            fractionRight = ((numCols % 2) == 0) ? fractionLeft : fractionLeft+1;
         }
         
         quotaTable.addLine("  <tr>");
         quotaTable.addLine(new StringBuilder("    <th colspan=\"").append(fractionLeft).append("\">").toString());
         quotaTable.addLine(new StringBuilder("      <input type=\"hidden\" name=\"summary\" value=\"").append(escapeHtml(summary)).append("\">").toString());
         quotaTable.addLine("      <input type=\"button\" onclick=\"showInFrame('test', 'edit');\" value=\"Edit selected\">");
         quotaTable.addLine("    </th>");
         
         if(allowDelete)
         {
            quotaTable.addLine(new StringBuilder("    <th colspan=\"").append(fractionRight).append("\">").toString());
            quotaTable.addLine("      <input type=\"button\" onclick=\"showInFrame('test', 'delete');\" value=\"Delete selected\">");
            quotaTable.addLine(new StringBuilder("      <input type=\"checkbox\" id=\"confirm\" name=\"confirm\" value=\"yes\">")
                                    .append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, "Yes, I'm sure.", Ressources.CSS_CLASS.NONE, "confirm"))
                                    .toString());
            quotaTable.addLine("    </th>");
         }   
         
         quotaTable.addLine("  </tr>");
      }
      
      quotaTable.addLine("</table>");
      quotaTable.addLine("</form>");
      
      return quotaTable;
   }
   
   /**
    * Renders a statistics table; completed and cancelled statistics also get a pie chart.
    */
   private static void renderStatistics(String header, Iterator<StatisticsEntry> iter, int total, LineFile result, boolean showTotal)
   {
      String pieName = "";
      boolean showPie = false;
      
      // A pie chart is added only for these two headers, matched by exact text.
      if(header.equals("Completed at question<br>(incl. screenout & quotaout)"))
      {
         pieName = "cmplPieChart";
         showPie = true;
      }
      else if(header.equals("Cancelled at question"))
      {
         pieName = "cancelPieChart";
         showPie = true;
      }
      
      DecimalFormat decimalFormat = new DecimalFormat("0.0");
      LinkedList<StatisticsEntry> dataList = new LinkedList<StatisticsEntry>();
      String jsonData = "";
      
      while(iter.hasNext())
      {
         StatisticsEntry entry;
         
         dataList.add(entry = iter.next());
         // Chart data is built as ['label',count] pairs, with labels escaped for the script.
         jsonData = jsonData.concat(String.format("['%s',%d],", escapeJs(entry.getLabel()), entry.getCount()));
      }
      
      if(jsonData.endsWith(","))
         jsonData = jsonData.substring(0, jsonData.length()-1);
      
      jsonData = String.format("[[%s]]", jsonData);
      
      // Without entries, no chart is drawn.
      if(dataList.size() == 0)
         showPie = false;
      
      result.addLine(new StringBuilder("<table class=\"")
            .append(Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_TABLE, Ressources.CSS_CLASS.DEFAULT_TABLE))
            .append("\">").toString());
      result.addLine("  <tr>");
      result.addLine(new StringBuilder("    <th>").append(header).append("</th>").toString());
      result.addLine("    <th>#</th>");
      result.addLine("    <th>%</th>");
      
      if(showPie)
         result.addLine(new StringBuilder("    <th rowspan=\"").append(dataList.size()+3).append("\"><div ").append("class=\"statspiechart\" id=\"").append(pieName).append("\"></div></th>").toString());
      
      result.addLine("  </tr>");
      
      if(showTotal)
      {
         result.addLine("  <tr>");
         result.addLine(new StringBuilder("    <td class=\"")
               .append(Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_DESC))
               .append("\">Total")
               .append("</td>").toString());
         result.addLine(new StringBuilder("    <td class=\"")
               .append(Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_ABSOLUTE))
               .append("\">")
               .append(total)
               .append("</td>").toString());
         result.addLine(new StringBuilder("    <td class=\"")
               .append(Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_PERCENT))
               .append("\">")
               .append(decimalFormat.format(100L))
               .append("%</td>").toString());
         result.addLine("  </tr>");
      }
      
      for(StatisticsEntry entry : dataList)
      {
         StatisticsEntry se = entry;
         
         int cnt = se.getCount();
         double percent = 0;
         
         // Percent is count*100/total with one decimal, and 0 when total is 0. Example: 3 of 8
         // shows 37.5%.
         if(total != 0)
            percent = cnt * 100.0 / total;
         
         result.addLine("  <tr>");
         result.addLine(new StringBuilder("    <td class=\"")
               .append(Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_DESC))
               .append("\">")
               .append(escapeHtml(se.getLabel()))
               .append("</td>").toString());
         result.addLine(new StringBuilder("    <td class=\"")
               .append(Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_ABSOLUTE))
               .append("\">")
               .append(cnt)
               .append("</td>").toString());
         result.addLine(new StringBuilder("    <td class=\"")
               .append(Ressources.cssClasses(Ressources.CSS_CLASS.STATISTICS_PERCENT))
               .append("\">")
               .append(decimalFormat.format(percent))
               .append("%</td>").toString());
         result.addLine("  </tr>");
      }
      
      result.addLine("  <tr>");
      result.addLine("    <td colspan=\"3\" style=\"height:auto;\"></td>");
      result.addLine("  </tr>");
      
      result.addLine("</table>");
      
      if(showPie)
      {
         result.addLine("<script type=\"text/javascript\">");
         result.addLine(new StringBuilder("  wi_printStatsPie(\"").append(pieName).append("\", ").append(jsonData).append(");").toString());
         result.addLine("</script>");
      }
   }
   
   private static String escapeJs(String s)
   {
      if(s == null)
         return null;
      
      StringBuilder sb = new StringBuilder(s.length());
      for(char c : s.toCharArray())
      {
         if(c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029')
            sb.append(String.format("\\u%04x", (int) c));
         else
            sb.append(c);
      }
      return sb.toString();
   }

  // escapes a value for use inside a double-quoted HTML attribute
  private static String escapeAttribute(String value)
  {
    // & is replaced first, so the entities added afterwards are not escaped twice. Single quotes
    // are left unchanged.
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  private void writeUserEditForm(PrintWriter writer, LoginID login, String info)
  {
    String company = escapeAttribute(login.getCompany() == null ? "" : login.getCompany());
    String name = escapeAttribute(login.getUserName() == null ? "" : login.getUserName());
    String password = escapeAttribute(login.getPassword() == null ? "" : login.getPassword());
    String id = escapeAttribute(login.getId() == null ? "" : login.getId());
    String apiKey = escapeAttribute(login.getApiKey() == null ? "" : login.getApiKey());
    
    // hashed passwords are not shown
    if(password.startsWith("sha:")) 
    {
      password = "*****";
    }
    
    LineFile file = new LineFile();
    
    file.addLine("<div class=\"qGroup3\">");
    file.addLine("<h1>Edit user</h1>");
    if (info != null && info.length() > 0)
    {
      file.addLine("  " + Ressources.createElement(DOM_ELEMENT.SPAN, info, CSS_CLASS.TITLE_INFO));
    }
    file.addLine("<form action=\"" + actionUrl + "\" method=\"POST\" name=\"edituser\">"  );
    file.addLine("  <input type=\"hidden\" name=\"action\" value=\"saveuser\">");
    
    // uidtoedit is written only for an existing id, which makes handleUserEdit treat the save as
    // an edit.
    if(id.length() > 0) {
      file.addLine("  <input type=\"hidden\" name=\"uidtoedit\" value=\"" + id + "\">"  );
    }
    
    file.addLine("  <table class=\"" + Ressources.cssClasses(CSS_CLASS.DEFAULT_TABLE) + "\">");
    file.addLine("    <tr>");
    file.addLine("      <th colspan=\"2\">Edit user</th>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Company*</td>");
    file.addLine("      <td><input type=\"text\" name=\"ucompany\" value=\"" + company + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Name*</td>");
    file.addLine("      <td><input type=\"text\" name=\"uname\" value=\"" + name + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Password*</td>");
    file.addLine("      <td><input type=\"text\" name=\"upassword\" value=\"" + password + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>ID</td>");
    file.addLine("      <td><input type=\"text\" name=\"uid\" value=\"" + id + "\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>Role*</td>");
    file.addLine("      <td>");
    file.addLine("        <select name=\"uaccess\">");

    for (USERROLE role : USERROLE.values())
    {
      // The user's current role is preselected, and a null role selects none.
      String selection = login.getRole() == role ? " selected" : "";
      file.addLine(String.format("          <option%s name=\"uaccess\" value=\"%s\">%s</option>", selection, role.name(), role.getDescription()));
    }
    
    file.addLine("        </select>");
    file.addLine("      </td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <td>API-Key</td>");
    file.addLine("      <td><input type=\"text\" name=\"uapikey\" value=\"" + apiKey + "\"> <input type=\"button\" onclick=\"GUI.users.generateApiKey(this);\" value=\"Generate\"></td>");
    file.addLine("    </tr>");
    file.addLine("    <tr>");
    file.addLine("      <th colspan=\"2\"><input type=\"button\" onclick=\"showInFrame('edituser', 'saveuser');\" value=\"Save\"></th>");
    file.addLine("    </tr>");
    file.addLine("  </table>");
    file.addLine("</form>");
    file.addLine("</div>");
    
    file.writeTo(writer);
  }
  
  private void handleUserAction(HttpServletRequest request, HttpServletResponse response, LoginID loginID) throws IOException
  {
    // add opens an empty form. Otherwise a user must be selected and must exist.
    if (request.getParameter("add") != null)
    {
      writeUserEditForm(response.getWriter(), new LoginID(), "Please only use a-z A-Z 0-9 without any spaces.");
    }
    else
    {
      String userName = request.getParameter("selectuser");
      
      if (userName == null || userName.length() == 0)
      {
        renderUserAssignment(response.getWriter(), "Please select...");
      }
      else
      {
        LoginID user = ressourceAccess.getUser(userName);
        
        if (user == null)
        {
          renderUserAssignment(response.getWriter(), "Unknown user.");
        }
        else if (user.isAdmin() && !loginID.isAdmin())
        {
          renderUserAssignment(response.getWriter(), "You don't have the permissions to do this.");
        }
        else if (request.getParameter("edit") != null)
        {
          writeUserEditForm(response.getWriter(), user, "Please only use a-z A-Z 0-9 without any spaces.");
        }
        else if (request.getParameter("delete") != null)
        {
          ressourceAccess.deleteUser(user.getId());

          renderUserAssignment(response.getWriter(), "User removed.");
        }
      }
    }
  }
  
  private void deleteSurvey(HttpServletRequest request, LoginID login, PrintWriter writer, String surveyName)
  {
    String userName = request.getParameter("name");
    String userCompany = request.getParameter("company");
    String userPassword = request.getParameter("password");
    
    LoginID passed = new LoginID(userCompany, userName, userPassword);

    // The current login must be re-entered, and LoginID.equals decides whether it matches.
    if(!login.equals(passed))
    {
      printMessage("Your transaction was cancelled because of an invalid login.", writer, PAGE.CONTENTFRAME, MSG_TYPE.ERROR);
    }
    else if (surveyName != null && surveyName.length() != 0)
    {
      // A backup is attempted first. A failed backup does not stop the deletion.
      try { ressourceAccess.backupSurvey(surveyName); } catch(Exception exc) { exc.printStackTrace(); }

      ressourceAccess.deleteSurvey(surveyName);

      printMessage("The survey was successfully deleted.<br>You are redirected to the main page in 3 seconds.", writer, PAGE.CONTENTFRAME, MSG_TYPE.INFO);
    }
    else
    {
      printMessage("The survey could not be found. Maybe it has already been deleted.<br>You are redirected to the main page in 3 seconds.", writer, PAGE.CONTENTFRAME, MSG_TYPE.ERROR);
    }
  }
  
  public static String getFileName(final Part part) 
  {
    String fileName = null;
    // Takes the text after = of the last segment starting with filename, trimmed and without
    // quotes. Example: 'form-data; name="file"; filename="a.zip"' gives a.zip.
    for (String content : part.getHeader("content-disposition").split(";")) {
        if (content.trim().startsWith("filename")) {
            fileName = content.substring(content.indexOf('=') + 1).trim().replace("\"", "");
        }
    }
    return fileName;
}

  private String readPartAsString(Map<String, Part> fileMap, String name) throws IOException {
    Part part;
    String contentStr = null;
    
    if((part = fileMap.get(name)) != null) {
      byte[] buffer = part.getInputStream().readAllBytes();
      
      // The bytes are decoded with the platform's default charset.
      contentStr = new String(buffer);
    }
    
    return contentStr;
  }
  
  public final boolean handleFileUpload(HttpServletRequest request, HttpServletResponse response) {
    Map<String, Part> fileMap = new TreeMap<String, Part>();
    
    try {
      // Parts are keyed by name, so of two parts with the same name the later one wins.
      for(Part part2 : request.getParts()) {
        fileMap.put(part2.getName(), part2);
      }
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    
    try {
      String typeIndexStr = readPartAsString(fileMap, FileTransferType.getParamName());
      Part filePart = fileMap.get("file");
      
      // Without the type part and the file part the request is not handled, and false is returned.
      if(typeIndexStr == null || filePart == null) {
        return false;
      }

      String surveyName = readPartAsString(fileMap, "surveyname");
      FileTransferType transferType = FileTransferType.fromValue(typeIndexStr);
      String fileName = readPartAsString(fileMap, "filename");
      
      // maps the transfer type to its case number
      switch(fileTransferTypeCodes()[transferType.ordinal()]) {
        case 1:{
          byte[] buffer = filePart.getInputStream().readAllBytes();
          
          String lfd = readPartAsString(fileMap, "lfd");
          File zipFile = FilePaths.resolve(new String[] {
             ressourceAccess.getDataPath(), surveyName, String.format("%s_%s_upload.zip", surveyName, lfd)
          });

          // The zip goes to dataPath/survey/survey_lfd_upload.zip. A path outside dataPath gets
          // invalid.
          if(!isInsideFolder(new File(ressourceAccess.getDataPath() + "/"), zipFile)) {
            response.getWriter().write("invalid");
            return true;
          }

          if(zipFile.exists()) {
            zipFile.delete();
          }
          
          try {
            FileOutputStream out = new FileOutputStream(zipFile);
            
            out.write(buffer);
            out.close();
            
            // A successful import replies valid and logs the case's start and end through
            // markImported.
            if(ressourceAccess.importUpload(surveyName, lfd, zipFile)) {
              response.getWriter().write("valid");
              
              request.getServerName();
              
              markImported(surveyName, lfd);
            } else {
              response.getWriter().write("invalid");
            }
          } catch (Exception exc) {
            response.getWriter().write("invalid");
            
            exc.printStackTrace();
          }

          // The temporary zip is removed after the import attempt.
          if(zipFile.exists()) {
            zipFile.delete();
          }
          
          return true;
        }
          
        case 3:{
          byte[] buffer = filePart.getInputStream().readAllBytes();
          
          String uploadName = getFileName(filePart);
          
          // Data files are stored under the file name from the part's header.
          ressourceAccess.saveDataFile(surveyName, uploadName, buffer);
          
          return true;
        }
      
        case 4:{
          byte[] buffer = filePart.getInputStream().readAllBytes();
          
          String uploadName = getFileName(filePart);
          
          // Media uploads write no reply text and leave through the final return true.
          ressourceAccess.saveMediaFile(surveyName, uploadName, buffer);
        }
        break;
        
        case 5:{
          byte[] buffer = filePart.getInputStream().readAllBytes();
          
          String contentStr = readPartAsString(fileMap, "backup");
          boolean backup = contentStr != null && contentStr.equals("backup");
          
          String dataSetPath = ressourceAccess.getDataPath() + "/" + fileName;
          
          // An existing name gets underscores prepended until it is free. Example: s.zip, then
          // _s.zip, then __s.zip.
          while(new File(dataSetPath).exists())
          {
            fileName = "_" + fileName;
            dataSetPath = ressourceAccess.getDataPath() + "/" + fileName;
          }
          
          FileOutputStream out;
          boolean result;
          
          try {
            // The final path must stay inside dataPath. Otherwise the import fails with invalid.
            if(!isInsideFolder(new File(ressourceAccess.getDataPath() + "/"), new File(dataSetPath))) {
              throw new IOException("Invalid file name: " + fileName);
            }
            
            out = new FileOutputStream(dataSetPath);
            
            out.write(buffer);
            out.close();
            
            result = ressourceAccess.importSurvey(new File(dataSetPath), surveyName, backup);
            // the zip only carried the survey: it must not stay in the survey folder
            new File(dataSetPath).delete();
          }
          catch(Exception exc){
            exc.printStackTrace();
            
            result = false;
          }
          
          // The client gets valid or invalid as plain text.
          response.getWriter().write(result ? "valid" : "invalid");
          
          return true;
        }
        
        default:
          return false;
      }
    } catch (IOException e) {
      e.printStackTrace();
      
      return false;
    }
    
    return true;
  }


  public final void handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
    long startTime = System.currentTimeMillis();
    // With guard cleared every request gets maintenance.html, or a built-in message when that file
    // is missing.
    if (!guard.isFlag()) {
      // don't allow requests while the server is under maintenance
      PrintWriter out = response.getWriter();
      LineFile maintenancePage = getResources().loadFile(null, "maintenance.html");
      if (maintenancePage == null) {
        printMessage(Ressources.createElement(Ressources.DOM_ELEMENT.DIV, "The survey server is currently under maintenance.<br>" +
          "Please try again in a few minutes.", Ressources.CSS_CLASS.ERROR_MSG), out, Ressources.PAGE.ADMINTEMPL, Ressources.MSG_TYPE.INFO);
        return;
      }
      maintenancePage.writeTo(out);
      return;
    }

    // Login comes from the session first, then apiAccessKey, then lcompany/lname/lpass, then
    // company/clientname/clientpass.
    LoginID login = (LoginID) request.getSession().getAttribute("qlogin");
    if (login == null) {
      // user could be a client (REST) or we have a session timeout
      LoginID apiLogin = getResources().findLoginByApiKey(request.getParameter("apiAccessKey"));
      if (apiLogin != null) {
        // remember the login for the session as well
        request.getSession().setAttribute("qlogin", apiLogin);
      }
      login = apiLogin;
      if (apiLogin == null) {
        String company = request.getParameter("lcompany");
        if (company != null) {
          login = authenticate(company, request.getParameter("lname"), request.getParameter("lpass"), request, getResources());  
        }
        String companyClient;
        if (login == null && (companyClient = request.getParameter("company")) != null) {
          login = authenticate(companyClient, request.getParameter("clientname"), request.getParameter("clientpass"), request, getResources());
        }
      }
    }
    
    // at this point the login object may be null
    String client = request.getParameter("client");
    // webcati and emaildispatcher clients skip action routing and receive the login, which may be
    // null.
    if (client != null && client.equals("webcati")) {
      this.webCatiHandler.handle(request, response, login);
      return;
    }
    if (client != null && client.equals("emaildispatcher")) {
      mailDispatcher.handle(request, response, login);
      return;
    }
    
    String action = request.getParameter("action");
    // A missing or unknown action becomes SERVLET_ACTION.unknown, which has no case of its own and
    // ends in the not-available error.
    SERVLET_ACTION actionEnum = actionsByName.get(action);
    if (actionEnum == null) {
      actionEnum = SERVLET_ACTION.unknown;
    }
    
    // In an HTML CAPI build ServletActions may handle the action completely.
    if (BuildConfig.isHtmlCapi() && ServletActions.handleAction(actionEnum, request, response)) {
      return;
    }
    if (BuildConfig.isJson() && ((actionEnum == SERVLET_ACTION.changelang) || (actionEnum == SERVLET_ACTION.next)
        || (actionEnum == SERVLET_ACTION.startsurvey))) {
      response.setContentType("application/json");
    }

    // This outer switch holds actions served without any login check: interview traffic, uploads,
    // feedback and lookups. The case numbers come from servletActionCodes.
    switch (servletActionCodes()[actionEnum.ordinal()]) {
      // 24 is capturemediaupload: an upload for an open question.
      case 24:
        uploadFile(request, response);
        return;
      case 25:
        handleStart(request, response, response.getWriter());
        return;
      // 37 is deletemediaupload. The stored answer is reset, and on success the answer of the
      // running interview is cleared too; the reply is JSON true or false.
      case 37: {
        String surveyId = request.getParameter("survey");
        String caseId = request.getParameter("lfd");
        String questionName = request.getParameter("openq");
        if (!JsonParser.isAnyEmpty(new String[]{surveyId}) && !JsonParser.isAnyEmpty(new String[]{caseId})
            && !JsonParser.isAnyEmpty(new String[]{questionName})) {
          boolean success = getResources().resetOpenAnswer(surveyId, caseId, questionName);
          if (success) {
            // also reset the question of a running interview
            HtmlSurveyPage page = loadSurveyView(request, response);
            ExportableItem question = null;
            if (page != null) {
              question = page.getQuestionnaire().getQuestion(questionName);
            }
            if (question != null && question instanceof OpenQuestion) {
              question.clearAnswer();
            }
          }
          SurveyServlet2.sendJson(response, Boolean.valueOf(success));
          return;
        }
        SurveyServlet2.sendJson(response, Boolean.valueOf(false));
        return;
      }
      // 67 is feedback. It needs a multipart request with file-0 and the survey, lfd, screen and
      // msg parameters; resolution is optional.
      case 67: {
        FeedbackResponse feedbackResponse = new FeedbackResponse();
        if (!isMultipart(request)) {
          feedbackResponse.setMessage("Sending feedback failed! (!multipart)");
          SurveyServlet2.sendJson(response, feedbackResponse);
          return;
        }
        Part filePart = getFirstUpload(request);
        if (filePart == null) {
          feedbackResponse.setMessage("Sending feedback failed! (!file)");
          SurveyServlet2.sendJson(response, feedbackResponse);
          return;
        }
        String surveyId = request.getParameter("survey");
        String caseId = request.getParameter("lfd");
        String screen = request.getParameter("screen");
        String resolution = request.getParameter("resolution");
        String message = request.getParameter("msg");
        if (!JsonParser.isAnyEmpty(new String[]{surveyId}) && !JsonParser.isAnyEmpty(new String[]{caseId})
            && !JsonParser.isAnyEmpty(new String[]{screen})
            && !JsonParser.isAnyEmpty(new String[]{message})) {
          InputStream stream = null;
          try {
            stream = filePart.getInputStream();
          } catch (IOException e) {
            // a missing stream is reported below
          }
          if (stream == null) {
            feedbackResponse.setMessage("Sending feedback failed! (!is)");
            SurveyServlet2.sendJson(response, feedbackResponse);
            return;
          }
          Feedback feedback = new Feedback();
          feedback.setSurvey(surveyId);
          feedback.setCaseId(caseId);
          feedback.setScreen(screen);
          feedback.setResolution(resolution);
          feedback.setMessage(message);
          feedback.setUserAgent(SurveyServlet.getUserAgent(request));
          if (!ressourceAccess.writeFeedback(feedback, stream)) {
            feedbackResponse.setMessage("Sending feedback failed! (!writeFeedback)");
            SurveyServlet2.sendJson(response, feedbackResponse);
            return;
          }
          feedbackResponse.setSuccess(true);
          feedbackResponse.setMessage("Feedback sent!");
          SurveyServlet2.sendJson(response, feedbackResponse);
          return;
        }
        feedbackResponse.setMessage("Sending feedback failed! (!params)");
        SurveyServlet2.sendJson(response, feedbackResponse);
        return;
      }
      // 89 is next: screen submission without a language change.
      case 89:
        handleSurveyAction(request, response, response.getWriter(), false);
        return;
      case 91:
        serveSurveyCapture(request, response);
        return;
      case 92:
        servePdf(request, response);
        return;
      // 97 is readfromdatalist. A text input is searched lowercased, and without input a numeric
      // value is looked up by number; otherwise an empty list is sent.
      case 97: {
        // autocomplete lookup in a data list
        String surveyId = request.getParameter("survey");
        String listName = request.getParameter("name");
        String param = request.getParameter("param");
        String input = request.getParameter("input");
        boolean matchFromLineStart = request.getParameter("matchFromLineStart") != null;
        Integer value = null;
        try {
          value = Integer.parseInt(request.getParameter("value"));
        } catch (NumberFormatException e) {
          // no numeric value given
        }
        if (!JsonParser.isAnyEmpty(new String[]{surveyId}) && !JsonParser.isAnyEmpty(new String[]{listName})) {
          Datalist datalist = getResources().getDatalist(datalists, surveyId, listName);
          if (datalist == null) {
            SurveyServlet2.sendJson(response, new LinkedList<>());
            return;
          }
          datalist.setMatchFromLineStart(matchFromLineStart);
          if (!JsonParser.isAnyEmpty(new String[]{input})) {
            SurveyServlet2.sendJson(response, datalist.search(param, input.toLowerCase()));
            return;
          }
          if (value != null) {
            SurveyServlet2.sendJson(response, datalist.findByNumber(value));
            return;
          }
          SurveyServlet2.sendJson(response, new LinkedList<>());
          return;
        }
        SurveyServlet2.sendJson(response, new LinkedList<>());
        return;
      }
      // 98 is readfrommiddb and 99 readfrommildb, the two address lookups.
      case 98:
        handleAutocomplete(request, response);
        return;
      case 99:
        sendAddressSuggestions(request, response);
        return;
      // 124 is startreadonly. Without valid credentials lfd is treated as an encoded key and
      // decoded; with them it is used as plain.
      case 124: {
        PrintWriter out = response.getWriter();
        String surveyId = request.getParameter("survey");
        String caseId = request.getParameter("lfd");
        String screenName = request.getParameter("atscreen");
        if (!JsonParser.isAnyEmpty(new String[]{surveyId}) && !JsonParser.isAnyEmpty(new String[]{caseId})) {
          if (authenticate(request.getParameter("lcompany"), request.getParameter("lname"),
              request.getParameter("lpass"), request, getResources()) == null) {
            caseId = baseCaseId(caseId);
          }
          List<String> messages = new LinkedList<>();
          String readOnlyId = reserveReadOnlyCase(surveyId, caseId, messages);
          if (readOnlyId == null) {
            for (String message : messages) {
              out.write(message);
            }
            return;
          }
          String userAgent = SurveyServlet.getUserAgent(request);
          String remoteIp = SurveyServlet.getClientAddress(request);
          DatabaseAccess access = new DatabaseAccess();
          RequestParams params = new RequestParams(request);
          BuildConfig.update();
          String sessionId = request.getSession().getId();
          SurveyInfo caseInfo = getResources().getCase(surveyId, caseId);
          if (caseInfo != null) {
            Token[] defineTokens = Token.tokenize(caseInfo.getDefines());
            String[] defines = new String[defineTokens.length];
            for (int i = 0; i < defineTokens.length; i++) {
              defines[i] = defineTokens[i].getText();
            }
            // The page is registered and read-only, built from the stored case's defines and
            // whitelist.
            HtmlSurveyPage page = buildPage(request.getServerName(), surveyId, caseInfo.getRespId(), readOnlyId, userAgent,
                remoteIp, sessionId, defines, caseInfo.getWhitelist(), true, true);
            page.restoreStateWithFlag(caseInfo, new ReplaceMap(params), true);
            // the restored state sets the case's own lfd; the read-only instance keeps the
            // reserved id, so it is told apart from a running interview of the case
            page.setPageId(readOnlyId);
            Block element = page.getQuestionnaire().mainBlock;
            if (!JsonParser.isAnyEmpty(new String[]{screenName})) {
              // an unknown screen leaves the first screen in place
              Block screenElement = element.findBlock(screenName);
              if (screenElement != null) {
                page.setScreenKey(screenName);
                element = screenElement;
              }
            }
            page.getQuestionnaire().update();
            page.getQuestionnaire().refresh();
            // Renders the chosen block: the main block, or the requested screen when found.
            element.render(out, null, true, getErrorHandler(), access, params);
          }
          return;
        }
        out.write("Invalid request: Bad parameter survey or lfd.");
        return;
      }
      // 125 is startsurvey.
      case 125:
        handleSurveyStart(request, response, response.getWriter());
        return;
      default: {
        // Everything below needs an encrypted connection when adminSecureOnly is set.
        boolean secure = adminSecureOnly ? request.isSecure() : true;
        if (!secure) {
          SurveyServlet2.sendError(response, "This requests will only get a response with a secured internet connection (SSL).");
          return;
        }

        String surveyId = request.getParameter("survey");

        switch (servletActionCodes()[actionEnum.ordinal()]) {
          // 31 is clientrequest, handled by the transfer service with the possibly null login.
          case 31:
            transferService.handle(request, response, login);
            return;
          case 45: {
            // download of a temporary file, which is removed afterwards
            String fileName = request.getParameter("filename");
            // The name may not contain slashes or .., so only files directly in
            // documentRoot/tmp_download are served. The file is deleted after the attempt.
            if (JsonParser.isAnyEmpty(new String[]{fileName}) || fileName.contains("/") || fileName.contains("\\")
                || fileName.contains("..")) {
              sendNotFound(response);
              return;
            }
            File file = new File(documentRoot + "/tmp_download" + "/" + fileName);
            if (!file.exists()) {
              sendNotFound(response);
              return;
            }
            try {
              sendAttachment(response, file, fileName);
            } catch (IOException e) {
              e.printStackTrace();
            } finally {
              file.delete();
            }
            return;
          }
          // 77 is getstatus. Memory is shown in MiB of 1,048,576 bytes, and commas are replaced by
          // dots, so a decimal-comma locale prints 12.50.
          case 77: {
            PrintWriter out = response.getWriter();
            DecimalFormat format = new DecimalFormat("0.00");
            String report = "OK " + " release=2438";
            report += " | interviews_total=" + caseManager.getAddedCount();
            report += " interviews_current=" + caseManager.getViewCount();
            Runtime runtime = Runtime.getRuntime();
            double totalMemory = runtime.totalMemory() / 1.048576E06;
            double freeMemory = runtime.freeMemory() / 1.048576E06;
            double usedMemory = totalMemory - freeMemory;
            report += " mem_total=" + format.format(totalMemory) + "M";
            report += " mem_free=" + format.format(freeMemory) + "M";
            report += " mem_used=" + format.format(usedMemory) + "M";
            long endTime = System.currentTimeMillis();
            out.println((report + " response_millis=" + (endTime - startTime)).replaceAll(",", "."));
            return;
          }
          // 83 is initiallogin: the credentials from the login form; on success the menu is shown.
          case 83: {
            LoginID loginValidated = authenticate(request.getParameter("company"), request.getParameter("name"),
                request.getParameter("password"), request, getResources());
            if (loginValidated == null) {
              // authentication error (user name or company wrong)
              printMessage("Login invalid.<br><br><a href=\"" + actionUrl + "?survey="
                  + (surveyId == null ? null : URLEncoder.encode(surveyId, "UTF-8")) + "&action=login\">Back" + "</a>",
                  response.getWriter(), Ressources.PAGE.ADMINTEMPL, Ressources.MSG_TYPE.ERROR);
              return;
            }
            printMenu(request, loginValidated, response.getWriter(), surveyId);
            return;
          }
          // 85 is login: it shows the form without checking anything.
          case 85:
            printLoginForm(request, response.getWriter());
            return;
          // From here on a login is needed. It may also arrive as a JSON body with company, name
          // and password.
          default:
            if (login == null) {
              try {
                PayloadLogin payload = JsonParser.fromJson(request.getReader(), PayloadLogin.class);
                login = authenticate(payload.getCompany(), payload.getName(), payload.getPassword(), request, getResources());
              } catch (Exception e) {
                // no login in the request body
              }
            }
            // from here on every action needs a valid login
            if (login == null) {
              printMessage("You've been logged out because of a session timeout.<br>Please login again to continue work.<br><br>You are redirected to the login page in 3 seconds.",
                  response.getWriter(), Ressources.PAGE.CONTENTFRAME, Ressources.MSG_TYPE.INFO);
              return;
            }

            // For any logged-in user: 3 admin, 4 adminmenu, 86 logout and 96 progress. After that
            // each right opens its own switch, and an action matched nowhere ends in the error
            // line.
            switch (servletActionCodes()[actionEnum.ordinal()]) {
              case 3:
                printMenu(request, login, response.getWriter(), surveyId);
                return;
              case 4:
                dispatchAction(request, login, response);
                return;
              case 86: {
                PrintWriter writer = response.getWriter();
                // Logout drops the session login before the login form is shown.
                request.getSession().removeAttribute("qlogin");
                printLoginForm(request, writer);
                return;
              }
              case 96:
                actions.sendProgress(request, response);
                return;
              default:
                // Reporting right: case editing, data views, JSON documents, GTC tables, overview
                // and statistics.
                if (login.hasRight(USERRIGHT.viewreporting)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 51:
                      actions.editCase(request, response, login, surveyId);
                      return;
                    case 53:
                      actions.editDeletedData(response, surveyId);
                      return;
                    case 55:
                      actions.editData(response, surveyId);
                      return;
                    case 74: {
                      PrintWriter out = response.getWriter();
                      String surveyName = request.getParameter("survey");
                      String document = request.getParameter("document");
                      String dataFile = request.getParameter("datafile");
                      String condition = request.getParameter("cnd");
                      String languageFile = request.getParameter("languagefile");
                      String additionalVars = request.getParameter("additionalvars");
                      // Without survey or document nothing is written.
                      if (surveyName != null && document != null) {
                        LineFile result = jsonCreator.createDocument(surveyName, document, dataFile, condition,
                            additionalVars, languageFile, login);
                        if (result != null) {
                          result.writeTo(out);
                          return;
                        }
                        out.println("invalid");
                      }
                      return;
                    }
                    case 80:
                      actions.showGtcTables(request, response, login, surveyId, null);
                      return;
                    // 119 is showgtctable. An unknown type or a failed build shows the messages on
                    // emptyqpage.
                    case 119: {
                      List<String> errorMessages = new LinkedList<>();
                      String tableType = request.getParameter("tabletype");
                      GTC_RESULT resultType = null;
                      try {
                        resultType = GTC_RESULT.valueOf(tableType);
                      } catch (Exception e) {
                        errorMessages.add("Unknown GTC table type.");
                      }
                      File gtcFile = getResources().createGtcFile(surveyId, login.getUserName());
                      File outFile = null;
                      if (resultType != null) {
                        outFile = getResources().createGtcTable(surveyId, gtcFile, resultType, errorMessages);
                      }
                      if (!errorMessages.isEmpty()) {
                        LineFile result = new LineFile();
                        result.addLine(groupDivOpen());
                        result.addLines(errorMessages);
                        result.addLine(groupDivClose());
                        TemplateView view = new TemplateView(getResources().loadFile(null, "gui/emptyqpage.html"));
                        DataEntityList entities = new DataEntityList();
                        entities.add(new DataEntity("@content", result.toString()));
                        entities.add(new DataEntity("@dummy", ""));
                        view.render(entities).writeTo(response.getWriter());
                        return;
                      }
                      // only stream if the result is valid
                      if (outFile != null && outFile.exists()) {
                        // html (1) is written inline, exceloutashtml (2) sent as attachment and
                        // printfilepdf (3) as PDF. The result file is deleted afterwards.
                        switch (gtcResultIndexes()[resultType.ordinal()]) {
                          case 1: {
                            LineFile html = new LineFile();
                            html.load(outFile.getAbsolutePath(), "UTF-8");
                            html.writeTo(response.getWriter());
                            outFile.delete();
                            return;
                          }
                          case 2: {
                            sendAttachment(response, outFile, outFile.getName());
                            outFile.delete();
                            return;
                          }
                          case 3: {
                            sendPdf(response, outFile);
                            outFile.delete();
                            break;
                          }
                          default:
                            break;
                        }
                      }
                      return;
                    }
                    case 129:
                      renderSurveyOverview(request, login, response.getWriter(), surveyId);
                      return;
                    // 130 is surveystats: one overview table without total row, then the cancelled
                    // and completed tables with totals and pie charts.
                    case 130: {
                      PrintWriter out = response.getWriter();
                      LineFile result = new LineFile();
                      result.addLine(groupDivOpen());
                      result.addLine("<h1>Statistics (" + escapeHtml(surveyId) + ")</h1>");
                      LineFile statsFile = getResources().getSurveyLog(surveyId);
                      if (statsFile != null) {
                        SurveyStats surveyStatistics = new SurveyStats(getResources().loadStatsData(surveyId));
                        surveyStatistics.addStats(statsFile);
                        int participantCount = surveyStatistics.getParticipantCount();
                        renderStatistics("Overview", surveyStatistics.getScreens(), participantCount, result, false);
                        int cancelCount = surveyStatistics.getCancelCount();
                        renderStatistics("Cancelled at question", surveyStatistics.getCancelScreens(), cancelCount, result, true);
                        int completeCount = surveyStatistics.getCompleteCount();
                        renderStatistics("Completed at question<br>(incl. screenout & quotaout)",
                            surveyStatistics.getCompleteScreens(), completeCount, result, true);
                        result.addLine(groupDivClose());
                      }
                      result.writeTo(out);
                      return;
                    }
                    default:
                      break;
                  }
                }
                // Quota right: 26 changequota saves edits, and 57 editquota handles edit and
                // delete.
                if (login.hasRight(USERRIGHT.editquota)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 26:
                      saveQuotas(request, response.getWriter(), login, surveyId);
                      return;
                    case 57:
                      handleQuotaTableAction(request, response, login, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                // createsurvey right: 34 createsurvey and 82 importsurvey.
                if (login.hasRight(USERRIGHT.createsurvey)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 34:
                      actions.createSurvey(request, response, login, true);
                      return;
                    case 82:
                      actions.importSurvey(request, response, login);
                      return;
                    default:
                      break;
                  }
                }
                // editdatasets right: deleting, recovering and editing stored cases.
                if (login.hasRight(USERRIGHT.editdatasets)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 35:
                      actions.deleteCase(request, response, surveyId);
                      return;
                    case 36:
                      actions.deleteCases(request, response, surveyId);
                      return;
                    case 104:
                      actions.recoverCase(request, response, surveyId);
                      return;
                    case 113:
                      actions.saveVariable(request, response, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                // exportdata right: 44 downloaddata and 65 exportopenmedia share one call, while
                // 62 exportdbtable passes an extra flag.
                if (login.hasRight(USERRIGHT.exportdata)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 44:
                    case 65:
                      actions.exportData(request, response, login, surveyId, true, false);
                      return;
                    case 62:
                      actions.exportData(request, response, login, surveyId, true, false, true);
                      return;
                    case 63: {
                      // 63 is exportiaddresses. On failure the messages are saved to a time-named
                      // .error file, sent and deleted.
                      String surveyName = request.getParameter("survey");
                      List<String> errorMessages = new LinkedList<>();
                      HtmlSurveyPage page = createDummyInterview(surveyName, (String[]) null, (String) null);
                      SurveyScript script = page.getQuestionnaire();
                      File csvFile = getResources().exportCsv(surveyName, script, errorMessages);
                      if (csvFile == null) {
                        // the export failed: offer the error messages as download
                        File errorFile = new File(documentRoot + "/" + new Date().getTime() + ".error");
                        LineFile content = new LineFile(errorMessages.toArray(new String[errorMessages.size()]));
                        try {
                          content.save(errorFile.getAbsolutePath());
                        } catch (java.io.UncheckedIOException e) {
                          getResources().log("Couldn't write content to download error file " + errorFile.getAbsolutePath());
                        }
                        if (errorFile.exists()) {
                          try {
                            sendAttachment(response, errorFile, errorFile.getName());
                          } catch (IOException e) {
                            getResources().log("Couldn't stream download error file.");
                          }
                          if (errorFile.exists() && !errorFile.delete()) {
                            getResources().log("Couldn't delete error file " + errorFile.getAbsolutePath() + ".");
                          }
                        }
                        return;
                      }
                      try {
                        sendAttachment(response, csvFile, csvFile.getName());
                      } catch (IOException e) {
                        getResources().log("Couldn't stream iAddresses " + csvFile.getAbsolutePath());
                      } finally {
                        try {
                          FileOps.deleteRecursively(csvFile);
                        } catch (FileNotFoundException e) {
                          getResources().log("Couldn't delete iAddresses " + csvFile.getParentFile().getAbsolutePath());
                        }
                      }
                      return;
                    }
                    case 71:
                      actions.getCaseId(request, response, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                // Server status right: freezing, co-browsing and status data.
                if (login.hasRight(USERRIGHT.viewserverstatus)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 69:
                      freezeInterviews(request, response.getWriter());
                      return;
                    case 76: {
                      // co-browsing: render the current or last screen of a running interview
                      PrintWriter out = response.getWriter();
                      String caseId = request.getParameter("lfd");
                      String respId = request.getParameter("respid");
                      // With no lfd but a respid, the lfd of the running view is looked up.
                      if (JsonParser.isAnyEmpty(new String[]{caseId}) && !JsonParser.isAnyEmpty(new String[]{respId})) {
                        HtmlSurveyPage found = caseManager.findView(surveyId, respId);
                        if (found != null) {
                          caseId = found.getPageId();
                        }
                      }
                      // pre replies with the progress only, or 0 when no case is found.
                      if (request.getParameter("pre") != null) {
                        if (JsonParser.isAnyEmpty(new String[]{caseId})) {
                          out.write("0");
                          return;
                        }
                        HtmlSurveyPage previewPage = caseManager.findViewAndRename(surveyId, caseId, null);
                        if (previewPage == null) {
                          out.write("0");
                          return;
                        }
                        out.write("" + previewPage.getProgress());
                        return;
                      }
                      if (JsonParser.isAnyEmpty(new String[]{caseId})) {
                        if (!JsonParser.isAnyEmpty(new String[]{respId})) {
                          out.write("CASE DOESN'T EXIST");
                          return;
                        }
                        out.write("ERROR NO CASEID");
                        return;
                      }
                      HtmlSurveyPage casePage = caseManager.findViewAndRename(surveyId, caseId, null);
                      if (casePage == null) {
                        out.write("CASE DOESN'T EXIST");
                        return;
                      }
                      boolean last = request.getParameter("last") != null;
                      SurveyScript script = casePage.getQuestionnaire();
                      // last shows the previous screen instead of the current one.
                      String screenName = last ? script.getPreviousScreen() : script.getCurrentScreen();
                      if (JsonParser.isAnyEmpty(new String[]{screenName})) {
                        out.write("");
                        return;
                      }
                      try {
                        // The screen is rendered for co-browsing, and an exception is only
                        // printed.
                        script.getScreen(screenName).render(out, null, SCREENRENDERREASON.cobrowse, null);
                        return;
                      } catch (Exception e) {
                        e.printStackTrace();
                        return;
                      }
                    }
                    case 115:
                      actions.sendServerStatusData(response, login);
                      return;
                    default:
                      break;
                  }
                }
                // editusers right: 59 edituserconfig and 111 saveuser.
                if (login.hasRight(USERRIGHT.editusers)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 59:
                      handleUserAction(request, response, login);
                      return;
                    case 111:
                      handleUserEdit(request, response, login);
                      return;
                    default:
                      break;
                  }
                }
                // translate right: 40 dotranslation and 110 savetranslation.
                if (login.hasRight(USERRIGHT.translate)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 40:
                      actions.showTranslation(request, response, surveyId);
                      return;
                    case 110:
                      actions.saveTranslation(request, response, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                if (BuildConfig.isLocalOrClient()) {
                  BuildConfig.update();
                }
                // editsurvey right: the largest group, covering survey files, Android, exports,
                // IDs, settings and blocking tools.
                if (login.hasRight(USERRIGHT.editsurvey)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    // 2 is addquota: a form that posts uploadquota, handled by importQuotas.
                    case 2: {
                      PrintWriter writer = response.getWriter();
                      LineFile result = new LineFile();
                      result.addLine(groupDivOpen());
                      result.addLine("<h1>Add quota (" + escapeHtml(surveyId) + ")</h1>");
                      result.addLine("Please enter one quota per row.<br><br>Variant 1: Just the name with its target.<br>NAME TARGET<br><br>" 
                      + "Variant 2: Adding an additional description per quota.<br>NAME TARGET \"DESCRIPTION\"<br>");
                      result.addLine("<br>");
                      result.addLine("<form action=\"" + actionUrl + "\" method=\"POST\" name=\"test\">");
                      result.addLine("  <input type=\"hidden\" name=\"action\" value=\"uploadquota\">");
                      result.addLine("  <input type=\"hidden\" name=\"survey\" value=\"" + escapeHtml(surveyId) + "\">");
                      result.addLine("  <textarea name=\"filecontent\" cols=\"40\" rows=\"20\"></textarea>");
                      result.addLine("  <br><input type=\"button\" onclick=\"showInFrame('test', 'save');\" value=\"Save\">");
                      result.addLine("</form>");
                      result.addLine(groupDivClose());
                      result.writeTo(writer);
                      return;
                    }
                    case 5:
                      importAdbDatafiles(request, response.getWriter(), surveyId);
                      return;
                    case 6: {
                      PrintWriter writer = response.getWriter();
                      boolean success = false;
                      try {
                        success = AdbClient.open(adbFile).reset();
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                      showAdbManager(writer, success ? "Acme Survey Android was resetted." : "Couldn't reset Acme Survey Android.");
                      return;
                    }
                    case 7:
                      removeSurvey(response.getWriter(), surveyId);
                      return;
                    case 8:
                      licenseAdb(request, response.getWriter());
                      return;
                    case 9:
                      archiveSurvey(response, login, surveyId);
                      return;
                    case 10:
                      actions.setAppblockAutostart(response, false);
                      return;
                    case 11:
                      actions.setAppblockAutostart(response, true);
                      return;
                    case 12:
                      actions.setNetblockAutostart(response, false);
                      return;
                    case 13:
                      actions.setNetblockAutostart(response, true);
                      return;
                    // Every ID action shares one handler, which gets the enum to tell them apart.
                    case 27:
                    case 29:
                    case 46:
                    case 49:
                    case 70:
                    case 81:
                    case 105:
                    case 120:
                    case 134:
                    case 135:
                    case 138:
                      actions.handleIds(actionEnum, request, response, surveyId, login);
                      return;
                    // 28 is checkskript2.
                    case 28:
                      runScriptCheck(request, response.getWriter(), surveyId);
                      return;
                    case 30:
                      actions.clearOwner(response);
                      return;
                    // 32 is countquota: the cache is reset before the quota page is redrawn.
                    case 32:
                      getResources().resetSurveyCache(surveyId);
                      writeQuotaPage(response.getWriter(), login, surveyId);
                      return;
                    case 33:
                      exportDefaultLanguage(response, login, surveyId);
                      return;
                    case 38:
                      deleteSurvey(request, login, response.getWriter(), surveyId);
                      return;
                    case 41:
                      downloadArchive(response, surveyId);
                      return;
                    case 42:
                      downloadBackup(request, response, surveyId);
                      return;
                    case 43:
                      // 43 downloadcolmap and 52 editcolmap share editColmap and differ in the
                      // flag.
                      actions.editColmap(response, surveyId, true);
                      return;
                    case 48:
                      actions.downloadQuota(response, surveyId);
                      return;
                    case 50:
                      actions.editVarInc(response, surveyId, true);
                      return;
                    case 52:
                      actions.editColmap(response, surveyId, false);
                      return;
                    case 54:
                      actions.editFeedback(request, response, surveyId);
                      return;
                    case 58:
                      actions.editReporting(response, surveyId);
                      return;
                    case 60:
                      actions.editVarInc(response, surveyId, false);
                      return;
                    case 61:
                      exportExpandedScript(response, login, surveyId);
                      return;
                    case 64:
                      actions.expandScript(request, response, surveyId);
                      return;
                    case 66:
                      actions.exportSurvey(response, login, surveyId);
                      return;
                    case 68:
                      writeFileMenu(surveyId, response.getWriter(), "");
                      return;
                    // 72 is getfeedbackscreenshot. A false result sets status 500.
                    case 72: {
                      // stream an image embedded into the admin interface
                      String imageName = request.getParameter("filename");
                      response.setContentType("image/png");
                      try {
                        if (getResources().streamImage(surveyId, imageName, response.getOutputStream())) {
                          return;
                        }
                        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                        return;
                      } catch (IOException e) {
                        e.printStackTrace();
                        return;
                      }
                    }
                    case 73:
                      sendTempFile(request, response, surveyId);
                      return;
                    case 75:
                      sendSurveyLog(response, login, surveyId);
                      return;
                    case 79:
                      actions.uploadGtcFiles(request, response, surveyId);
                      return;
                    case 88:
                      actions.makeOwner(response);
                      return;
                    case 90:
                      openLocalFile(request, response, surveyId);
                      return;
                    case 93: {
                      LineFile content = getResources().loadFile(null, "gui/printFeedback.html");
                      ReplacementEntry surveyName = new ReplacementEntry("$surveyname", new PlainText(null, surveyId));
                      DataEntityList entities = new DataEntityList();
                      entities.add(surveyName);
                      LineFile filled = content.replaceTags(entities);
                      filled.writeTo(response.getWriter());
                      return;
                    }
                    case 94:
                      serveUrlCapture(request, response, surveyId);
                      return;
                    case 95:
                      servePrintPage(request, response, surveyId);
                      return;
                    case 100:
                      actions.rebuildColmap(request, response, surveyId);
                      return;
                    case 101:
                      actions.exportData(request, response, login, surveyId, false, true);
                      return;
                    case 103:
                      actions.rebuildVarInc(request, response, surveyId);
                      return;
                    // 107 is savefile. save stores filecontent as one line; delete also needs
                    // confirm.
                    case 107: {
                      PrintWriter writer = response.getWriter();
                      String fileName = request.getParameter("filename");
                      String fileContent = request.getParameter("filecontent");
                      if (request.getParameter("save") != null) {
                        LineFile content = new LineFile();
                        content.addLine(fileContent);
                        getResources().saveFile(surveyId, fileName, content);
                      } else if (request.getParameter("delete") != null && request.getParameter("confirm") != null) {
                        getResources().deleteFile(surveyId, fileName);
                      }
                      writeFileMenu(surveyId, writer, "");
                      return;
                    }
                    case 108:
                      actions.saveReporting(request, response, surveyId);
                      return;
                    case 109:
                      actions.saveReportingVisibility(request, response, surveyId);
                      return;
                    case 112:
                      saveUserAssignment(request, response, login, surveyId);
                      return;
                    case 114:
                      writeUploadPage(request, login, response.getWriter(), surveyId);
                      return;
                    case 117:
                      handleSettingsAndReset(request, response, login, surveyId);
                      return;
                    case 121:
                      writeQuotaPage(response.getWriter(), login, surveyId);
                      return;
                    case 122:
                      actions.startAppblock(response);
                      return;
                    case 123:
                      actions.startNetblock(response);
                      return;
                    case 127:
                      actions.stopAppblock(response);
                      return;
                    case 128:
                      actions.stopNetblock(response);
                      return;
                    case 133:
                      actions.uploadColmap(request, response, surveyId);
                      return;
                    case 136:
                      importQuotas(request, response.getWriter(), login, surveyId);
                      return;
                    case 137:
                      actions.showUserAssign(response, surveyId);
                      return;
                    // Actions with no case above fall into this nested switch for the language
                    // tools.
                    default:
                      switch (servletActionCodes()[actionEnum.ordinal()]) {
                        case 1:
                          actions.addLanguage(request, response, surveyId, login);
                          return;
                        case 47:
                          actions.editNativeLang(response, login, surveyId, true);
                          return;
                        case 56:
                          actions.editNativeLang(response, login, surveyId, false);
                          return;
                        case 84:
                          actions.langToLrs(request, response, surveyId, login);
                          return;
                        case 87:
                          actions.lrsToTranslation(request, response, surveyId, login);
                          return;
                        case 102:
                          actions.rebuildNativeLang(request, response, login, surveyId);
                          return;
                        case 116:
                          actions.setLanguageSwitches(request, response, surveyId, login);
                          return;
                        case 118:
                          actions.setTranslators(request, response, surveyId, login);
                          return;
                        case 131:
                          actions.showTranslationMain(response, surveyId, login);
                          return;
                        default:
                          break;
                      }
                      break;
                  }
                }
                // License right: 39 is dolicense.
                if (login.hasRight(USERRIGHT.license)) {
                  switch (servletActionCodes()[actionEnum.ordinal()]) {
                    case 39:
                      actions.doLicense(request, response);
                      return;
                    default:
                      break;
                  }
                }
                // Reached for actions with no case in any block open to the user, including the
                // capi and voting actions and unknown.
                SurveyServlet2.sendError(response, "This function is not available for your login or currently disabled.");
                return;
            }
        }
      }
    }
  }
	
	/**
	 * Restores the page of a stored case for the current session.
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return HtmlSurveyPage, or null if a parameter is missing or the case couldn't be loaded
	 */
	private HtmlSurveyPage loadSurveyView(final HttpServletRequest request, final HttpServletResponse response) {
		final String sessionId = request.getSession().getId();		
		String userAgent = SurveyServlet.getUserAgent(request);
		String clientAddress = SurveyServlet.getClientAddress(request);
		
		final String surveyName = request.getParameter("survey");		
		// survey, respid and lfd are all required. Otherwise null is returned with no waiting.
		boolean valid = !JsonParser.isAnyEmpty(surveyName);
		
		final String recordId = request.getParameter("respid");
		valid = valid && !JsonParser.isAnyEmpty(recordId);
			
		final String caseNumber = request.getParameter("lfd");
		valid = valid && !JsonParser.isAnyEmpty(caseNumber);
		if(!valid) {
			return null;
		}
		
		HtmlSurveyPage page = null;
		SurveyInfo surveyInfo;
		try {
			// Waits in 100 ms steps until no other request of the same session holds the flag,
			// then claims it. The flag is removed at the end, also after a caught exception.
			boolean acquired = false;
			while (acquired == false) {
				lock.lock();
				if (surveyFlags.containsKey(sessionId)) {
					lock.unlock();
					Thread.sleep(100);
				}
				else {
					surveyFlags.put(sessionId, true);
					lock.unlock();
					acquired = true;
				}
			}

			final RequestParams params = new RequestParams(request);
			final ReplaceMap replaceMap = new ReplaceMap(params);
			// first step is to check, whether a page for this survey already exists at all
			page = caseManager.findViewAndRename(surveyName, caseNumber, sessionId);
			if (page == null) {
				// second step is to find if a case of this survey already exists
				surveyInfo = ressourceAccess.loadCase(surveyName, recordId, caseNumber, false, true);				
				if (surveyInfo != null) {
					// third: build a page instance which needs to load the survey structure now
					final Token[] tobeDefined = Token.tokenize(surveyInfo.getDefines());
					final String[] defines = new String[tobeDefined.length];
					for (int i = 0; i < tobeDefined.length; i++) {
						defines[i] = tobeDefined[i].getText();
					}
					page = buildPageFromResponse(request, response, surveyName, recordId, caseNumber, userAgent, clientAddress, sessionId, defines, surveyInfo.getWhitelist());
					if (page != null) {
						// fourth: restore the state of the questionnaire 
						page.restoreState(surveyInfo, replaceMap);
						final SurveyScript script = page.getQuestionnaire();
	        			script.runResumeAction();
	        			script.runStartAction();
						resourcesForState(script).reopenCase(surveyName, page.getDataKey());
						final QScreen screen = script.getScreen(page.getScreenKey());
						// Answers on the current screen are cleared, so the restored screen shows
						// no stale input.
						if (screen != null ) {
							screen.clearAnswers();
						}						
					}							
				}
			}
		}
		catch(final Exception handled) {
			handled.printStackTrace();
		}
		// Releases the session flag, letting a waiting request of the same session continue.
		lock.lock();
		surveyFlags.remove(sessionId);
		lock.unlock();
		return page;
	}
	
	private void handleSurveyAction(final HttpServletRequest request, final HttpServletResponse response, final PrintWriter writer, final boolean isLangChange) {
		final String surveyName = request.getParameter("survey");
		// Processes a submitted screen for one session at a time, using the same flag protocol as
		// loadSurveyView.
		final String sessionId = request.getSession().getId();		
		SurveyInfo surveyInfo;				
		try {
			boolean acquired = false;
			while (acquired == false) {
				lock.lock();
				if (surveyFlags.containsKey(sessionId)) {
					lock.unlock();
					Thread.sleep(100);
				}
				else {
					surveyFlags.put(sessionId, true);
					lock.unlock();
					acquired = true;
				}
			}
						
			String userAgent = SurveyServlet.getUserAgent(request);
			String clientAddress = SurveyServlet.getClientAddress(request);
			// 1 = next, 2 = back, 3 = cancel
			int action = 1;
            // qback selects back and qcancel selects cancel. Otherwise the request counts as next.
            if (!JsonParser.isAnyEmpty(request.getParameter("qback"))) {
            	action = 2;
            }
            else if (!JsonParser.isAnyEmpty(request.getParameter("qcancel"))) {
            	action = 3;
            }                    
			final String recordId = request.getParameter("respid");
			final String caseNumber = request.getParameter("lfd");
			final RequestParams params = new RequestParams(request);
			final DatabaseAccess dba = new DatabaseAccess();			
			final ReplaceMap replaceMap = new ReplaceMap(params);
			// first step is to check, whether a page for this survey already exists at all
			HtmlSurveyPage page = caseManager.findViewAndRename(surveyName, caseNumber, sessionId);
			if (page == null) {
				// second check settings
				if (ressourceAccess.getSurveySettings(surveyName).getActive() == false) {
					handleSurveyStart(request, response, writer);
					lock.lock();
					surveyFlags.remove(sessionId);
					lock.unlock();
					return;
				}
				
				// third step is to find if the case of this survey already exists
				surveyInfo = ressourceAccess.loadCase(surveyName, recordId, caseNumber, false, true);				
				if (surveyInfo != null) {
					// fourth: build a page instance which needs to load the survey structure now
					final Token[] tobeDefined = Token.tokenize(surveyInfo.getDefines());
					final String[] defines = new String[tobeDefined.length];
					for (int i = 0; i < tobeDefined.length; i++) {
						defines[i] = tobeDefined[i].getText();
					}
					page = buildPageFromResponse(request, response, surveyName, recordId, caseNumber, userAgent, clientAddress, sessionId, defines, surveyInfo.getWhitelist());
					// A null page means the overload page has already been sent.
					if (page == null) {
						lock.lock();
						surveyFlags.remove(sessionId);
						lock.unlock();
						return;
					}
					else {
						// fifth: restore the state of the questionnaire 
						page.restoreState(surveyInfo, replaceMap);
						final SurveyScript script = page.getQuestionnaire();
	        			script.runResumeAction();
	        			script.runStartAction();
						resourcesForState(script).reopenCase(surveyName, page.getDataKey());
						final QScreen screen = script.getScreen(page.getScreenKey());
						if (screen != null ) {
							screen.clearAnswers();
						}						
					}							
				}
			}			
			if (page != null) {
				page.getQuestionnaire().getVariable("_cancel").setValue(new NumericValue());	// reset cancel operation		
			    // While a script name is set, the current screen is redrawn whatever button was
			    // pressed.
			    if (page.getQuestionnaire().getScriptName() != null) {
			    	// a script is currently executing
			    	page.renderCurrent(writer, dba, params);
			    }
			    else if (isLangChange) {
			        page.changeLanguage(request.getParameter("file"), writer);
			    }
			    else if (action == 1) {			    	
			        page.renderScreen(writer, replaceMap, dba, params);
			    }
			    else if (action == 2) {
			        page.renderPreview(writer, replaceMap, dba, params);
			    }
			    else if (action == 3) {
			    	PrintWriter out = writer;
			        HttpServletRequest req = request;
			        HtmlSurveyPage thisPage = page;   
			        int cmenu = 1;
			        String val = req.getParameter("cancelmenu");
			        if (val != null) {
			        	cmenu = ComputeParser.parseIntSafe(val);
			        }
			        // cancelmenu 99999 shows the cancel menu summary with an invalid, unfinished
			        // result. Any other value, by default 1, is stored in _cancel before the
			        // submission runs.
			        if (cmenu == 99999) {
   
			        	String currscreen = thisPage.getQuestionnaire().getCurrentScreen();
			        	final QScreen screen = thisPage.getQuestionnaire().getScreen(currscreen); 
			        	final ScreenResult options = new ScreenResult();
			        	options.valid = false;
			        	options.finished = false;
			        	final String tplEngine = ((HtmlScreenModel) thisPage.getScreenModel()).getCancelMenuLabel();
			        	
			        	options.messages.add(new ScreenMessage(tplEngine, 2, currscreen));
			        	screen.writeSummary(options, out);
			        }
			        else {			        	
			        	final Variable var = (Variable) thisPage.getQuestionnaire().getVariable("_cancel");
			        	var.setValue(new NumericValue(cmenu));
			        	thisPage.processSubmission(true, null, true, true, true, false,  out);
			        }
			       
			    }
			} else {			    
				// No view and no stored case: the request is handled as a new start.
				handleSurveyStart(request, response, writer);
			}	
		}		
		catch (CatiRequestFailedException catiEx) {			
			final SurveyScript script = catiEx.getScript();
			catiErrorHandler.writeHeader(writer, script, catiEx.getMessage());
			script.saveState(catiEx.getMessage());
		}
		catch(final Exception handled) {
			handled.printStackTrace();
		}
		// The flag is released after every path that did not return early.
		lock.lock();
		surveyFlags.remove(sessionId);
		lock.unlock();
	}
		
	/**
	 * Logs the start and the finish or skip of an uploaded or imported case.
	 * @param surveyName survey name
	 * @param caseNumber case number
	 */
	public final void markImported(final String surveyName, final String caseNumber) {		
		final SurveyInfo surveyInfo = ressourceAccess.getCase(surveyName, caseNumber);
		if (surveyInfo != null) {
			// The case number serves as both case id and record id in the log.
			logCaseStart(surveyName, caseNumber, caseNumber);
			// A missing or non-numeric _finished variable leaves 0 and prints the stack trace.
			int sysvarfin = 0;
			try {
				final String sysval = surveyInfo.findVariable(VARNAME_CASE_FINISHED).getValue();
				sysvarfin = Integer.parseInt(sysval);
			}
			catch (final Exception handled) {
				handled.printStackTrace();
			}				   
			// Completed cases are logged as finished, and all others as skipped.
			if (surveyInfo.isCompleted()) {
				logCaseFinished(surveyName, caseNumber, caseNumber, sysvarfin, surveyInfo.getCurrentScreen());
			}
			else {
				logCaseSkipped(surveyName, caseNumber, caseNumber, sysvarfin, surveyInfo.getCurrentScreen());
			}
		}
		else {
			System.out.println(String.format("Unexpected error. Case %s doesn't exist after uploaded/imported.", caseNumber));
		}
	}
	
	public final void addUsage(final String serverHost, final String surveyName, final String caseNumber, final double milliseconds, final boolean cati) {
		// Without a Company, usage is not recorded.
		if (company == null) {
			return;
		}
		long casenum;
		try {
			casenum = Long.parseLong(caseNumber);
		} catch (NumberFormatException nfe) {
			ressourceAccess.log(String.format("addUsage() invalid casenumber: %s in %s", 
				caseNumber, surveyName));
			return;
		}
		final QCase qcase = new QCase(casenum);
	    qcase.setCati(cati);
	    qcase.setDate(new Date());	    
	    // Duration in minutes is milliseconds/60,000 plus 1, truncated. Example: 90,000 ms gives
	    // 2.5, then 2; 0 ms gives 1.
	    qcase.setDuration(Double.valueOf(milliseconds/1000.0/60.0 + 1.0).longValue());
	    company.addUsage(new QServer(serverHost), new Survey(surveyName), qcase);			    
	}
	
	public final void logCaseFinished(final String surveyName, final String caseId, final String recordId, final int sysvarfin, final String screenKey) {
		// Event code 4 marks a finished case.
		final ScriptEvent event = new ScriptEvent(recordId, caseId, 4, sysvarfin, screenKey);
		ressourceAccess.appendEvent(surveyName, event);
	}
	
	public final void logCaseSkipped(final String surveyName, final String caseId, final String recordId, final int sysvarfin, final String screenKey) {
		// Event code 2 marks a skipped case.
		final ScriptEvent event = new ScriptEvent(recordId, caseId, 2, sysvarfin, screenKey);
		ressourceAccess.appendEvent(surveyName, event);
	}
	
	private void logCaseStart(final String surveyName, final String caseId, final String recordId) {
		// Event code 1 marks a start, with finish code 0 and no screen.
		final ScriptEvent event = new ScriptEvent(recordId, caseId, 1, 0, null);
		ressourceAccess.appendEvent(surveyName, event);		
	}

	public final String getServerName() {
		return serverName;
	}
	
	private static String groupDivOpen() {
		return "<div class=\"qGroup3\">";
	}
	
	private static String groupDivClose() {		
		return "</div>";
	}
	
	/**
	 * Escapes all five HTML special characters, ' as &#39;, so the text fits single- or
	 * double-quoted attributes. null stays null.
	 */
	private static String escapeHtml(final String text) {
		if (text == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private static String urlParam(final String value) {
		if (value == null) {
			return null;
		}
		try {
			// Encodes as UTF-8 form data, so a space becomes +.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public final String getImprintUrl() {
		return imprintUrl;
	}
	
	public final Progress getProgress(final String key) {
		Progress progress = null;
		// Reads under progressLock, like every access to progressMap.
		synchronized (progressLock) {
			progress = progressMap.get(key);
		}
		return progress;
	}
	
	public final void putProgress(final Progress progress) {
		synchronized (progressLock) {
			progressMap.put(progress.getKey(), progress);
		}
	}
	
	public final void removeProgress(final Progress progress) {
		synchronized (progressLock) {
			progressMap.remove(progress.getKey());
		}
	}
	
	
	public final Proxy getProxy() {
		// No proxyIp means a direct connection (null). Otherwise a new HTTP proxy on proxyPort,
		// default 8080.
		if (JsonParser.isAnyEmpty(proxyHost)) {
			return null;
		}
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
	}
	
	public static String getDriverClassName() {
		return "org.postgresql.Driver";
	}
	
	public static String getJdbcUrl() {
		return jdbcUrl;
	}
	
	public static String getJdbcUser() {
		return jdbcUser;
	}
	
	public static String getJdbcPassword() {
		return jdbcPassword;
	}
	
	public final DatabaseAccess getDatabaseAccess() {
		return databaseAccess;
	}
	
	public final RessourceAccess getResources() {
		return ressourceAccess;
	}
	
	public final RessourceAccess resourcesForSurvey(String surveyName) {
		final SurveySettings settings = ressourceAccess.getSurveySettings(surveyName);
		return resourcesForSettings(settings);
	}
	
	public final RessourceAccess resourcesForState(final SurveyScript script) {
		// The id storage follows the survey settings attached to the script.
		return resourcesForSettings(script.getSurveySettings());		
	}
	
	public final RessourceAccess resourcesForSettings(final SurveySettings settings) {
		// Null settings, or any id source other than database, give the file-based access.
		boolean resources = false;
		if (settings != null) {
			resources = settings.getIdSource() == ID_SOURCE.database;
		}
			
		if (resources) {
			return dbRessourceAccess;
		}
		return ressourceAccess;
	}
	
	private void writeFileMenu(final String surveyName, final PrintWriter writer, final String info) {
		final LineFile lines = new LineFile();
		lines.addLine(groupDivOpen());
		lines.addLine("<h1>" + "Filemenu (" + escapeHtml(surveyName) + ")</h1>");
		if(info.length() > 0) {
			lines.addLine("  " + Ressources.createElement(DOM_ELEMENT.SPAN, info, CSS_CLASS.TITLE_INFO));
		}
		// Lists text files with download and, in local builds, edit links, followed by encoding
		// columns.
		final LineFile textFiles = ressourceAccess.listDataFiles(surveyName);
		if (textFiles != null) {
			lines.addLine("<form action=" + actionUrl + " method=\"POST" + "\" enctype=\"multipart/form-data\">");
			lines.addLine("  <input type=\"hidden\" name=\"action\" value=\"fileupload\">");
			lines.addLine("  <input type=\"hidden\" name=\"" + FileTransferType.getParamName() + "\" value=\"" + FileTransferType.DATAFILE.getValue() + "\">");
			lines.addLine("  <input type=\"hidden\" name=\"surveyname\" value=\"" + escapeHtml(surveyName) + "\">");
			lines.addLine("  <table class=\"" + Ressources.cssClasses(CSS_CLASS.DEFAULT_TABLE) + "\">");
			lines.addLine("    <tr>");
			lines.addLine("      <th colspan=\"6\">Survey files</th>");
			lines.addLine("    </tr>");
			if (textFiles.getLineCount() > 0) {
				lines.addLine("    <tr>");
				lines.addLine("      <th>File</th>");
				lines.addLine("      <th></th>");
				lines.addLine("      <th></th>");
				lines.addLine("      <th>Encoding</th>");
				lines.addLine("      <th>Auto</th>");
				lines.addLine("      <th>encoding.lst</th>");
				lines.addLine("    </tr>");
				String val = null;	
				textFiles.rewind();
				String filename;
				while(textFiles.hasNextLine()) {
					filename = textFiles.nextLine();
					File file = new File(ressourceAccess.getDataPath() + SEPARATOR + surveyName + "/text/" + filename);
					String denotation = filename;
					String path = "";
					String edit = "";
					String encoding = "";
					String auto = "";
					String list = "";
					if(file.isDirectory()) {
						denotation = "./" + filename + "/";	
					}

					if(file.isFile()) {
						// The name is URL-encoded first and then escaped for the attribute.
						path = "<a class=\"" + Ressources.cssClasses(CSS_CLASS.DOWNLOADABLE) + "\" "
						 + "href=\"" + actionUrl + "?survey=" + escapeHtml(urlParam(surveyName)) + "&"
								+ "action=getfile&filename=" + escapeHtml(urlParam(filename)) + "\">";
						path += "</a>";
					}
					
					if (BuildConfig.isLocalOrClient()) {				
						// Edit links are offered only for .q, .msg and .txt files.
						if(file.isFile() && 
						  (file.getName().endsWith(".q") || file.getName().endsWith(".msg") || file.getName().endsWith(".txt"))) {
							 edit = "<a class=\"" + Ressources.cssClasses(CSS_CLASS.EDITABLE) + "\" "
							    + "href=\"javascript:GUI.browse('" + actionUrl + "?survey=" + escapeHtml(urlParam(surveyName)) + "&"
									+ "location=text&"
						    		+ "action=openfile&filename=" + escapeHtml(urlParam(filename)) + "', 'POST');\">";
							edit += "</a>";
						}
					}
					FileInfo fileInfo = ressourceAccess.getFileInfo(surveyName, filename);
					
					// &nbsp; fills empty cells. The encoding value itself is inserted without
					// escaping.
					val = "&nbsp;"; 
					if (fileInfo.encoding != null) {
						val = fileInfo.encoding; 
					}
					encoding = val;
					
					val = "&nbsp;";
					// encodingStatus 2 ticks Auto and 1 ticks encoding.lst. Other values tick
					// neither.
					if (fileInfo.encodingStatus == 2) {
						val = "<img src=\"./css/qgui/icons/accept.png\">";					
					}
					auto = val;
					
					val = "&nbsp;";					
					if (fileInfo.encodingStatus == 1) {
						val = "<img src=\"./css/qgui/icons/accept.png\">";
					}
					list = val;
					
					lines.addLine("    <tr>");
					lines.addLine("      <td class=\"" + Ressources.cssClasses(CSS_CLASS.FILENAME) + "\">" + escapeHtml(denotation) + "</td>");
					lines.addLine("      <td>" + path + "</td>");
					lines.addLine("      <td>" + edit + "</td>");
					lines.addLine("      <td>" + encoding + "</td>");
					lines.addLine("      <td>" + auto + "</td>");
					lines.addLine("      <td>" + list + "</td>");
					lines.addLine("    </tr>");						
				}												
			}
			lines.addLine("  </table>");
			lines.addLine("</form>");
		}
		else {
			lines.addLine(Ressources.createElement(DOM_ELEMENT.DIV, "Survey files couldn't be retrieved.", CSS_CLASS.ERROR_MSG));
		}
		// Media files get a plain name list.
		final LineFile mediaFiles = ressourceAccess.listMediaFiles(surveyName);
		if (mediaFiles != null) {
			lines.addLine("<form action=" + actionUrl + " method=\"POST" + "\" enctype=\"multipart/form-data\">");
		    lines.addLine("  <input type=\"hidden\" name=\"action\" value=\"fileupload\">");
		    lines.addLine("  <input type=\"hidden\" name=\"" + FileTransferType.getParamName() + "\" value=\"" + FileTransferType.MEDIAFILE.getValue() + "\">");
		    lines.addLine("  <input type=\"hidden\" name=\"surveyname\" value=\"" + escapeHtml(surveyName) + "\">");
		    lines.addLine("  <table class=\"" + Ressources.cssClasses(CSS_CLASS.DEFAULT_TABLE) + "\">");
		    lines.addLine("    <tr>");
		    lines.addLine("      <th colspan=\"1\">Media files</th>");
		    lines.addLine("    </tr>");
		    mediaFiles.rewind();
		    String filename;
		    while(mediaFiles.hasNextLine()) {
		    	filename = mediaFiles.nextLine();					
				File file = new File(ressourceAccess.getDataPath() + SEPARATOR + surveyName + "/text/" + filename);
				String denotation = filename;
				String path = "";						
				if(file.isDirectory()) {
					path = "./";
					denotation = path + filename + "/";	
				}
				lines.addLine("    <tr>"); 
				lines.addLine("      <td class=\"" + Ressources.cssClasses(CSS_CLASS.FILENAME) + "\">" + escapeHtml(denotation) + "</td>");
				lines.addLine("    </tr>");
			}						
		    lines.addLine("  </table>"); 
		    lines.addLine("</form>");
		}
		else {
			lines.addLine(Ressources.createElement(DOM_ELEMENT.DIV, "Media files couldn't be retrieved.", CSS_CLASS.ERROR_MSG));
		}
				
		lines.addLine(groupDivClose());																		
		lines.writeTo(writer);
	}
	
	private static int[] idModeIndexes() {
		// The table is built once and cached. A constant missing at run time raises
		// NoSuchFieldError, which is caught, so its slot stays 0 and reaches the default branch.
		int[] cached = idModeIndexes;
		if (cached != null) {
			return cached;
		}
		else {
			int[] map = new int[IDMODE.values().length];

			try {
				map[IDMODE.m.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[IDMODE.s.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[IDMODE.t.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}
			idModeIndexes = map;
			return map;
		}
	}
	
	private static int[] surveyStartResultIndexes() {
		// Maps brokenlink to 1 through surveyclosed to 7 for finishStart's switch.
		int[] cached = surveyStartResultIndexes;
		if (cached != null) {
			return cached;
		}
		else {
			int[] map = new int[SURVEYSTARTRESULT.values().length];

			try {
				map[SURVEYSTARTRESULT.brokenlink.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[SURVEYSTARTRESULT.catiheadermissing.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[SURVEYSTARTRESULT.idclosed.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[SURVEYSTARTRESULT.idinvalid.ordinal()] = 4;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[SURVEYSTARTRESULT.inuse.ordinal()] = 5;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[SURVEYSTARTRESULT.success.ordinal()] = 6;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[SURVEYSTARTRESULT.surveyclosed.ordinal()] = 7;
			} catch (NoSuchFieldError ignored) {
			}
			surveyStartResultIndexes = map;
			return map;
		}
	}
	
	private static int[] locationIndexes() {
		int[] cached = locationIndexes;
		if (cached != null) {
			return cached;
		}
		else {
			int[] map = new int[LOCATION.values().length];

			try {
				map[LOCATION.doc.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[LOCATION.gtc.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[LOCATION.surveyroot.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[LOCATION.text.ordinal()] = 4;
			} catch (NoSuchFieldError ignored) {
			}
			locationIndexes = map;
			return map;
		}
	}
	
	private static int[] gtcResultIndexes() {
		// html is 1, exceloutashtml 2 and printfilepdf 3, matching the GTC table switch in
		// handleRequest.
		int[] cached = gtcResultIndexes;
		if (cached != null) {
			return cached;
		}
		else {
			int[] map = new int[GTC_RESULT.values().length];

			try {
				map[GTC_RESULT.exceloutashtml.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[GTC_RESULT.html.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[GTC_RESULT.printfilepdf.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}
			gtcResultIndexes = map;
			return map;
		}
	}
	
	private static int[] pageIndexes() {
		int[] cached = pageIndexes;
		if (cached != null) {
			return cached;
		}
		else {
			int[] map = new int[Ressources.PAGE.values().length];
			try {
				map[Ressources.PAGE.ADMINTEMPL.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				map[Ressources.PAGE.CONTENTFRAME.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}			
			pageIndexes = map;
			return map;
		}
	}

    // Lazily built switch map from MSG_TYPE ordinals to case labels.
    private static int[] messageTypeCodes() {
        int[] cached = messageTypeSwitchMap;
        if (cached != null) {
            return cached;
        }
        int[] table = new int[MSG_TYPE.values().length];
        try {
            table[MSG_TYPE.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[MSG_TYPE.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[MSG_TYPE.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        messageTypeSwitchMap = table;
        return table;
    }

    // Lazily built switch map from SU_RETURN_CODE ordinals to case labels.
    private static int[] suReturnCodes() {
        // ACK is 7 and NACK 8 for both upload-page switches. SURVEY_EXISTS is 3 and SURVEY_ACTIVE
        // 4.
        int[] cached = suReturnCodeSwitchMap;
        if (cached != null) {
            return cached;
        }
        int[] table = new int[SU_RETURN_CODE.values().length];
        try {
            table[SU_RETURN_CODE.ACK.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.NACK.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.NEXT_CASE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.NO_ACCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.SURVEY_ACTIVE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.SURVEY_EXISTS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.TRANSFER_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SU_RETURN_CODE.TRANSFER_FINISHED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        suReturnCodeSwitchMap = table;
        return table;
    }

    // Lazily built switch map from FileTransferType ordinals to case labels.
    private static int[] fileTransferTypeCodes() {
        // Gives the case numbers used in handleFileUpload.
        int[] cached = fileTransferTypeOrdinals;
        if (cached != null) {
            return cached;
        }
        int[] table = new int[FileTransferType.values().length];
        try {
            table[FileTransferType.ANDROID_DATAFILE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.COLMAP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.DATAFILE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.MEDIAFILE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.SURVEYZIP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[FileTransferType.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        fileTransferTypeOrdinals = table;
        return table;
    }

    // Lazily built switch map from SERVLET_ACTION ordinals to case labels.
    private static int[] servletActionCodes() {
        // Numbers follow the listed constant order from addlanguage 1 to validateids 138.
        // handleRequest's labels depend on these exact values, so a new constant needs an entry
        // here and a matching label.
        int[] cached = servletActionSwitchMap;
        if (cached != null) {
            return cached;
        }
        int[] table = new int[SERVLET_ACTION.values().length];
        try {
            table[SERVLET_ACTION.addlanguage.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.addquota.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.admin.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.adminmenu.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androidadbimport.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androidappreset.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androiddeletesurvey.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.androidlicensing.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.archivesurvey.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartappblockoff.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartappblockon.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartnetblockoff.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.autostartnetblockon.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capidelete.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capidownloadsurvey.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capigetserversurveylist.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiinterviewerlogin.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capilogin.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiresume.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capisaveserversettings.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiserverlogin.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capisurveymainmenu.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capiuploaddata.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.capturemediaupload.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.changelang.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.changequota.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.changerespidstate.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.checkskript2.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.clearid.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.clearowner.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.clientrequest.ordinal()] = 31;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.countquota.ordinal()] = 32;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.createlrs.ordinal()] = 33;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.createsurvey.ordinal()] = 34;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletecase.ordinal()] = 35;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletecases.ordinal()] = 36;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletemediaupload.ordinal()] = 37;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.deletesurvey.ordinal()] = 38;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.dolicense.ordinal()] = 39;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.dotranslation.ordinal()] = 40;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadarchive.ordinal()] = 41;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadbackup.ordinal()] = 42;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadcolmap.ordinal()] = 43;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloaddata.ordinal()] = 44;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadfile.ordinal()] = 45;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadmultis.ordinal()] = 46;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadnativelang.ordinal()] = 47;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadquota.ordinal()] = 48;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadsingles.ordinal()] = 49;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.downloadvarinc.ordinal()] = 50;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editcase.ordinal()] = 51;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editcolmap.ordinal()] = 52;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editdeletednative.ordinal()] = 53;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editfeedback.ordinal()] = 54;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editnative.ordinal()] = 55;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editnativelang.ordinal()] = 56;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editquota.ordinal()] = 57;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editreporting.ordinal()] = 58;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.edituserconfig.ordinal()] = 59;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.editvarinc.ordinal()] = 60;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.expandskript.ordinal()] = 61;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportdbtable.ordinal()] = 62;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportiaddresses.ordinal()] = 63;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportjson.ordinal()] = 64;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportopenmedia.ordinal()] = 65;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.exportsurvey.ordinal()] = 66;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.feedback.ordinal()] = 67;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.filemenu.ordinal()] = 68;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.freezeinterviews.ordinal()] = 69;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.generateids.ordinal()] = 70;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getcaseid.ordinal()] = 71;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getfeedbackscreenshot.ordinal()] = 72;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getfile.ordinal()] = 73;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getjson.ordinal()] = 74;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getlogfile.ordinal()] = 75;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getobserverdata.ordinal()] = 76;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getstatus.ordinal()] = 77;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.getvotingclients.ordinal()] = 78;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.gtcfileupload.ordinal()] = 79;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.gtctables.ordinal()] = 80;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.idspagedatatable.ordinal()] = 81;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.importsurvey.ordinal()] = 82;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.initiallogin.ordinal()] = 83;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.lang2lrs.ordinal()] = 84;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.login.ordinal()] = 85;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.logout.ordinal()] = 86;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.lrs2translation.ordinal()] = 87;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.makeowner.ordinal()] = 88;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.next.ordinal()] = 89;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.openfile.ordinal()] = 90;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printcase.ordinal()] = 91;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printcasepdf.ordinal()] = 92;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printfeedback.ordinal()] = 93;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printinterview.ordinal()] = 94;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.printquestionnaire.ordinal()] = 95;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.progress.ordinal()] = 96;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.readfromdatalist.ordinal()] = 97;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.readfrommiddb.ordinal()] = 98;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.readfrommildb.ordinal()] = 99;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuildcolmap.ordinal()] = 100;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuilddata.ordinal()] = 101;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuildnativelang.ordinal()] = 102;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.rebuildvarinc.ordinal()] = 103;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.recovercase.ordinal()] = 104;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.removerespid.ordinal()] = 105;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.resetvoting.ordinal()] = 106;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savefile.ordinal()] = 107;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savereporting.ordinal()] = 108;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savereportingvisibility.ordinal()] = 109;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savetranslation.ordinal()] = 110;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.saveuser.ordinal()] = 111;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.saveuserassign.ordinal()] = 112;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.savevariable.ordinal()] = 113;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.sendsurvey.ordinal()] = 114;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.serverstatusdata.ordinal()] = 115;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.setlanguageswitches.ordinal()] = 116;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.setsurveysettings.ordinal()] = 117;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.settranslators.ordinal()] = 118;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.showgtctable.ordinal()] = 119;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.showid.ordinal()] = 120;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.showquota.ordinal()] = 121;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startappblock.ordinal()] = 122;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startnetblock.ordinal()] = 123;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startreadonly.ordinal()] = 124;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startsurvey.ordinal()] = 125;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.startvoting.ordinal()] = 126;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.stopappblock.ordinal()] = 127;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.stopnetblock.ordinal()] = 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.surveyoverview.ordinal()] = 129;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.surveystats.ordinal()] = 130;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.translation.ordinal()] = 131;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.unknown.ordinal()] = 132;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadcolmap.ordinal()] = 133;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadids.ordinal()] = 134;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadpreloads.ordinal()] = 135;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.uploadquota.ordinal()] = 136;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.userassign.ordinal()] = 137;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[SERVLET_ACTION.validateids.ordinal()] = 138;
        } catch (NoSuchFieldError ignored) {
        }
        servletActionSwitchMap = table;
        return table;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to the inferred unchecked type lets any Throwable be thrown without declaring
        // it. The method never returns normally; its return type only allows callers to write
        // throw sneakyThrow(...).
        throw (T) throwable;
    }
}
