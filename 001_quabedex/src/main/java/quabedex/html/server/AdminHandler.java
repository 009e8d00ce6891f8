package quabedex.html.server;
import de.jalvivan.q.maildispatcher.MailDispatcher;
import de.jalvivan.q.translation.controller.DatabaseAccess;
import de.jalvivan.q.usage.model.Company;
import de.jalvivan.webcati.WebcatiRequestHandler;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.base.BuildConfig;
import quabedex.base.ComputeParser;
import quabedex.base.ErrorReporter;
import quabedex.base.FilePaths;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
import quabedex.base.PropertiesFile;
import quabedex.base.RessourceAccess;
import quabedex.base.SyncFlag;
import quabedex.base.enums.SERVLET_ACTION;
import quabedex.base.json.JSONCreator;
import quabedex.base.json.model.CaseCookie;
import quabedex.base.json.model.Progress;
import quabedex.base.misc.JsonParser;
import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.qview.HtmlView;
import quabedex.html.server.requestlog.RequestLogger;
import quabedex.jsonview.JsonPage;

/**
 * Central server-side holder of configuration, shared services and background threads; the
 * constructor reads qonline.cfg under the base path and then builds every helper with a reference
 * to this instance.
 */
public final class AdminHandler {
	private SyncFlag accessGate;
	private final Lock lock;
	private Object progressLock;
	private Object sessionMonitor;
	private Object uploadLock;
	private Company company;
	private boolean fullVersion;
	private HashMap<String, Boolean> surveyFlags;
	private HashMap<String, Progress> progressMap;
	private long lastUpdate;
	private SurveyServlet2 actions;
	private WebcatiRequestHandler webCatiHandler;
	private MailDispatcher mailDispatcher;
	private de.jalvivan.q.capi.CapiService capiService;
	private Interpreter catiErrorHandler;
	private String archivePath;
	private String contextPath;
	private String binPath;
	private String basePath;
	private String footerText;
	private String copyright;
	private String scriptUrl;
	private String actionUrl;
	private String helpUrl;
	private String basePath2;
	private String backupPath;
	private String caption;
	private String proxyHost;
	private static String catiCustomer;
	private static String rootUser;
	private static String catiUser;
	private boolean adminSecureOnly;
	private int maxIdleSeconds;
	private int pollInterval;
	private int proxyPort;
	private Thread androidThread;
	private Thread gtcThread;
	private Thread cleanupThread;
	private int httpPort;
	private int maxAttempts;
	private String companyName;
	private String caseNumber;
	private long startedAt;
	private long lastAccess;
	private File adbFile;
	private ViewRegistry caseManager;
	private RessourceAccess ressourceAccess;
	private RessourceAccess archiveResources;
	private DatabaseAccess databaseAccess;
	private JSONCreator jsonCreator;
	private SurveyRequestHandler transferService;
	private SyncFlag guard;
	public static Set<String> blacklist;
	private static HashMap<String, SERVLET_ACTION> actionsByName;
	private Datalists datalists;
	private RequestLogger worker;
	private List<CaseCookie> caseCookies;
	private static String dbHost;
	private static String dbName;
	private static String dbPassword;

	/**
	 * Defaults are assigned before the configuration file is read, so any key missing from
	 * qonline.cfg keeps the value set here.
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
		this.httpPort = 80;
		this.maxAttempts = 3;
		this.proxyHost = null;
		this.proxyPort = 8080;
		this.lastAccess = 0L;
		this.caseCookies = new LinkedList<CaseCookie>();
		this.basePath2 = basePath;
		this.catiErrorHandler = BuildConfig.isJson() ? new JsonPage(new ErrorReporter(System.out)) : new HtmlView(new ErrorReporter(System.out));
		this.surveyFlags = new HashMap<String, Boolean>();
		this.progressMap = new HashMap<String, Progress>();
		this.caseManager = new ViewRegistry();
		this.scriptUrl = "surveys";
		this.contextPath = "media";
		this.binPath = "bin";
		this.basePath = "doc";
		this.copyright = "root";
		this.footerText = this.basePath2 + "/models";
		this.actionUrl = "SurveyServlet";
		File adminConfig = null;
		final String path = this.basePath2 + "/qonline.cfg";
		System.out.println("searching for configuration file at: " + path);
		if (!(adminConfig = new File(path)).exists()) {
			System.out.println("configuration file not found!");
		}
		else {
			System.out.println("- found!");
		}
		// Any exception while reading the configuration is only printed; construction continues,
		// so resource access and database access may stay null if the failure happens before they
		// are created.
		try {
			final PropertiesFile adminProperties = new PropertiesFile(path);
			File compilerApplication = null;
			if (adminProperties.contains("maxIdleSeconds")) {
				this.maxIdleSeconds = ComputeParser.parseIntSafe(adminProperties.get("maxIdleSeconds"));
			}
			if (adminProperties.contains("timeOutCheckInterval")) {
				this.pollInterval = ComputeParser.parseIntSafe(adminProperties.get("timeOutCheckInterval"));
			}
			if (adminProperties.contains("URLName")) {
				this.actionUrl = adminProperties.get("URLName");
			}
			if (adminProperties.contains("surveyPath")) {
				this.scriptUrl = adminProperties.get("surveyPath");
			}
			if (adminProperties.contains("archivePath")) {
				this.archivePath = adminProperties.get("archivePath");
			}
			if (adminProperties.contains("binPath")) {
				this.binPath = adminProperties.get("binPath");
			}
			if (adminProperties.contains("docPath")) {
				this.basePath = adminProperties.get("docPath");
			}
			if (adminProperties.contains("modelPath")) {
				this.footerText = adminProperties.get("modelPath");
			}
			if (adminProperties.contains("documentRoot")) {
				this.copyright = adminProperties.get("documentRoot");
			}
			if (adminProperties.contains("mediaRoot")) {
				this.contextPath = adminProperties.get("mediaRoot");
			}
			if (adminProperties.contains("adminSecureOnly")) {
				this.adminSecureOnly = ComputeParser.parseYesNo(adminProperties.get("adminSecureOnly"), this.catiErrorHandler);
			}
			if (adminProperties.contains("gtcApp")) {
				compilerApplication = new File(adminProperties.get("gtcApp"));
			}
			if (adminProperties.contains("adbApp")) {
				this.adbFile = new File(adminProperties.get("adbApp"));
			}
			if (adminProperties.contains("serverName")) {
				this.helpUrl = adminProperties.get("serverName");
			}
			if (adminProperties.contains("backupPath")) {
				this.backupPath = adminProperties.get("backupPath");
			}
			if (adminProperties.contains("presetDataPath")) {
				this.caption = adminProperties.get("presetDataPath");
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
				AdminHandler.rootUser = adminProperties.get("catiPass");
			}
			if (adminProperties.contains("catiUser")) {
				AdminHandler.catiUser = adminProperties.get("catiUser");
			}
			// The maxMemoryLoad key is stored in httpPort and read back through getMaxMemoryLoad;
			// values outside 5..95 fall back to 80, e.g. 3 or 99 both become 80.
			if (adminProperties.contains("maxMemoryLoad")) {
				this.httpPort = ComputeParser.parseIntSafe(adminProperties.get("maxMemoryLoad"));
				if (this.httpPort < 5 || this.httpPort > 95) {
					this.httpPort = 80;
				}
			}
			// A value of zero or less means no limit: for example maxNumBackups=0 becomes
			// Integer.MAX_VALUE.
			if (adminProperties.contains("maxNumBackups")) {
				this.maxAttempts = ComputeParser.parseIntSafe(adminProperties.get("maxNumBackups"));
				if (this.maxAttempts <= 0) {
					this.maxAttempts = Integer.MAX_VALUE;
				}
			}
			boolean dropAndCreateTables = false;
			if (adminProperties.contains("jdbcUrl")) {
				AdminHandler.dbHost = adminProperties.get("jdbcUrl");
			}
			if (adminProperties.contains("jdbcUser")) {
				AdminHandler.dbName = adminProperties.get("jdbcUser");
			}
			if (adminProperties.contains("jdbcPassword")) {
				AdminHandler.dbPassword = adminProperties.get("jdbcPassword");
			}
			// Only the literal "true", in any letter case, enables dropAndCreateTables; every
			// other value leaves it false.
			if (adminProperties.contains("jdbcDropAndCreateTables") && adminProperties.get("jdbcDropAndCreateTables") != null && adminProperties.get("jdbcDropAndCreateTables").equalsIgnoreCase("true")) {
				dropAndCreateTables = true;
			}
			// A configured jdbcUrl ending in "translation" is replaced by the bare server URL.
			if (AdminHandler.dbHost.endsWith("translation")) {
				AdminHandler.dbHost = "jdbc:postgresql://localhost:5432/";
			}
			this.databaseAccess = new DatabaseAccess(dropAndCreateTables);
			this.ressourceAccess = new FilePaths(this, this.scriptUrl, this.contextPath, this.basePath2, this.copyright, this.catiErrorHandler, compilerApplication, this.binPath);
			this.archiveResources = new quabedex.base.archive.ArchiveRessourceAccess(this, this.scriptUrl, this.contextPath, this.basePath2, this.archivePath, this.copyright, this.catiErrorHandler, compilerApplication, this.binPath);
			if (this.scriptUrl == null) {
				System.out.println("No survey root directory specified!");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// The blacklist set is static, so every instance built in the same class loader adds its
		// entries to the same set.
		this.loadBlacklist();
		this.guard = new SyncFlag(true);
		this.jsonCreator = new JSONCreator(this);
		this.actions = new SurveyServlet2(this);
		this.webCatiHandler = new WebcatiRequestHandler(this);
		this.mailDispatcher = new MailDispatcher(this);
		this.capiService = new de.jalvivan.q.capi.CapiService(this);
		this.datalists = new Datalists(this);
		this.worker = new RequestLogger(this);
		(this.cleanupThread = new TimeoutChecker(this, this.pollInterval)).start();
		this.transferService = new SurveyRequestHandler(this);
		this.startedAt = 0L;
		this.lastUpdate = 0L;
		// The license is checked once here, before the license thread starts; startCompany depends
		// on the resulting fullVersion flag.
		this.fullVersion = this.activateLicense(null, false);
		(this.gtcThread = new Thread(new LicenseHandler(this))).start();
		this.startCompany();
	}

	public final RequestLogger getWorker() {
		return this.worker;
	}

	/**
	 * Closes the gate first so isAccepting reports false, then advances every open interview and
	 * interrupts the background threads. This runs under the session monitor, so it cannot
	 * interleave with isAccepting.
	 */
	public final void stopAll() {
		Object sessionMonitor = this.sessionMonitor;
		synchronized (sessionMonitor) {
			this.accessGate.setFlag(false);
			final RessourceAccess filePathProvider = this.ressourceAccess;
			final LinkedList<HtmlSurveyPage> caseList = this.caseManager.listViews();
			filePathProvider.log(String.format("Closing %d active interviews.", caseList.size()));
			// A failure on one interview is logged and the loop goes on, so one broken case does
			// not stop the others from closing.
			for (final HtmlSurveyPage cp : caseList) {
				try {
					cp.advance();
				}
				catch (Exception e) {
					filePathProvider.log(String.format("Failed to close case %d in %s.", cp.getPageId(), cp.getScriptName()));
				}
			}
			this.datalists.getManagerThread().interrupt();
			this.worker.getThread().interrupt();
			this.gtcThread.interrupt();
			// The usage tracker thread exists only after startCompany has started it, hence the
			// null check.
			if (this.androidThread != null) {
				this.androidThread.interrupt();
			}
			this.cleanupThread.interrupt();
		}
	}

	public final boolean isAccepting() {
		synchronized (this.sessionMonitor) {
			return this.accessGate.isFlag();
		}
	}

	/**
	 * Reads blacklist.txt under the base path, one name per line; blank lines are skipped, and
	 * entries are trimmed and lowercased before they are added.
	 */
	private void loadBlacklist() {
		final String blacklistPath = this.basePath2 + "/blacklist.txt";
		final File blacklist = new File(blacklistPath);
		if (blacklist.exists()) {
			int count = 0;
			String blError = "reading blacklist of varnames... ";
			final LineFile lf = new LineFile();
			try {
				lf.load(blacklist.getAbsolutePath(), "UTF-8");
				for (final String s : lf.getLines()) {
					if (s != null && s.trim().length() > 0) {
						AdminHandler.blacklist.add(s.toLowerCase().trim().toLowerCase());
						++count;
					}
				}
			}
			catch (java.io.UncheckedIOException e) {
				// On a read error the message gets both the error text and the count, so the
				// printed line says the entry count twice.
				blError += "error! 0 entries read.";
			}
			final String x = blError + String.valueOf(count) + " entries read.";
			System.out.println(x);
		}
	}

	/**
	 * Creates the company and starts the usage tracker at most once. This requires a full license
	 * and a company name, and it holds the upload lock so concurrent calls cannot start two
	 * trackers.
	 */
	public final void startCompany() {
		synchronized (this.uploadLock) {
			if (this.company == null && this.fullVersion && this.companyName != null) {
				this.company = new Company(this.companyName);
				// If a tracker thread already exists, no second thread is started; the company
				// object has still been assigned at this point.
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
		return AdminHandler.rootUser;
	}

	public static String getCatiCustomer() {
		return AdminHandler.catiCustomer;
	}

	public final int getMaxIdleSeconds() {
		return this.maxIdleSeconds;
	}

	public final int getMaxMemoryLoad() {
		return this.httpPort;
	}

	public final int getMaxNumBackups() {
		return this.maxAttempts;
	}

	// Answers autocomplete lookups for municipalities, streets and points of interest.
	private static void handleAutocomplete(final HttpServletRequest request, final HttpServletResponse response) {
		final List<Map<String, String>> result = new LinkedList<Map<String, String>>();
		Map<String, String> nope = new HashMap<String, String>();
		nope.put("value", "empty");
		nope.put("label", "Keine Suchergebnisse.");
		result.add(nope);
		final String type = request.getParameter("type");
		final String term = request.getParameter("term");
		if (JsonParser.isAnyEmpty(new String[] { term }) || JsonParser.isAnyEmpty(new String[] { type })) {
			SurveyServlet2.writeJson(response, result);
			return;
		}
		final String nst = term.toLowerCase();
		String sql = "";
		final List<Map<String, String>> qResult = new LinkedList<Map<String, String>>();
		try {
			Class.forName("org.postgresql.Driver");
			// The connection always goes to the fixed MiDPOI database, whatever jdbcUrl is
			// configured; only the user and password come from the configuration.
			final Connection connection = DriverManager.getConnection("jdbc:postgresql://localhost:5432/MiDPOI", AdminHandler.dbName, AdminHandler.dbPassword);
			PreparedStatement stmt = null;
			if (type.equals("gemeinden")) {
				// Every whitespace-separated token must match, one LIKE clause per token. For
				// example "bad homburg" becomes two conditions, "%bad%" and "%homburg%".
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
					stmt.setString(aa++, "%" + tok + "%");
				}
				final ResultSet res = stmt.executeQuery();
				if (res != null) {
					while (res.next()) {
						final Map<String, String> row = new HashMap<String, String>();
						row.put("value", res.getString(1));
						row.put("label", res.getString(2).trim());
						qResult.add(row);
					}
				}
			}
			else if (type.equals("strassen")) {
				// An unparsable or missing gkz returns the placeholder list at once; the open
				// connection is not closed on this path.
				int gkz;
				try {
					gkz = Integer.parseInt(request.getParameter("gkz"));
				}
				catch (Exception ex2) {
					SurveyServlet2.writeJson(response, result);
					return;
				}
				sql = "select idstn, stn, ort, ot from strassen where gkz = ? and lower(stn) like ? order by stn;";
				stmt = connection.prepareStatement(sql);
				stmt.setInt(1, gkz);
				stmt.setString(2, "%" + nst.trim() + "%");
				final ResultSet res = stmt.executeQuery();
				if (res != null) {
					while (res.next()) {
						final Map<String, String> row = new HashMap<String, String>();
						// The place and district parts are prefixed with ", " only when they are
						// not empty, so a label looks like "Main St, Town, District" or just "Main
						// St".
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
				int gkz;
				try {
					gkz = Integer.parseInt(request.getParameter("gkz"));
				}
				catch (Exception ex2) {
					SurveyServlet2.writeJson(response, result);
					return;
				}
				final String[] toks = nst.split("\\s");
				sql = "select id, trim(name), trim(ot), trim(str_hnr) from pois p where p.idgkz = ?";
				for (int i = 0; i < toks.length; ++i) {
					sql += " and (lower(concat(trim(name), trim(ot), trim(str_hnr))) like ?)";
				}
				sql += " order by p.name;";
				stmt = connection.prepareStatement(sql);
				stmt.setInt(1, gkz);
				// Parameter 1 holds gkz, so token parameters start at index 2.
				for (int j = 0; j < toks.length; ++j) {
					stmt.setString(j + 2, "%" + toks[j].trim() + "%");
				}
				final ResultSet res = stmt.executeQuery();
				if (res != null) {
					while (res.next()) {
						String name_hnr_ot = res.getString(2);
						final String hnr = res.getString(4);
						if (!JsonParser.isAnyEmpty(new String[] { hnr })) {
							name_hnr_ot = name_hnr_ot + ", " + hnr;
						}
						final String o = res.getString(3);
						if (!JsonParser.isAnyEmpty(new String[] { o })) {
							// A district value that already starts with a comma is appended
							// without a second separator.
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
			// The statement and connection are closed only when no exception occurs earlier in the
			// try block.
			if (stmt != null) {
				stmt.close();
			}
			if (connection != null) {
				connection.close();
			}
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			SurveyServlet2.writeJson(response, result);
			return;
		}
		if (qResult.isEmpty()) {
			SurveyServlet2.writeJson(response, result);
			return;
		}
		SurveyServlet2.writeJson(response, qResult);
	}

	static {
		AdminHandler.catiCustomer = "ACMECORP";
		AdminHandler.rootUser = "root";
		AdminHandler.catiUser = "root";
		AdminHandler.blacklist = new HashSet<String>();
		AdminHandler.actionsByName = null;
		// This check is always true because the field was set to null just before; the map ends up
		// keyed by each SERVLET_ACTION enum name.
		if (AdminHandler.actionsByName == null) {
			AdminHandler.actionsByName = new HashMap<String, SERVLET_ACTION>();
			final SERVLET_ACTION[] values;
			final int length = (values = SERVLET_ACTION.values()).length;
			for (int i = 0; i < length; ++i) {
				final SERVLET_ACTION sa = values[i];
				AdminHandler.actionsByName.put(sa.name(), sa);
			}
		}
		AdminHandler.dbHost = "jdbc:postgresql://localhost:5432/";
		AdminHandler.dbName = "postgres";
		AdminHandler.dbPassword = "postgres";
	}
}
