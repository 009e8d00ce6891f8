/*
 * Builds the model of one interview from a survey script and runs cases on it. The constructor
 * registers built-in system variables, then reads the script row by row from a Navigable. It maps
 * each row's first keyword to a SCRIPT_COMMAND through the static commandMap and fills shared
 * registries of variables, questions, screens, blocks, quota variables and settings. After the
 * last row it initializes them and prepares block main, the conditions and the hook blocks. Later,
 * writeSurvey starts a new case, applyDataEntities restores a saved one, the run...Action methods
 * fire hook blocks, and export methods derive column maps, texts and export names from the same
 * registries.
 */
package quabedex.base;

import de.jalvivan.q.translation.controller.DatabaseAccess;
import de.jalvivan.q.webcati.model.CatiSysVariables;

import java.io.File;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import quabedex.base.enums.BROWSER;
import quabedex.base.enums.GRIDERRORTYPE;
import quabedex.base.enums.OS;
import quabedex.base.enums.POSTEDIT;
import quabedex.base.enums.QTYPE;
import quabedex.base.enums.SCRIPT_ACTION;
import quabedex.base.enums.SCRIPT_COMMAND;
import quabedex.base.enums.VARSTATE;
import quabedex.base.enums.VIEWING_TIME;
import quabedex.base.json.export.ElementList;
import quabedex.base.json.model.NextScreenJump;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.json.reporting.JDataObject;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;
import quabedex.base.tokenizer.Tokenizer;
import quabedex.html.qview.HtmlScreenModel;
import quabedex.html.server.AdminHandler;

/**
 * One instance serves one interview, and nearly all of its state is filled by the constructor.
 * Most later methods rely on mainBlock being set; only writeSurvey tests it and reports a missing
 * block main instead of working on it.
 */
public final class SurveyScript {

	private Integer caseNumber;
	/**
	 * Names recorded by saveQuotaNames and addQuotaName. It is a plain list, so adding a name
	 * twice keeps it twice.
	 */
	private List<String> quotaNames = new LinkedList<String>();
	/**
	 * Open setfilter sections, innermost first: setfilter pushes and endfilter pops, so nested
	 * filters close in reverse order. getFilterStack hands out this list itself.
	 */
	private LinkedList<FilterMerger> filterStack = new LinkedList<FilterMerger>();
	private String scriptName;
	/**
	 * Export renames from a source variable name to a target name. addExportMapping keeps the
	 * first mapping of a source, and getExportName falls back to the name itself when there is
	 * none.
	 */
	private Map<String, String> exportMappings = new HashMap<String, String>();
	/**
	 * Export names of variables marked for export, each held once. It is a HashSet, so it keeps no
	 * order.
	 */
	private Set<String> exportVariables = new HashSet<String>();
	private SurveySettings surveySettings;

	/**
	 * Keyword lookups filled once by the static initializer. Keys are the enum constant names,
	 * except that constants with a trailing underscore are keyed by the plain reserved word.
	 */
	private static HashMap<String, SCRIPT_ACTION> actionMap;
	private static HashMap<String, SCRIPT_COMMAND> commandMap;

	private String surveyPath;
	private Countable customObject;
	private boolean writeRescueData;
	private POSTEDIT postEdit;
	/**
	 * Only records that PostEdit was already accepted once, so that a second, overriding
	 * definition can be reported in debug mode.
	 */
	private boolean postEditDefined = false;
	private VIEWING_TIME viewingTime;
	/**
	 * Screens listed in WriteViewingTime. It stays null until a list with at least one name token
	 * is read, and isScreenShown consults it only while hasViewingTimeScreens is set.
	 */
	private List<String> viewingTimeScreens;
	private boolean hasViewingTimeScreens = false;
	private boolean viewingTimeDefined = false;
	private char decimalSeparator;
	private char groupingSeparator;
	private boolean defaultNoMissing;
	private boolean gridOpenNoMissing;
	private boolean setFilterOnly;
	private boolean autoChangePBar;
	private String[] commandLineArgs;
	private HashMap<String, DatabaseConnection> databaseConnections;
	private HashMap<String, Mailbox> mailboxes;
	private HashMap<String, SimpleDatabase> simpleDatabases;
	/**
	 * Group numbers start at 1. groupNames maps a number to its group name, groupMembers maps the
	 * same number to that group's member names, and groupCounter is the last number given out.
	 */
	private HashMap<Integer, List<String>> groupMembers;
	private HashMap<Integer, String> groupNames;
	private int groupCounter;
	private LinkedList<String> loadedFiles;
	private LinkedList<NextScreenJump> nextScreenJumps;
	private String functionName;
	/**
	 * Blocks, screens and questions dropped because the whitelist does not name them; it is filled
	 * only while whitelistElements is set.
	 */
	private ElementList removedElements;
	/**
	 * Stays null without a whitelist name, and then every block, screen and question of the script
	 * is kept.
	 */
	private ElementList whitelistElements;
	private String whitelistName;
	/**
	 * Passed to each question definition when the question is added, so MultiExportLimit only
	 * affects questions defined after it.
	 */
	private int multiExportLimit;
	private String previousScreen;
	public Block mainBlock;
	public SurveyPageView surveyHolder;
	private DurationVariable durationVariable;
	private TextElement languageVariable;
	private LinkedList<TextBlock> textBlocks;
	private QuotaGroup currentGroup;
	private boolean clearScreenOnBack;
	private boolean saveOnBack;
	/**
	 * The variable accepted last by addVariableWithExport. The follow-up rows export,
	 * untranslatable, json, exporttext and exporttitle act on it, so they apply to whatever
	 * variable was registered just before them, system variables included.
	 */
	private GenericVariable currentVariable;
	private ScreenModel renderer;
	/**
	 * Holds the named blocks of the script plus one Block per kept screen. Block main is appended
	 * after the last row, so it is the final entry.
	 */
	private DataEntityList blocks;
	private boolean saveIp;
	private boolean enableTextReplace;
	private boolean enableKeyboard;
	private boolean disableExitOnAssert;
	private boolean feedback;
	private boolean ignoreFilter;
	private boolean ignoreAssert;
	private boolean ignoreNoMissing;
	private ProgressBar progressBar;
	/**
	 * Stays -1 until pBarMax sets it. Any value at or below zero makes the constructor use the
	 * leaf count of block main as the bar's maximum.
	 */
	private int progressBarMax;
	/**
	 * 1 for missing and 2 for position, as set by ArrayInitMode; the value is handed to each array
	 * defined after it.
	 */
	private int arrayInitMode;
	private int maxAnswers;
	private int minAnswers;
	/**
	 * Set by GridErrorType. A value that is no GRIDERRORTYPE constant falls back to all, not to
	 * this default.
	 */
	private GRIDERRORTYPE gridErrorType = GRIDERRORTYPE.nomissing;
	/**
	 * Null unless MissingValue is given. When it is set, loaded values that match it are turned
	 * into missing, and buildColmap writes it as __missing.
	 */
	private Integer missingValue = null;
	private Interpreter logger;
	private ForwardEntityList finishForward;
	private int completedExitCode;
	/**
	 * Optional hook blocks. Each stays null until its command row appears, a later row replaces an
	 * earlier one, and each run method skips a null block.
	 */
	private ActionBlock changeLanguageBlock;
	private ActionBlock completedBlock;
	private ActionBlock globalBackBlock;
	private ActionBlock globalContinueBlock;
	private ActionBlock globalInitBlock;
	private ActionBlock globalPreAssertionBlock;
	private ActionBlock resumeBlock;
	private ActionBlock startBlock;
	private ActionBlock timeoutBlock;
	private boolean initQuotaInstantly;
	private boolean createDefaultSortId;
	private boolean createLabelOpenValidation;
	/**
	 * Message texts created with default texts in the constructor. The matching script commands
	 * only replace their text; the objects stay the same.
	 */
	private TextBlock invalidSingleMsg;
	private TextBlock surveyClosedMsg;
	private TextBlock idClosedMsg;
	private TextBlock caseInUseMsg;
	private TextBlock invalidIdMsg;
	private TextBlock printPdfMsg;
	/**
	 * Every variable by name, in registration order. That order decides the column positions in
	 * buildColmap and the listing in writeExportVariables, with the system variables first because
	 * the constructor adds them before any script row.
	 */
	private LinkedHashMap<String, GenericVariable> variables;
	private boolean showHelpText;
	private boolean showInterviewerHelpText;
	private LinkedHashMap<String, QScreen> screens;
	private LinkedHashMap<String, ExportableItem> questions;
	private LinkedHashMap<String, QuotaGroup> quotaGroups;
	private DataEntityList actionBlocks;
	private DataEntityList numFormats;
	private DataEntityList sortOrders;
	private DataEntityList components;
	private Map<String, DefinitionRef> varArrays;
	private Map<String, QuotaVariable> quotaVars;
	private Map<String, PreQuotaVariable> preQuotaVars;
	private String missingText;
	private String itemMissingText;
	private String noAnswerLabel;
	private String labelOpenErrorMessage;
	private NumericVariable breakCount;
	/**
	 * All three start from the expression 1 eq 2 and are replaced by the script's
	 * DataWriteCondition, QuotaWriteCondition and DataSendCondition rows. Each is initialized only
	 * after parsing.
	 */
	private ConditionExpression dataWriteCondition;
	private ConditionExpression quotaWriteCondition;
	private ConditionExpression dataSendCondition;
	/**
	 * Created as a TreeMap in the constructor, so checkQuestionCounts reports questions in name
	 * order.
	 */
	private Map<String, QuestionCount> questionCounts;
	private CatiSysVariables catiSysVariables;
	/**
	 * Has three states: null before any CatiAddressData row, true between begin and end, and false
	 * after end. While it is true, compute and textelement names are checked as lowercase and get
	 * the cati.address. prefix.
	 */
	private Boolean catiAddressData;

	static {
		actionMap = null;
		commandMap = null;
		if (actionMap == null) {
			actionMap = new HashMap<String, SCRIPT_ACTION>();

			// Each constant is first keyed by its own name. The four reserved-word constants are
			// then rekeyed, so the map holds 'if' but no 'if_', and parseAction("if_") yields
			// unknown.
			for (SCRIPT_ACTION a : SCRIPT_ACTION.values()) {
				actionMap.put(a.name(), a);
			}

			// Enum-Konstanten mit Unterstrich (reservierte Worte)
			actionMap.remove(SCRIPT_ACTION.if_.name());
			actionMap.remove(SCRIPT_ACTION.for_.name());
			actionMap.remove(SCRIPT_ACTION.foreach_.name());
			actionMap.remove(SCRIPT_ACTION.while_.name());
			actionMap.put("if", SCRIPT_ACTION.if_);
			actionMap.put("for", SCRIPT_ACTION.for_);
			actionMap.put("foreach", SCRIPT_ACTION.foreach_);
			actionMap.put("while", SCRIPT_ACTION.while_);
		}
		if (commandMap == null) {
			commandMap = new HashMap<String, SCRIPT_COMMAND>();

			// Same scheme as actionMap: 'assert' and 'if' replace the keys 'assert_' and 'if_'.
			for (SCRIPT_COMMAND c : SCRIPT_COMMAND.values()) {
				commandMap.put(c.name(), c);
			}

			// Enum-Konstanten mit Unterstrich (reservierte Worte)
			commandMap.remove(SCRIPT_COMMAND.assert_.name());
			commandMap.remove(SCRIPT_COMMAND.if_.name());
			commandMap.put("assert", SCRIPT_COMMAND.assert_);
			commandMap.put("if", SCRIPT_COMMAND.if_);
		}
	}

	/**
	 * Erzeugt eine Instanz von SurveyScript/Grundlage für ein Interview/Umfrage
	 * @param statusHolder Umfrageparameter
	 * @param renderer Umfragerenderer
	 * @param commandLineArgs Kommandozeilenparameter
	 * @param it Quelle der Skriptzeilen
	 * @param surveyPath Pfad zur Umfrage
	 */
	public SurveyScript(SurveyPageView statusHolder, ScreenModel renderer, String[] commandLineArgs, String whiteListName, String surveyName, String respId, String caseId, String jsessionId, Navigable it, String surveyPath, String userAgent, String ipAddress, Interpreter logger) {
		// Any exception during setup and parsing ends in the catch at the end, which only logs and
		// prints it. The object is then left partly built, and callers learn of it only through
		// its state, such as a null mainBlock.
		try {
			this.surveyHolder = statusHolder;
			this.logger = logger;
			this.surveyPath = surveyPath;

			arrayInitMode = 1;

			questions = new LinkedHashMap<String, ExportableItem>();
			screens = new LinkedHashMap<String, QScreen>();
			variables = new LinkedHashMap<String, GenericVariable>();
			quotaVars = new LinkedHashMap<String, QuotaVariable>();
			preQuotaVars = new LinkedHashMap<String, PreQuotaVariable>();
			quotaGroups = new LinkedHashMap<String, QuotaGroup>();

			actionBlocks = new DataEntityList();
			numFormats = new DataEntityList();
			sortOrders = new DataEntityList();
			components = new DataEntityList();

			textBlocks = new LinkedList<TextBlock>();
			varArrays = new HashMap<String, DefinitionRef>();

			this.renderer = renderer;
			// Bound before any row is parsed, because question and screen rows hand this renderer
			// to the objects they create.
			this.renderer.bind(this);

			loadedFiles = new LinkedList<String>();
			databaseConnections = new HashMap<String, DatabaseConnection>();
			mailboxes = new HashMap<String, Mailbox>();
			simpleDatabases = new HashMap<String, SimpleDatabase>();
			groupMembers = new HashMap<Integer, List<String>>();
			groupNames = new HashMap<Integer, String>();
			groupCounter = 0;
			nextScreenJumps = new LinkedList<NextScreenJump>();

			// Defaultwerte
			this.groupingSeparator = '.';
			// The default separators are '.' for grouping and ',' for decimals. GroupingSeparator
			// and DecimalSeparator rows replace them only with a text of exactly one character.
			this.decimalSeparator = ',';
			defaultNoMissing = true;
			gridOpenNoMissing = false;
			setFilterOnly = false;
			this.autoChangePBar = false;

			// Default validation texts. ItemMissingText, LabelOpenErrorMessage, MissingText and
			// NoAnswerLabel rows replace them as plain strings.
			itemMissingText = "Bitte antworten Sie auf alle Kategorien.";
			labelOpenErrorMessage = "Bitte antworten Sie vollst\u00e4ndig samt Texteingaben.";
			missingText = "Bitte beantworten Sie die Frage.";
			// Integer.MAX_VALUE stands for no limit, and a MaxNumAnswers row with the word default
			// restores it; minAnswers 0 is the matching lower default.
			multiExportLimit = Integer.MAX_VALUE;
			maxAnswers = Integer.MAX_VALUE;
			minAnswers = 0;
			noAnswerLabel = "Keine Angabe";

			// Parameter zum Skriptstart
			this.commandLineArgs = commandLineArgs;

			// Looked up by survey name. In debug mode the same settings select the resources that
			// supply the id columns checked at the end.
			surveySettings = this.surveyHolder.getResources().getSurveySettings(surveyName);

			removedElements = new ElementList();

			// Whitelist laden (nur die dort genannten Elemente übernehmen)
			if (!JsonParser.isAnyEmpty(new String[]{whiteListName})) {
				// Reached only for a name that JsonParser.isAnyEmpty does not count as empty. The
				// list is then consulted by every block, screen and question row.
				whitelistName = whiteListName;
				whitelistElements = this.surveyHolder.getResources().getWhitelist(surveyName, whiteListName);
			}

			// Set before the default messages below are made, since createTextElement picks
			// ReplaceableText or PlainText from this flag at call time.
			enableTextReplace = true;
			showHelpText = true;
			showInterviewerHelpText = true;

			// Replaced by an empty text so that the _useragent variable and the BROWSER and OS
			// lookups below get a string.
			if (userAgent == null)
				userAgent = "";

			questionCounts = new TreeMap<String, QuestionCount>();

			// Default-Texte für verschiedene Meldungen
			invalidSingleMsg = createTextElement("_singlemsg", "Labels unstimmig");
			// Like the message above it, each default message goes through createTextElement. That
			// also registers it in textBlocks, so language files and the text export reach it.
			idClosedMsg = createTextElement("_idclosed", "Invalid respondent ID.<br>This ID has an invalid syntax (only A-Z, a-z and 0-9 are allowed), is not registered to participate or has already been used.");
			caseInUseMsg = createTextElement("_caseinuse", "The requested case is currently in use. Please try again later.");
			invalidIdMsg = createTextElement("_invalidrespid", "Invalid respondent ID.<br>This ID has an invalid syntax (only A-Z, a-z and 0-9 are allowed), is not registered to participate or has already been used.");
			surveyClosedMsg = createTextElement("_surveyclosed", "The survey is currently inactive. Please try again in a few minutes. If this messages still appears the survey might already have been closed.");
			printPdfMsg = createTextElement("_printpdf", "An unexpected error occured while printing the PDF.");

			// Systemvariablen
			TextVariable idmode = new TextVariable("_idmode", this);
			idmode.setDeclaration((VariableDeclaration) null);
			// System variables are registered before any script row. Since addVariableWithExport
			// keeps the first variable of a name, a script row reusing one of these names is
			// logged as a duplicate and dropped. Those added with export true also enter
			// exportVariables.
			addVariable(idmode);

			durationVariable = new DurationVariable("_duration", this);
			durationVariable.setExport(true);
			addVariableWithExport(durationVariable, true);

			NumericVariable caseid = new NumericVariable("_caseid", this);
			caseid.setDeclaration(new VariableDeclaration(1, 30, "0"));
			caseid.setValue(caseId);
			caseid.setExport(true);
			addVariableWithExport(caseid, true);

			TextVariable respid = new TextVariable("_respid", this);
			respid.setDeclaration(new VariableDeclaration(1, 64, "text"));
			respid.setValue(respId);
			respid.setExport(true);
			addVariableWithExport(respid, true);

			TextVariable randomid = new TextVariable("_randomid", this);
			// A fresh random text of 20 letters per instance, read back by getRandomId.
			randomid.setValue(ComputeParser.randomLetters(20));
			randomid.setDeclaration(new VariableDeclaration(1, 30, "text"));
			randomid.setExport(true);
			addVariable(randomid);

			TextVariable sessid = new TextVariable("_jsessionid", this);
			sessid.setDeclaration(new VariableDeclaration(1, 40, "text"));
			sessid.setValue(jsessionId);
			sessid.setExport(true);
			addVariable(sessid);

			TextVariable uniquekey = new TextVariable("_uniquekey", this);
			uniquekey.setDeclaration(new VariableDeclaration(1, 40, "text"));
			uniquekey.setExport(true);
			addVariable(uniquekey);

			TextVariable currentScreen = new TextVariable("_currentScreen", this);
			currentScreen.setDeclaration(new VariableDeclaration(1, 40, "text"));
			currentScreen.setExport(true);
			addVariableWithExport(currentScreen, true);

			TextVariable surveyname = new TextVariable("_surveyname", this);
			surveyname.setDeclaration(new VariableDeclaration(1, 40, "text"));
			surveyname.setValue(surveyName);
			surveyname.setExport(true);
			addVariable(surveyname);

			languageVariable = new TextElement("_languages", this, false);
			languageVariable.setDeclaration((VariableDeclaration) null);
			addVariable(languageVariable);

			TextElement quotaerrormsg = new TextElement("_quotaerrormsg", this);
			quotaerrormsg.setDeclaration((VariableDeclaration) null);
			addVariable(quotaerrormsg);

			// i runs from 1 to 8, giving template1 up to template8.
			for (int i = 1; i < 9; i++) {
				String name = "template" + i;

				TextElement te = new TextElement(name, this, true);
				te.setDeclaration((VariableDeclaration) null);
				addVariable(te);
			}

			NumericVariable finished = new NumericVariable("_finished", this);
			finished.setValue(new NumericValue());
			finished.setDeclaration(new VariableDeclaration(1, 10, "0"));
			finished.setExport(true);
			addVariableWithExport(finished, true);

			NumericVariable missing = new NumericVariable("_missing", this);
			missing.setValue(new NumericValue(0.0, VARSTATE.missing));
			missing.setDeclaration((VariableDeclaration) null);
			addVariable(missing);

			NumericVariable revision = new NumericVariable("_revision", this);
			revision.setDeclaration((VariableDeclaration) null);
			addVariable(revision);
			// The value is set after registration. The map holds this same object, so the value
			// still reaches the registered variable.
			revision.setValue(new NumericValue(2438.0));

			NumericVariable cancel = new NumericVariable("_cancel", this);
			cancel.setValue(new NumericValue());
			cancel.setDeclaration((VariableDeclaration) null);
			addVariable(cancel);

			NumericVariable resume = new NumericVariable("_resume", this);
			resume.setValue(new NumericValue());
			resume.setDeclaration(new VariableDeclaration(1, 1, "0"));
			resume.setExport(true);
			addVariable(resume);

			NumericVariable timeoutts = new NumericVariable("_timeoutts", this);
			timeoutts.setValue(new NumericValue());
			timeoutts.setDeclaration((VariableDeclaration) null);
			addVariable(timeoutts);

			DateVariable startDate = new DateVariable("_startdate", false, this);
			startDate.setExport(true);
			addVariableWithExport(startDate, true);

			TimeVariable startTime = new TimeVariable("_starttime", false, this);
			startTime.setExport(true);
			addVariableWithExport(startTime, true);

			DateVariable finishDate = new DateVariable("_finishdate", true, this);
			finishDate.setExport(true);
			addVariableWithExport(finishDate, true);

			TimeVariable finishTime = new TimeVariable("_finishtime", true, this);
			finishTime.setExport(true);
			addVariableWithExport(finishTime, true);

			DateVariable currentDate = new DateVariable("_currentdate", true, this);
			currentDate.setDeclaration((VariableDeclaration) null);
			addVariable(currentDate);

			TimeVariable currentTime = new TimeVariable("_currenttime", true, this);
			currentTime.setDeclaration((VariableDeclaration) null);
			addVariable(currentTime);

			MillisVariable currentMillis = new MillisVariable("_currentmillis", true, this);
			currentMillis.setDeclaration((VariableDeclaration) null);
			addVariable(currentMillis);

			DayOfWeekVariable startDayOfWeek = new DayOfWeekVariable("_startdayofweek", false, this);
			startDayOfWeek.setExport(true);
			addVariable(startDayOfWeek);

			// Kept in a field as well, for getBreakCount and incrementBreakCount. writeSurvey
			// resets it to 0 for every new case.
			breakCount = new NumericVariable("_breakcount", this);
			breakCount.setValue(new NumericValue());
			breakCount.setDeclaration(new VariableDeclaration(1, 10, "0"));
			breakCount.setExport(true);
			addVariableWithExport(breakCount, true);

			TextVariable ip = new TextVariable("_ip", this);
			ip.setDeclaration(new VariableDeclaration(1, 40, "text"));
			ip.setExport(true);
			addVariable(ip);

			TextVariable useragent = new TextVariable("_useragent", this);
			useragent.setValue(userAgent);
			useragent.setDeclaration((VariableDeclaration) null);
			addVariable(useragent);

			// Both derive a number from the user agent text through the BROWSER and OS enums.
			NumericVariable browser = new NumericVariable("_browser", this);
			browser.setDeclaration(new VariableDeclaration(1, 3, "0"));
			browser.setExport(true);
			browser.setValue(new NumericValue(BROWSER.getInstance(userAgent).getValue()));
			addVariableWithExport(browser, true);

			NumericVariable os = new NumericVariable("_os", this);
			os.setDeclaration(new VariableDeclaration(1, 3, "0"));
			os.setExport(true);
			os.setValue(new NumericValue(OS.getInstance(userAgent).getValue()));
			addVariableWithExport(os, true);

			// Creates ext1 to ext30. For i below 11, that is ext1 to ext10, a declaration and the
			// export flag are set; ext11 to ext30 get none. applyCaseSettings fills all thirty
			// from a ReplaceMap, while applyDataEntities fills only ext21 to ext30.
			for (int i = 1; i < 31; i++) {
				String name = "ext" + i;
				TextVariable ext = new TextVariable(name, this);

				if (i < 11) {
					ext.setDeclaration(new VariableDeclaration(1, 64, "text"));
					ext.setExport(true);
				}
				else
					ext.setDeclaration((VariableDeclaration) null);

				addVariable(ext);
			}
			BuildConfig.update();

			// DataEntities holen
			RessourceAccess ru = this.surveyHolder.getResources();
			// Holds the survey's quota list only in debug mode. Quotavar rows check their names
			// against it in debug mode alone, so in normal runs it stays empty and unused.
			DataEntityList dlist = new DataEntityList();
			if (this.logger.isDebug()) {
				LinkedList list = ru.getQuotas(getSurveyName());
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					NamedEntry e = (NamedEntry) iterator.next();
					dlist.add(e);
				}
			}

			// Bedingungen vorbelegen
			Tokenizer computer = new Tokenizer("1 eq 2", null);
			Token[] tokens = computer.tokenize();
			// The three conditions share one token array until the script replaces them.
			dataWriteCondition = new ConditionExpression(tokens);
			quotaWriteCondition = new ConditionExpression(tokens);
			dataSendCondition = new ConditionExpression(tokens);

			// Nur zur Kontrolle, ob die Bedingungen im Skript gesetzt wurden
			boolean isDataWriteConditionSet = false;
			boolean isQuotaWriteConditionSet = false;

			writeRescueData = false;
			initQuotaInstantly = false;
			// The default name is Func_ plus the script name of the page view; a JavaLibClass row
			// replaces it.
			functionName = "Func_" + statusHolder.getScriptName();

			blocks = new DataEntityList();

			// Default-Wert für Exit-Code bei erfolgreichem Ende
			completedExitCode = 1;

			this.postEdit = POSTEDIT.none;
			this.viewingTime = VIEWING_TIME.none;

			progressBar = new ProgressBar();
			progressBar.setSize(200);
			// -1 marks that no pBarMax was given; see the choice made after parsing.
			progressBarMax = -1;

			// Reads rows while the Navigable reports more. Null or empty rows are skipped. Any
			// other row whose case leaves ok false, whether its keyword is unknown or its shape
			// does not fit, is logged as an unknown command and otherwise ignored.
			while (it.isComplete()) {
				Token[] row = it.getToken().getTokens();

				if (row != null && row.length > 0) {
					String tokenValue = "";
					boolean ok = false;
					String qcAction = row[0].getKeyword();
					this.logger.logDebug((Object) ("command:" + qcAction));

					// parseCommand maps keywords missing from commandMap to
					// SCRIPT_COMMAND.unknown, which reaches the default branch.
					SCRIPT_COMMAND scriptCommand = SurveyScript.parseCommand(qcAction);

					switch (scriptCommand) {
						// The shape is keyword, name, a type-8 token and a type-6 compound body. A
						// second action block with an existing name is not added; ok then stays
						// false, so the row is also reported as unknown.
						case actionblock:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8 && row[3].getType() == 6) {
								String blockName = row[1].getText();
								checkVariableName(blockName);

								// Variablenexistenz pruefen
								if (getActionBlock(blockName) != null) {
									this.logger.logDebugText("ActionBlock " + blockName + " already exists!");
									break;
								}

								actionBlocks.add(new ActionBlock(blockName, ((CompoundToken) row[3]).getTokens(), this));
								ok = true;
							}
							break;

						case array: {
							Token[] tk;
							String size;
							// Accepts a name and a type-5 compound holding one digits-only token,
							// the size. For example, a size token 12 passes 12 to ArrayVariable
							// with the current arrayInitMode, so ArrayInitMode only affects arrays
							// defined after it.
							if (row.length == 3 && row[1].getType() == 2 && row[2].getType() == 5
									&& (tk = ((CompoundToken) row[2]).getTokens()).length == 1 && tk[0].getType() == 2
									&& ComputeParser.isDigits(size = tk[0].getText())) {
								String arrName = row[1].getText();
								checkVariableName(arrName);

								addVariable(new ArrayVariable(arrName, ComputeParser.parseIntSafe(size), this, false, arrayInitMode, Variable.VARTYPE.QARRAY));
								ok = true;
							}
							break;
						}

						// Matched without regard to case: missing gives 1 and position gives 2.
						// Any other word leaves the mode unchanged and the row unknown.
						case arrayinitmode: {
							String mode = ComputeParser.parseSingleArgument(row, this.logger);
							if (mode.equalsIgnoreCase("missing")) {
								arrayInitMode = 1;
								ok = true;
								break;
							}
							if (mode.equalsIgnoreCase("position")) {
								arrayInitMode = 2;
								ok = true;
							}
							break;
						}

						// The shape is name, type-8 token, and the name of an existing array
						// variable as source. A source that exists but is no array ends without
						// ok. A missing source gets an extra message in debug mode before the row
						// is reported.
						case arraysortorder:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8 && row[3].getType() == 2) {
								String orderName = row[3].getText();
								GenericVariable order = findVariable(orderName);
								if (order != null) {
									if (order.isArray()) {
										String entName = row[1].getText();
										checkVariableName(entName);
										sortOrders.add(new DataRowSource(entName, (ArrayVariable) order));
										ok = true;
									}
									break;
								}
								if (this.logger.isDebug())
									this.logger.logErrorText("ArraySortOrder definition " + orderName + " not found");
							}
							break;

						case autochangepbar:
							this.autoChangePBar = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// The shape is keyword, name, type-8 token and a type-4 compound body. The
						// Block is built, with the Navigable, the page view and removedElements,
						// before the whitelist is checked.
						case block: {
							if (row.length != 4 && (row.length != 5 || row[4].getType() != 2) || row[0].getType() != 2
									|| row[1].getType() != 2 || row[2].getType() != 8 || row[3].getType() != 4 || row.length != 4) {
								break;
							}
							ok = true;
							String blockName = row[1].getText();
							checkVariableName(blockName);

							// Kontrolle, ob Objektname bereits vergeben ist (nur development)
							if (this.logger.isDebug()) {
								Object existing = findVariable(blockName);
								if (existing == null)
									existing = screens.get(blockName);
								if (existing == null)
									existing = blocks.get(blockName);
								if (existing != null)
									this.logger.logErrorText("An object named '" + blockName + "' already exists");
							}

							Block block = new Block(blockName, ((CompoundToken) row[3]).getTokens(), this, blocks, it, this.surveyHolder, this.logger, removedElements);

							// Block main is kept aside, never filtered by the whitelist, and added
							// to blocks only after parsing. A second block main replaces the
							// first.
							if (blockName.equals("main")) {
								mainBlock = block;
								break;
							}
							// Other blocks that the whitelist does not name are recorded as
							// removed instead of registered, and the row still counts as accepted.
							if (whitelistElements != null && !whitelistElements.containsBlock(blockName)) {
								removedElements.addBlock(blockName);

								if (this.logger.isDebug())
									this.logger.logWarning("Block " + blockName + " removed due to whitelist");
								break;
							}
							blocks.add(block);
							break;
						}

						case caseinusemsg:
							caseInUseMsg.setText(ComputeParser.parseSingleArgument(row, this.logger), this);
							ok = true;
							break;

						// begin sets the flag and end clears it to false. A begin while already
						// inside or after an earlier end, and an end without a preceding begin,
						// are only logged; all such rows count as accepted.
						case catiaddressdata:
							if (row.length == 2 && row[1].getType() == 2) {
								if (row[1].getKeyword().equals("begin")) {
									if (catiAddressData != null) {
										String msg = catiAddressData.booleanValue() ? "CatiAddressData: Expected end"
												: "CatiAddressData: Overriding definition";
										this.logger.logDebugText(msg);
									}
									catiAddressData = true;
									ok = true;
									break;
								}
								if (row[1].getKeyword().equals("end")) {
									if (catiAddressData == null || !catiAddressData)
										this.logger.logDebugText("CatiAddressData: Missing CatiAddressData begin");
									catiAddressData = false;
									ok = true;
								}
							}
							break;

						// ok follows whether createTypedDefinition yields a block. A later row
						// replaces an earlier definition, which is only warned about in debug
						// mode.
						case changelanguageactionblock:
							if (this.logger.isDebug() && changeLanguageBlock != null)
								this.logger.logWarning("changeLanguageActionBlock defined multiple times");
							changeLanguageBlock = ComputeParser.createTypedDefinition(row, this);
							ok = changeLanguageBlock != null;
							break;

						// Commands no longer in use. They are accepted so they are not reported as
						// unknown, get a warning in debug mode, and are otherwise ignored.
						case checksum:
						case clearfilteredquestions:
						case computemissingaszero:
						case defaultlanguage:
						case gtcdataexportcondition:
						case gtcreplaceexistingcases:
						case numqdecimalseparators:
						case presetfromlast:
						case writeobserverfiles:
							if (this.logger.isDebug())
								this.logger.logWarning("Obsolete command. [" + scriptCommand.name() + "]");
							ok = true;
							break;

						case clearscreenonback:
							this.clearScreenOnBack = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case cmplactionblock:
							if (this.logger.isDebug() && completedBlock != null)
								this.logger.logWarning("cmplActionBlock defined multiple times");
							completedBlock = ComputeParser.createTypedDefinition(row, this);
							ok = completedBlock != null;
							break;

						// The shape is keyword, a type-8 token and the code. Without this row a
						// completed case uses 1.
						case completedexitcode:
							if (row.length == 3 && row[1].getType() == 8) {
								completedExitCode = ComputeParser.parseIntSafe(row[2].getText());
								ok = true;
							}
							break;

						// Registers a TextSink under the name with the fourth token's text. A
						// GeneralHeader row for this name must come after it, since that row looks
						// the sink up in components.
						case component:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8) {
								components.add(new TextSink(row[1].getText(), row[3].getText()));
								ok = true;
							}
							break;

						case compute:
							if (row.length > 3 && row[1].getType() == 2 && row[2].getType() == 8) {
								String cpName = row[1].getText();

								// Inside a CatiAddressData section the name must be lowercase and
								// is stored with the prefix; for example, street becomes
								// cati.address.street.
								if (catiAddressData != null && catiAddressData) {
									checkLowercaseName(cpName);
									cpName = toCatiAddressName(cpName);
								} else {
									checkVariableName(cpName);
								}

								// Every token after the type-8 token forms the expression of the
								// compute variable.
								Token[] tk = Token.tokensAfter(row, 2);
								addVariable(new SingleQuestion(cpName, tk, this, Variable.VARTYPE.COMPUTE));
								ok = true;
							}
							break;

						case createdefaultsortid:
							createDefaultSortId = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case createlabelopenvalidation:
							createLabelOpenValidation = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// Only a three-token row is tried. A class that cannot be loaded or
						// created makes loadCustomObject return false, and the row then counts as
						// unknown.
						case customsurveyobject:
							if (row.length == 3) {
								ok = loadCustomObject(ComputeParser.parseSingleArgument(row, logger), surveyName, ru);
							}
							break;

						// The shape is keyword, name, type-8 token and a type-4 compound. ok is
						// set at once, so the later rejections below are logged as their own
						// messages and never as an unknown command.
						case databaseconnection:
							if (Token.matchesTypes(row, 2, 2, 8, 4)) {
								ok = true;

								String name = row[1].getText();
								checkVariableName(name);

								// Variablenexistenz pruefen
								if (databaseConnections.get(name) != null) {
									// The first connection of a name is kept, and a duplicate is
									// dropped.
									this.logger.logDebugText("DatabaseConnection " + name + " already exists!");
									break;
								}

								String database = null;
								String tableName;
								Token[] selectQuery;
								Token[] tk = ((CompoundToken) row[3]).getTokens();

								// There are two body forms: table, separator, query; or database,
								// separator, table, separator, query. Only the second form sets
								// database; otherwise it stays null.
								if (Token.matchesTypes(tk, 3, 7, 4)) {
									tableName = tk[0].getText();
									selectQuery = ((CompoundToken) tk[2]).getTokens();
								}
								else {
									if (!Token.matchesTypes(tk, 3, 7, 3, 7, 4)) {
										this.logger.logDebugText("DatabaseConnection " + name + " with invalid syntax!");
										break;
									}
									database = tk[0].getText();
									tableName = tk[2].getText();
									selectQuery = ((CompoundToken) tk[4]).getTokens();
								}

								// Both names must start with a letter followed by letters, digits
								// or underscores. For example, panel_1 passes and 1panel is
								// rejected; an empty name is rejected too.
								if (tableName.isEmpty() || !tableName.matches("[a-zA-Z][a-zA-Z0-9_]*")) {
									this.logger.logDebugText(String.format("DatabaseConnection %s: Invalid table name '%s'", name, tableName));
									break;
								}

								if (database != null && (database.isEmpty() || !database.matches("[a-zA-Z][a-zA-Z0-9_]*"))) {
									this.logger.logDebugText(String.format("DatabaseConnection %s: Invalid database name '%s'", name, database));
									break;
								}

								DatabaseConnection connection = new DatabaseConnection(this, name, database, tableName, selectQuery);
								databaseConnections.put(name, connection);

								// The table name joins the member list of the connection's group,
								// numbered by addGroupMember.
								addGroupMember(connection.getGroupName(), tableName);
							}
							break;

						// Needs more than two tokens. Everything after the keyword becomes the new
						// condition, replacing the preset one.
						case datasendcondition:
							if (row.length > 2) {
								dataSendCondition = new ConditionExpression(Token.tokensAfter(row, 1));
								ok = true;
							}
							break;

						// Same shape as DataSendCondition. The flag only suppresses the
						// missing-condition warning after parsing.
						case datawritecondition:
							if (row.length > 2) {
								dataWriteCondition = new ConditionExpression(Token.tokensAfter(row, 1));
								ok = true;
								isDataWriteConditionSet = true;
							}
							break;

						case decimalformat:
							if (row.length > 3 && row[1].getType() == 2 && row[2].getType() == 8 && row[3].getType() == 4) {
								String dfName = row[1].getText();
								checkVariableName(dfName);

								Token[] tk = ((CompoundToken) row[3]).getTokens();
								addVariable(new DecimalFormatVariable(dfName, tk, this));
								ok = true;
							}
							break;

						// Only a one-character argument is taken. A longer or empty one leaves the
						// separator as it was and makes the row unknown.
						case decimalseparator: {
							String sep = ComputeParser.parseSingleArgument(row, this.logger);
							if (sep.length() == 1) {
								this.decimalSeparator = sep.charAt(0);
								ok = true;
							}
							break;
						}

						case decisionvar:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8 && row[3].getType() == 4) {
								String dvName = row[1].getText();
								checkVariableName(dvName);

								addVariable(new DecisionVariable(dvName, ((CompoundToken) row[3]).getTokens(), this));
								ok = true;
							}
							break;

						case defaultnomissing:
							this.defaultNoMissing = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// The body must be file name, comma, variable name, and that variable must
						// already exist; otherwise the row is unknown.
						case dictfilevar:
							if (row.length == 4 && row[2].getType() == 8 && row[3].getType() == 4) {
								String dvName = row[1].getText();
								checkVariableName(dvName);

								Token[] tk = ((CompoundToken) row[3]).getTokens();

								if (tk.length == 3 && tk[1].matchesText(",")) {
									String fileName = tk[0].getText();
									GenericVariable lr = findVariable(tk[2].getText());
									if (lr != null) {
										addVariable(new DictFileVariable(dvName, fileName, lr, this.surveyHolder.getScriptName(), this.surveyHolder.getResources(), this));
										ok = true;
									}
								}
							}
							break;

						case disableexitonassert:
							disableExitOnAssert = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case enablekeyboard:
							enableKeyboard = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case enabletextreplace:
							enableTextReplace = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// Accepts a bare endfilter or one with a name. Only debug mode checks the
						// name against the innermost setfilter. The pop itself always happens, and
						// on an empty stack the row is simply accepted.
						case endfilter:
							if (row.length != 1 && (row.length != 2 || row[1].getType() != 2)) {
								break;
							}

							if (this.logger.isDebug()) {
								String name = row.length == 2 ? row[1].getText() : null;

								if (this.filterStack.isEmpty())
									this.logger.logErrorText(String.format("endfilter %s without previous setfilter", (name != null ? name : "")));
								else if (!this.filterStack.peek().matches(name)) {
									String setfilterName = this.filterStack.peek().getName();
									if (setfilterName == null)
										setfilterName = "without name";

									this.logger.logErrorText(String.format("endfilter %s doesn't fit to setfilter %s", name != null ? name : "", setfilterName));
								}
							}

							if (!this.filterStack.isEmpty())
								this.filterStack.pop();
							ok = true;
							break;

						// A bare Export row marks the variable registered just before it;
						// handleExport decides which kinds allow it.
						case export:
							if (row.length == 1) {
								handleExport();
								ok = true;
							}
							break;

						case exportmapping:
							// Both source and target must be type-3 tokens. addExportMapping
							// ignores empty names and repeated sources.
							if (row.length == 3 && row[1].getType() == 3 && row[2].getType() == 3) {
								addExportMapping(row[1].getText(), row[2].getText());
								ok = true;
							}
							break;

						// These rows count as accepted whatever their handler does, so a row
						// placed after the wrong kind of variable is logged there and not as
						// unknown.
						case exporttext:
							handleExportText(row);
							ok = true;
							break;

						case exporttitle:
							handleExportTitle(row);
							ok = true;
							break;

						case feedback:
							this.feedback = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// A repeated FinishForward is reported in debug mode even when the new row
						// turns out malformed and is not taken.
						case finishforward:
							if (this.logger.isDebug() && finishForward != null)
								this.logger.logErrorText("multiple, overriding definition of FinishForward.");

							if (row.length == 3 && row[1].getType() == 8 && row[2].getType() == 6) {
								finishForward = new ForwardEntityList(((CompoundToken) row[2]).getTokens(), this);
								ok = true;
							}
							break;

						// The component must already be defined by a Component row of the same
						// name; otherwise the row is unknown.
						case generalheader: {
							TextSink sink;
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8
									&& (sink = (TextSink) components.get(row[1].getText())) != null) {
								sink.setHeader(row[3].getText());
								ok = true;
							}
							break;
						}

						case globalbackactionblock:
							if (this.logger.isDebug() && globalBackBlock != null)
								this.logger.logWarning("globalBackActionBlock defined multiple times");
							globalBackBlock = ComputeParser.createTypedDefinition(row, this);
							ok = globalBackBlock != null;
							break;

						case globalcontinueactionblock:
							if (this.logger.isDebug() && globalContinueBlock != null)
								this.logger.logWarning("globalContinueActionBlock defined multiple times");
							globalContinueBlock = ComputeParser.createTypedDefinition(row, this);
							ok = globalContinueBlock != null;
							break;

						case globalinitactionblock:
							if (this.logger.isDebug() && globalInitBlock != null)
								this.logger.logWarning("globalInitActionBlock defined multiple times");
							globalInitBlock = ComputeParser.createTypedDefinition(row, this);
							ok = globalInitBlock != null;
							break;

						case globalpreassertionactionblock:
							if (this.logger.isDebug() && globalPreAssertionBlock != null)
								this.logger.logWarning("globalPreAssertionActionBlock defined multiple times");
							globalPreAssertionBlock = ComputeParser.createTypedDefinition(row, this);
							ok = globalPreAssertionBlock != null;
							break;

						// The value is lowercased before the enum lookup, so NoMissing matches
						// nomissing. An unknown value becomes all, and the row still counts as
						// accepted.
						case griderrortype: {
							String errorType = ComputeParser.parseSingleArgument(row, this.logger);
							try {
								gridErrorType = GRIDERRORTYPE.valueOf(errorType.toLowerCase());
							} catch (Exception ex) {
								gridErrorType = GRIDERRORTYPE.all;
								this.logger.logDebugText("Invalid value for GridErrorType: " + errorType);
							}
							ok = true;
							break;
						}

						case gridopennomissing:
							gridOpenNoMissing = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// The group variable receives the Navigable, as a block does.
						case group: {
							String groupName = ComputeParser.parseQuestionName(row, this.logger);
							checkVariableName(groupName);
							addVariable(new GroupVariable(groupName, it, this));
							ok = true;
							break;
						}

						case groupingseparator: {
							String sep = ComputeParser.parseSingleArgument(row, this.logger);
							if (sep.length() == 1) {
								this.groupingSeparator = sep.charAt(0);
								ok = true;
							}
							break;
						}

						// The shape is keyword and a type-6 compound. With no renderer the row is
						// accepted and ignored; otherwise the compound's tokens and the keyword go
						// to renderer.build.
						case html:
							if (row.length == 2) {
								if (this.renderer == null) {
									ok = true;
									break;
								}
								if (row[1].getType() == 6) {
									this.renderer.build(java.util.Arrays.asList(((CompoundToken) row[1]).getTokens()), qcAction, this.logger, this);
									ok = true;
								}
							}
							break;

						case idclosedmsg:
							idClosedMsg.setText(ComputeParser.parseSingleArgument(row, this.logger), this);
							ok = true;
							break;

						case ignoreassert:
							this.ignoreAssert = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case ignorefilter:
							this.ignoreFilter = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case ignorenomissing:
							this.ignoreNoMissing = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// Takes no argument. After parsing, every quota variable's value is then
						// read once right away.
						case initquotainstantly:
							if (row.length == 1) {
								this.initQuotaInstantly = true;
								ok = true;
							}
							break;

						// The shape is keyword, name, type-8 token, low and high; the bounds come
						// from the fourth and fifth tokens.
						case intrandom:
							if (row.length == 5 && row[1].getType() == 2 && row[2].getType() == 8) {
								String irName = row[1].getText();
								checkVariableName(irName);

								int low = ComputeParser.parseIntSafe(row[3].getText());
								int high = ComputeParser.parseIntSafe(row[4].getText());

								addVariable(new IntRandomVariable(irName, low, high, this));
								ok = true;
							}
							break;

						case invalididmsg:
							invalidIdMsg.setText(ComputeParser.parseSingleArgument(row, this.logger), this);
							ok = true;
							break;

						case invalidsinglemsg:
							invalidSingleMsg.setText(ComputeParser.parseSingleArgument(row, this.logger), this);
							ok = true;
							break;

						case itemmissingtext:
							itemMissingText = ComputeParser.parseSingleArgument(row, this.logger);
							ok = true;
							break;

						// Replaces the default Func_ name returned by getFunctionName.
						case javalibclass:
							functionName = ComputeParser.parseSingleArgument(row, this.logger);
							ok = true;
							break;

						case json:
							handleJson(row);
							ok = true;
							break;

						case labelopenerrormessage:
							labelOpenErrorMessage = ComputeParser.parseSingleArgument(row, this.logger);
							ok = true;
							break;

						// The shape is as for DatabaseConnection, with ok set at once. The body
						// has five or seven tokens: with five, the third and fifth give account
						// and credential; with seven, the fifth and seventh do. In both forms the
						// first and third tokens go to Mailbox ahead of them.
						case mailbox:
							if (Token.matchesTypes(row, 2, 2, 8, 4)) {
								ok = true;

								String name = row[1].getText();
								checkVariableName(name);

								if (mailboxes.get(name) != null) {
									this.logger.logDebugText("Mailbox " + name + " already exists!");
									break;
								}

								Token[] tk = ((CompoundToken) row[3]).getTokens();
								if (!Token.matchesTypes(tk, 3, 7, 3, 7, 3) && !Token.matchesTypes(tk, 3, 7, 3, 7, 3, 7, 3)) {
									this.logger.logDebugText("Mailbox " + name + " with invalid syntax!");
									break;
								}

								String account = tk[2].getText();
								String credential = tk[4].getText();
								if (tk.length == 7) {
									account = tk[4].getText();
									credential = tk[6].getText();
								}
								mailboxes.put(name, new Mailbox(this, name, tk[0].getText(), tk[2].getText(), account, credential));
							}
							break;

						// The word default restores Integer.MAX_VALUE; any other text goes through
						// ComputeParser.parseIntOrNegOne.
						case maxnumanswers: {
							String maxText = ComputeParser.parseSingleArgument(row, this.logger);
							maxAnswers = maxText.equalsIgnoreCase("default") ? Integer.MAX_VALUE : ComputeParser.parseIntOrNegOne(maxText);
							ok = true;
							break;
						}

						// The word default restores 0; any other text goes through
						// ComputeParser.parseIntOrNegOne.
						case minnumanswers: {
							String minText = ComputeParser.parseSingleArgument(row, this.logger);
							minAnswers = minText.equalsIgnoreCase("default") ? 0 : ComputeParser.parseIntOrNegOne(minText);
							ok = true;
							break;
						}

						case missingtext:
							missingText = ComputeParser.parseSingleArgument(row, this.logger);
							ok = true;
							break;

						// Only the three-token form of keyword, type-8 token and value is read,
						// after Token.normalize.
						case missingvalue: {
							Token[] tk = Token.normalize(row);

							if (tk.length == 3 && tk[1].getType() == 8) {
								// Integer.parseInt rejects values outside the int range. In that
								// case missingValue keeps its earlier value, the error shows only
								// in debug mode, and the row still counts as accepted.
								try {
									missingValue = Integer.parseInt(tk[2].getText());

									if (this.logger.isDebug())
										this.logger.logWarning("Obsolete command. [" + scriptCommand.name() + "] Only used for compatibility reasons");
								} catch (Exception ex) {
									if (this.logger.isDebug())
										this.logger.logErrorText("Allowed range for missingvalue is from -2147483648 to 2147483647");
								}
								ok = true;
							}
							break;
						}

						// Values at or below zero are logged and leave the limit unchanged; the
						// row counts as accepted either way.
						case multiexportlimit: {
							String lim = ComputeParser.parseSingleArgument(row, this.logger);
							int iLim = ComputeParser.parseIntOrNegOne(lim);

							if (iLim <= 0)
								this.logger.logDebugText(String.format("%s (%s)", "Invalid value.", lim));
							else
								multiExportLimit = iLim;

							ok = true;
							break;
						}

						// Question rows count as accepted even when addQuestion drops the question
						// because of the whitelist or a duplicate name.
						case multigridq:
							addQuestion(row, QTYPE.multigridq, it, questionCounts);
							ok = true;
							break;

						case multiq:
							addQuestion(row, QTYPE.multiq, it, questionCounts);
							ok = true;
							break;

						case multiqtextinsert:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8 && row[3].getType() == 4) {
								String miName = row[1].getText();
								checkVariableName(miName);

								addVariable(new MultiTextInsert(miName, ((CompoundToken) row[3]).getTokens(), this));
								ok = true;
							}
							break;

						case noanswerlabel:
							noAnswerLabel = ComputeParser.parseSingleArgument(row, this.logger);
							ok = true;
							break;

						case numq:
							addQuestion(row, QTYPE.numq, it, questionCounts);
							ok = true;
							break;

						// There are two shapes after Token.normalize. Ten tokens: name, type-8
						// token, four digit counts, minimum, maximum, and a type-3 token. Eleven
						// tokens add a digits-only factor before that last token.
						case opennumformat: {
							Token[] tk2 = Token.normalize(row);

							// A ten-token row that fails its checks ends here without trying the
							// eleven-token form, so it is reported as unknown.
							if (tk2.length == 10) {
								if (tk2[1].getType() == 2 && tk2[2].getType() == 8
										&& tk2[3].getType() == 2 && tk2[4].getType() == 2
										&& tk2[5].getType() == 2 && tk2[6].getType() == 2
										&& tk2[7].getType() == 2 && tk2[8].getType() == 2
										&& ComputeParser.isDigits(tk2[3].getText()) && ComputeParser.isDigits(tk2[4].getText())
										&& ComputeParser.isDigits(tk2[5].getText()) && ComputeParser.isDigits(tk2[6].getText())
										// auch Dezimalzahlen
										&& ComputeParser.isNumber(tk2[7].getText()) && ComputeParser.isNumber(tk2[8].getText())
										&& tk2[9].getType() == 3) {

									String onfName = tk2[1].getText();
									checkVariableName(onfName);

									// The four counts go to i in order, which validateNumFormat
									// reads as min and max digits before the comma, then min and
									// max after it; for example, 1 3 0 2 gives i = {1, 3, 0, 2}.
									int[] i = new int[4];
									for (int n = 0; n < 4; n++)
										i[n] = ComputeParser.parseIntSafe(tk2[n + 3].getText());

									double min = ComputeParser.parseDouble(tk2[7].getText());
									double max = ComputeParser.parseDouble(tk2[8].getText());

									// The checks run only in debug mode. A duplicate name is
									// reported, but the new format is still passed to
									// numFormats.add.
									if (this.logger.isDebug()) {
										validateNumFormat(onfName, i, min, max);

										if (numFormats.contains(onfName))
											this.logger.logErrorText("OpenNumFormat namend " + onfName + " already exists");
									}

									numFormats.add(new OpenNumFormat(onfName, i, min, max, tk2[9].getText(), false, 0.0, this));
									ok = true;
								}
								break;
							}
							// mit Extrafaktor
							if (tk2.length == 11 && tk2[1].getType() == 2 && tk2[2].getType() == 8
									&& tk2[3].getType() == 2 && tk2[4].getType() == 2
									&& tk2[5].getType() == 2 && tk2[6].getType() == 2
									&& tk2[7].getType() == 2 && tk2[8].getType() == 2
									&& tk2[9].getType() == 2 && ComputeParser.isDigits(tk2[3].getText())
									&& ComputeParser.isDigits(tk2[4].getText())
									&& ComputeParser.isDigits(tk2[5].getText())
									&& ComputeParser.isDigits(tk2[6].getText())
									&& ComputeParser.isNumber(tk2[7].getText())
									&& ComputeParser.isNumber(tk2[8].getText())
									&& ComputeParser.isDigits(tk2[9].getText()) && tk2[10].getType() == 3) {

								String onfName = tk2[1].getText();
								checkVariableName(onfName);

								int[] i = new int[4];
								for (int n = 0; n < 4; n++)
									i[n] = ComputeParser.parseIntSafe(tk2[n + 3].getText());

								double min = ComputeParser.parseDouble(tk2[7].getText());
								double max = ComputeParser.parseDouble(tk2[8].getText());
								// The extra factor is the tenth token. This form passes true and
								// the factor, whereas the ten-token form passes false and 0.0.
								double fak = ComputeParser.parseDouble(tk2[9].getText());

								if (this.logger.isDebug()) {
									validateNumFormat(onfName, i, min, max);

									if (numFormats.contains(onfName))
										this.logger.logErrorText("OpenNumFormat namend " + onfName + " already exists");
								}

								numFormats.add(new OpenNumFormat(onfName, i, min, max, tk2[10].getText(), true, fak, this));
								ok = true;
							}
							break;
						}

						case openq:
							addQuestion(row, QTYPE.openq, it, questionCounts);
							ok = true;
							break;

						case passwdq:
							addQuestion(row, QTYPE.passwordq, it, questionCounts);
							ok = true;
							break;

						case pbarmax:
							if (row.length == 3 && row[1].getType() == 8) {
								progressBarMax = ComputeParser.parseIntSafe(row[2].getText());

								if (this.logger.isDebug() && progressBarMax <= 0)
									this.logger.logErrorText("Invalid pBarMax parameter");

								ok = true;
							}
							break;

						// The shape is keyword, a second token and the value. It must precede
						// every question: once questions holds one, the row is logged in debug
						// mode and accepted without effect.
						case postedit:
							if (row.length == 3) {
								if (!questions.isEmpty()) {
									if (this.logger.isDebug())
										this.logger.logErrorText("PostEdit: Parameter has to be set before defining Questions.");
									ok = true;
									break;
								}

								// The value is lowercased for the enum lookup. An unknown value
								// resets postEdit to none and leaves ok false, so postEditDefined
								// is not set.
								try {
									this.postEdit = POSTEDIT.valueOf(row[2].getText().toLowerCase());
									ok = true;
								} catch (Exception ex) {
									this.postEdit = POSTEDIT.none;
								}

								if (ok) {
									if (postEditDefined && this.logger.isDebug())
										this.logger.logErrorText("PostEdit: Multiple, overriding definitions.");
									postEditDefined = true;
								}
							}
							break;

						case prequotavar: {
							String[] parts;
							// The single token is split at dots and must give exactly two parts;
							// for example, region.north gives region and north for the
							// PreQuotaVariable.
							if (row.length == 2 && (parts = row[1].getText().split("\\.")).length == 2) {
								PreQuotaVariable prevar = new PreQuotaVariable(parts[0], parts[1], this);

								addVariable(prevar);
								preQuotaVars.put(prevar.getName(), prevar);
								ok = true;
								// Inside an open quota group the variable also joins that group.
								if (currentGroup != null)
									currentGroup.add(prevar);
							}
							break;
						}

						case printpdfmsg:
							printPdfMsg.setText(ComputeParser.parseSingleArgument(row, this.logger), this);
							ok = true;
							break;

						// There are three forms. Name, type-8 token and a type-4 body define a
						// group at once. Name begin opens a group that collects the following
						// quotavar and prequotavar rows, and end closes it. A later group with an
						// existing name replaces it in quotaGroups.
						case quotagroup: {
							String quotacaption = "";
							if (row.length == 3 || row.length == 4) {
								quotacaption = row[1].getText();
								checkVariableName(quotacaption);
							}

							if (row.length == 4) {
								if (row[2].getType() == 8 && row[3].getType() == 4) {
									QuotaGroup group = new QuotaGroup(quotacaption, row[3].getText(), this);
									quotaGroups.put(quotacaption, group);
									ok = true;
								}
								break;
							}
							if (row.length == 3) {
								// Beginn einer Gruppe
								if (row[1].getType() == 2 && row[2].getType() == 2 && row[2].getKeyword().equals("begin")) {
									QuotaGroup group = new QuotaGroup(this, quotacaption);
									quotaGroups.put(quotacaption, group);

									currentGroup = group;
									ok = true;
								}
								break;
							}
							// Ende einer Gruppe
							if (row.length == 2 && row[1].getType() == 2 && row[1].getKeyword().equals("end") && currentGroup != null) {
								// end is accepted only while a group is open; otherwise the row is
								// unknown.
								currentGroup = null;
								ok = true;
							}
							break;
						}

						// Rejects rows of up to four tokens unless there are exactly four ending
						// in a type-4 token; longer rows pass. QuotaVariable reads the row itself.
						case quotavar: {
							if (row.length <= 4 && (row.length != 4 || row[3].getType() != 4)) {
								break;
							}
							QuotaVariable var = new QuotaVariable(row, this);

							addVariable(var);
							quotaVars.put(var.getName(), var);
							ok = true;
							if (currentGroup != null)
								currentGroup.add(var);

							// In debug mode only, the name is checked and looked up in the
							// survey's quota list loaded before the loop.
							if (this.logger.isDebug()) {
								String lrName = var.getName();
								checkVariableName(lrName);

								QuotaEntity entity = (QuotaEntity) dlist.get(lrName);
								if (entity == null)
									this.logger.logErrorText("QuotaVar " + lrName + " definded in script, but missing in quota list");
							}
							break;
						}

						case quotawritecondition:
							if (row.length > 2) {
								quotaWriteCondition = new ConditionExpression(Token.tokensAfter(row, 1));
								ok = true;
								isQuotaWriteConditionSet = true;
							}
							break;

						case restrictvar:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8 && row[3].getType() == 4) {
								String rvName = row[1].getText();
								checkVariableName(rvName);

								addVariable(new RestrictVariable(rvName, ((CompoundToken) row[3]).getTokens(), this));
								ok = true;
							}
							break;

						case resumeactionblock:
							if (this.logger.isDebug() && resumeBlock != null)
								this.logger.logWarning("resumeActionBlock defined multiple times");
							resumeBlock = ComputeParser.createTypedDefinition(row, this);
							ok = resumeBlock != null;
							break;

						case saveip:
							this.saveIp = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case saveonback:
							this.saveOnBack = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// Needs at least four tokens with a type-8 token in third place. The
						// QScreen is created through the logger before the whitelist test. A
						// screen the whitelist lacks is recorded as removed and kept out of both
						// screens and blocks, yet the row counts as accepted.
						case screen:
							if (row.length >= 4 && row[2].getType() == 8) {
								// Kontrolle, ob Objektname bereits vergeben ist (nur development)
								if (this.logger.isDebug()) {
									String existingName = row[1].getText();
									Object existing = findVariable(existingName);
									if (existing == null)
										existing = screens.get(existingName);
									if (existing == null)
										existing = blocks.get(existingName);
									if (existing != null)
										this.logger.logErrorText("An object named '" + existingName + "' already exists");
								}

								String name = row[1].getText();
								checkVariableName(name);

								QuestionDefinition qd = new QuestionDefinition(name, QTYPE.screen, it, this, null, false, 2, Integer.MAX_VALUE);
								QScreen ns = this.logger.createScreen(name, qd, row, questions, this, ru, this.renderer);

								if (whitelistElements != null && !whitelistElements.containsScreen(name)) {
									removedElements.addScreen(name);

									if (this.logger.isDebug())
										this.logger.logWarning("Screen " + name + " removed due to whitelist");
								}
								else {
									screens.put(ns.getName(), ns);
									// A kept screen is also wrapped in a Block under the same name
									// in blocks.
									blocks.add(new Block(ns.getName(), ns, this.surveyHolder));
								}
								ok = true;
							}
							break;

						case setfilter: {
							/* setfilter {<id>}{<text>} {
							 * setfilter {} {<text>} {
							 * setfilter {<id>} {
							 */
							List tk = Token.splitByType(row, 8, 2);
							// The row is split by Token.splitByType, and only a two-part result is
							// taken: the first part is the header checked below, the second holds
							// the filter's tokens.
							Token[] tk1;

							if (tk.size() == 2
									&& ((tk1 = (Token[]) tk.get(0)).length == 1
									|| tk1.length == 2 && tk1[1].getType() == 2
									|| tk1.length == 3 && tk1[1].getType() == 2 && tk1[1].getText().equalsIgnoreCase("text") && tk1[2].getType() == 3
									|| tk1.length == 4 && tk1[1].getType() == 2 && tk1[2].getType() == 2 && tk1[2].getText().equalsIgnoreCase("text") && tk1[3].getType() == 3)) {

								String filterName = null;
								String filterText = null;

								// The header length decides what is set. One token gives neither
								// name nor text, two give a name, three (with the word text) give
								// only a text, and four give a name and a text; for example, a
								// four-token header takes its name from the second token and its
								// text from the fourth.
								switch (tk1.length) {
									case 2:
										filterName = tk1[1].getText();
										break;
									case 3:
										filterText = tk1[2].getText();
										break;
									case 4:
										filterName = tk1[1].getText();
										filterText = tk1[3].getText();
										break;
									default:
										break;
								}

								this.filterStack.push(new FilterMerger(filterName, filterText, (Token[]) tk.get(1)));
								ok = true;
							}
							break;
						}

						case setfilteronly:
							this.setFilterOnly = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// The shape is keyword and a type-4 compound of variable, comma and text.
						// The row counts as accepted even when the middle token is no comma, and
						// then nothing is set.
						case settext:
							if (row.length == 2 && row[1].getType() == 4) {
								Token[] tk2 = ((CompoundToken) row[1]).getTokens();

								String textVariable = tk2[0].getText();
								String text = tk2[2].getText();

								if (tk2[1].matchesText(",")) {
									TextElement elem2 = (TextElement) findVariable(textVariable);

									if (elem2 != null)
										elem2.setValue(text);
									else
										this.logger.logDebugText("unknown text variable: " + textVariable);
								}
								ok = true;
							}
							break;

						case showhelptext:
							this.showHelpText = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						case showinterviewerhelptext:
							this.showInterviewerHelpText = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// The shape is as for DatabaseConnection. The body tokens go as they are
						// to SimpleDatabase, and a duplicate name is logged and dropped.
						case simpledatabaseconnection:
							if (Token.matchesTypes(row, 2, 2, 8, 4)) {
								ok = true;

								String name = row[1].getText();
								checkVariableName(name);

								// Variablenexistenz pruefen
								if (simpleDatabases.get(name) != null) {
									this.logger.logDebugText("SimpleDatabaseConnection " + name + " already exists!");
									break;
								}

								simpleDatabases.put(name, new SimpleDatabase(this, name, ((CompoundToken) row[3]).getTokens()));
							}
							break;

						case singlegridq:
							addQuestion(row, QTYPE.singlegridq, it, questionCounts);
							ok = true;
							break;

						case singleq:
							addQuestion(row, QTYPE.singleq, it, questionCounts);
							ok = true;
							break;

						case startactionblock:
							if (this.logger.isDebug() && startBlock != null)
								this.logger.logWarning("startActionBlock defined multiple times");
							startBlock = ComputeParser.createTypedDefinition(row, this);
							ok = startBlock != null;
							break;

						case surveyclosedmsg:
							surveyClosedMsg.setText(ComputeParser.parseSingleArgument(row, this.logger), this);
							ok = true;
							break;

						// The body is either an inline type-6 compound or the name of a question
						// defined earlier, whose label elements' text objects become the entries.
						// A question defined later is not yet in questions and is not found.
						case textarray:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8) {
								String textArrayName = row[1].getText();
								checkVariableName(textArrayName);

								// A duplicate name is only logged here; addVariable then keeps the
								// earlier variable and drops the new one.
								if (findVariable(textArrayName) != null)
									this.logger.logDebugText("duplicate textArray: " + textArrayName);

								if (row[3].getType() == 6) {
									addVariable(new TextArrayQuestion(textArrayName, ((CompoundToken) row[3]).getTokens(), this));
									ok = true;
									break;
								}
								if (row[3].getType() == 2) {
									ExportableItem labelQ = questions.get(row[3].getText());

									if (labelQ != null) {
										List lst = ((QuestionRef) labelQ).getLabelElements();
										TextBlock[] labels = new TextBlock[lst.size()];
										int idx = 0;

										Iterator iterator = lst.iterator();
										while (iterator.hasNext()) {
											labels[idx] = ((AbstractScreenElement) iterator.next()).getTextObject();
											idx++;
										}

										addVariable(new TextArrayQuestion(textArrayName, labels, this));
										ok = true;
										break;
									}
									if (this.logger.isDebug())
										this.logger.logErrorText("Question " + row[3].getText() + " not found");
								}
							}
							break;

						case textelement: {
							// textelement name; oder mit text
							String defaultText = null;
							boolean importantText = false;

							// There are three forms: name alone; name, type-8 token and text; and
							// the same plus the keyword saved, which alone marks the element
							// important. Any other fifth token is logged, but the element is still
							// created without that mark.
							if (row.length == 2) {
								tokenValue = row[1].getText();
								ok = true;
							}
							else if (row.length == 4 && row[2].getType() == 8 && row[3].getType() == 3) {
								tokenValue = row[1].getText();
								defaultText = row[3].getText();
								ok = true;
							}
							else if (row.length == 5 && row[2].getType() == 8 && row[3].getType() == 3 && row[4].getType() == 2) {
								tokenValue = row[1].getText();
								defaultText = row[3].getText();

								String key = row[4].getText();
								if (key.equals("saved")) {
									importantText = true;
								}
								else {
									this.logger.logDebugText("invalid keyword '" + row[4].getText() + "' in command " + qcAction);
								}

								ok = true;
							}

							// Same name rules as compute: lowercase with the cati.address. prefix
							// inside a CatiAddressData section, and the general check elsewhere.
							if (ok) {
								if (catiAddressData != null && catiAddressData) {
									checkLowercaseName(tokenValue);
									tokenValue = toCatiAddressName(tokenValue);
								}
								else
									checkVariableName(tokenValue);

								TextElement elem = new TextElement(tokenValue, this, importantText);
								if (defaultText != null)
									elem.setValue(defaultText);
								addVariable(elem);
							}
							break;
						}

						case textq:
							addQuestion(row, QTYPE.textq, it, questionCounts);
							ok = true;
							break;

						case timeoutactionblock:
							if (this.logger.isDebug() && timeoutBlock != null)
								this.logger.logWarning("timeoutActionBlock defined multiple times");
							timeoutBlock = ComputeParser.createTypedDefinition(row, this);
							ok = timeoutBlock != null;
							break;

						case untranslatable:
							if (row.length == 1) {
								handleUntranslatable();
								ok = true;
							}
							break;

						case uploadq:
							addQuestion(row, QTYPE.uploadq, it, questionCounts);
							ok = true;
							break;

						// A later VarArray of the same name replaces the earlier one; the
						// duplicate is reported only in debug mode.
						case vararray:
							if (row.length == 4 && row[1].getType() == 2 && row[2].getType() == 8 && row[3].getType() == 4) {
								String arrName = row[1].getText();
								checkVariableName(arrName);

								if (this.logger.isDebug() && varArrays.get(arrName) != null)
									this.logger.logErrorText("duplicate varArray: " + arrName);

								varArrays.put(arrName, new DefinitionRef(arrName, ((CompoundToken) row[3]).getTokens(), this));
								ok = true;
							}
							break;

						// After parsing, a build for which BuildConfig.isHtmlCapi() holds sets the
						// flag to true regardless of this row.
						case writerescuedata:
							writeRescueData = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(row, this.logger), this.logger);
							ok = true;
							break;

						// Accepted and ignored.
						case writetimestamp:
							ok = true;
							break;

						// The shape is keyword, type-8 token, value, and an optional type-4 screen
						// list.
						case writeviewingtime: {
							if ((row.length != 3 && (row.length != 4 || row[3].getType() != 4)) || row[1].getType() != 8) {
								break;
							}
							// It must precede every screen: once screens holds one, the row is
							// logged and accepted without effect.
							if (screens.size() > 0) {
								this.logger.logDebugText("WriteViewingTime: Parameter has to be set before defining Screens or Blocks.");
								ok = true;
								break;
							}

							// The value is lowercased for the enum lookup. An unknown value sets
							// none and leaves ok false, so no list is read and viewingTimeDefined
							// stays as it was.
							try {
								this.viewingTime = VIEWING_TIME.valueOf(row[2].getText().toLowerCase());
								ok = true;
							} catch (Exception ex) {
								this.viewingTime = VIEWING_TIME.none;
							}

							// Reset by every row that gets this far, so a later row without a list
							// makes all screens count again in isScreenShown.
							hasViewingTimeScreens = false;

							// Each name token is added once; repeats and tokens of other types are
							// logged and skipped. The names are checked against block main only
							// after parsing, and only in debug mode.
							if (ok && row.length == 4) {
								hasViewingTimeScreens = true;

								Token[] tk2 = ((CompoundToken) row[3]).getTokens();
								for (Token token : tk2) {
									if (token.getType() == 2) {
										if (viewingTimeScreens == null)
											viewingTimeScreens = new LinkedList<String>();

										String screen = token.getText();
										if (!viewingTimeScreens.contains(screen)) {
											viewingTimeScreens.add(screen);
										}
										else {
											this.logger.logDebugText("WriteViewingTime: Duplicate token in screenlist [" + token.getText() + "]");
										}
									}
									else
										this.logger.logDebugText("WriteViewingTime: Invalid token in screenlist [" + token.getText() + "]");
								}
							}

							if (ok) {
								if (viewingTimeDefined && this.logger.isDebug())
									this.logger.logErrorText("WriteViewingTime: Multiple, overriding definitions.");
								viewingTimeDefined = true;
							}
							break;
						}

						default:
							break;
					}

					if (!ok)
						this.logger.logDebugText("Unknown command: " + qcAction);
				}
			}

			// Without block main the constructor stops here. No variable, text or block is
			// initialized, no hook block is prepared, and no connection is set up.
			if (mainBlock == null) {
				this.logger.logDebugText("Block main not found");
				return;
			}
			blocks.add(mainBlock);

			if (BuildConfig.isHtmlCapi())
				writeRescueData = true;

			// CATI-QuotaVariablen (cati.address.<varname>) mit Standardwert 0 registrieren, falls nicht angegeben
			Set<String> registeredVariables = new HashSet<String>();
			// Every distinct address name of the PreQuota variables gets a compute variable
			// cati.address.<name> with the expression 0, unless the script already defined one.
			// For example, two PreQuota variables with address name region yield one
			// cati.address.region.
			for (PreQuotaVariable qVar : preQuotaVars.values()) {
				String name = qVar.getAddressName();

				if (!registeredVariables.contains(name)) {
					registeredVariables.add(name);
					checkLowercaseName(name);
					String address = toCatiAddressName(name);

					GenericVariable var = findVariable(address);
					if (var == null) {
						addVariable(new SingleQuestion(address, Token.tokenize("0"), this, Variable.VARTYPE.COMPUTE));
						continue;
					}
					this.logger.logDebugText("Don't declare PreQuota as CatiAddressData: " + qVar.getName());
				}
			}

			// Initialization runs only after the last row, so every variable, screen and block of
			// the script is registered before any of them is initialized.
			for (GenericVariable gv : variables.values())
				gv.initialize();

			initTextElements();

			for (DefinitionRef varArr : varArrays.values())
				varArr.init();

			// Block main is prepared before the conditions and hook blocks, which follow in the
			// order below.
			mainBlock.prepare(this);

			dataWriteCondition.init(this);
			quotaWriteCondition.init(this);
			dataSendCondition.init(this);

			if (changeLanguageBlock != null)
				changeLanguageBlock.prepare(this);
			if (startBlock != null)
				startBlock.prepare(this);
			if (completedBlock != null)
				completedBlock.prepare(this);
			if (timeoutBlock != null)
				timeoutBlock.prepare(this);
			if (resumeBlock != null)
				resumeBlock.prepare(this);
			if (globalBackBlock != null)
				globalBackBlock.prepare(this);
			if (globalContinueBlock != null)
				globalContinueBlock.prepare(this);
			if (globalInitBlock != null)
				globalInitBlock.prepare(this);
			if (globalPreAssertionBlock != null)
				globalPreAssertionBlock.prepare(this);
			if (finishForward != null)
				finishForward.runAll(this);

			if (this.logger.isDebug()) {
				if (!isDataWriteConditionSet)
					this.logger.logWarning("dataWriteCondition missing in script");
				if (!isQuotaWriteConditionSet)
					this.logger.logWarning("quotaWriteCondition missing in script");

				if (this.renderer instanceof HtmlScreenModel) {
					String finishedScreen = ((HtmlScreenModel) this.renderer).getFinishedScreen();
					if (!JsonParser.isAnyEmpty(new String[]{finishedScreen}) && getScreen(finishedScreen) == null)
						this.logger.logErrorText("Missing FinishedScreen: " + finishedScreen);
				}

				// Debug mode only: screens named in WriteViewingTime but not found in block main
				// are reported and removed from the list.
				if (viewingTimeScreens != null) {
					List<String> toRemove = new LinkedList<String>();

					for (String screenName : viewingTimeScreens) {
						if (mainBlock.findContent(screenName) == null) {
							toRemove.add(screenName);
							this.logger.logErrorText("WriteViewingTime: Unknown screen [" + screenName + "]");
						}
					}
					viewingTimeScreens.removeAll(toRemove);
				}

				if (!filterStack.isEmpty())
					this.logger.logErrorText("missing endfilter statement");

				// From the second id column on, each column must be a script variable; the first
				// column is not checked.
				String[] preloads = this.surveyHolder.getResourcesFor(surveySettings).getIdColumns(surveyName);
				if (preloads != null && preloads.length > 1) {
					for (int i = 1; i < preloads.length; i++) {
						if (findVariable(preloads[i]) == null)
							this.logger.logErrorText(String.format("%s [%s]", "Preload variable missing in script.", preloads[i]));
					}
				}
			}

			// Both checks return at once outside debug mode.
			checkQuestionCounts(questionCounts);
			checkExportMappings();

			// For example, with no pBarMax and countLeaves returning 40, the maximum becomes 40;
			// pBarMax 25 gives 25.
			if (progressBarMax <= 0)
				progressBar.setMax(mainBlock.countLeaves());
			else
				progressBar.setMax(progressBarMax);

			// Reads each quota variable's value once, right after setup.
			if (initQuotaInstantly)
				for (QuotaVariable qvar : quotaVars.values())
					qvar.getValue();

			// The IP address is only set here when SaveIp is yes.
			if (saveIp)
				ip.setValue(ipAddress);

			// Mailboxes and connections are initialized last, once every variable exists.
			for (Mailbox mailbox : mailboxes.values())
				mailbox.init();

			for (DatabaseConnection conn : databaseConnections.values())
				conn.init();

			for (SimpleDatabase database : simpleDatabases.values())
				database.init();
		} catch (Exception e) {
			this.logger.logDebugText(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Debug only. After mainBlock.fillMap has counted the uses of each question name, a count of 0
	 * gives a warning and more than 1 an error. Only questions registered by addQuestion are in
	 * the map.
	 */
	private void checkQuestionCounts(Map<String, QuestionCount> qcMap) {
		if (!logger.isDebug())
			return;

		mainBlock.fillMap(qcMap);

		for (QuestionCount qc : qcMap.values()) {
			if (qc.getCount() == 0) {
				logger.logWarning("Question " + qc.getName() + " doesn't appear");
				continue;
			}
			if (qc.getCount() > 1)
				logger.logErrorText("Question " + qc.getName() + " appears " + qc.getCount() + " times");
		}
	}

	/**
	 * Starts a new case and writes its first page. The order matters: case settings from
	 * arguments, break count back to 0, questions and screens initialized, block main shuffled and
	 * its links cleared, CATI data applied, and only then the start action, so it sees preload,
	 * ext and address values.
	 */
	public final void writeSurvey(PrintWriter writer, ReplaceMap arguments, DatabaseAccess dba, RequestParams params, boolean suppressOutput) {
		if (mainBlock == null) {
			logger.writeHeader(writer, this, "Interview not found (missing block main).");
			return;
		}

		params.lockBreakCount();
		BuildConfig.update();
		applyCaseSettings(arguments);

		breakCount.setValue(new NumericValue(0.0));

		initElements();
		mainBlock.shuffle();
		mainBlock.clearLinks();

		// a case started from the CATI front end: its header and address record
		catiSysVariables = params.getSysVariables();
		// Runs after catiSysVariables is taken from params, because it reads the address record
		// from that field.
		applyCatiAddressData();

		runStartAction();

		// With suppressOutput the case is fully set up, start action included, but nothing is
		// written.
		if (suppressOutput)
			return;

		mainBlock.render(writer, null, true, logger, dba, params);
	}

	/**
	 * The QuestionDefinition takes the current defaultNoMissing, gridOpenNoMissing and
	 * multiExportLimit, so those settings only reach questions defined after them.
	 */
	private void addQuestion(Token[] row, QTYPE qType, Navigable it, Map<String, QuestionCount> questionCountMap) {
		String questionName = ComputeParser.parseQuestionName(row, logger);

		// Debug mode only: the name check, and the search across variables, screens and blocks for
		// a name already taken.
		if (logger.isDebug()) {
			logger.logError((Object) ("Add Question " + questionName + "..."));

			checkVariableName(questionName);

			// Kontrolle, ob Objektname bereits vergeben ist (nur development)
			Object existing = findVariable(questionName);
			if (existing == null)
				existing = screens.get(questionName);
			if (existing == null)
				existing = blocks.get(questionName);
			if (existing != null)
				logger.logErrorText("An object named '" + questionName + "' already exists");
		}

		QuestionDefinition qd = new QuestionDefinition(questionName, qType, it, this, renderer, defaultNoMissing, 1, multiExportLimit);
		qd.setSkipped(gridOpenNoMissing);

		// A question that the whitelist does not name is recorded as removed, and no question
		// object is made.
		if (whitelistElements != null && !whitelistElements.containsQuestion(questionName)) {
			removedElements.addQuestion(questionName);
			if (logger.isDebug())
				logger.logWarning("Question " + questionName + " removed due to whitelist");
			return;
		}

		ExportableItem q = null;

		switch (qType) {
			case multiq:
				q = new MultiQuestion(qd);
				break;
			case multigridq:
				q = new MultiGridQuestion(qd);
				break;
			case numq:
				q = new NumQuestion(qd);
				break;
			case openq:
				q = new OpenQuestion(qd);
				break;
			case passwordq:
				q = new PasswordQuestion(qd);
				break;
			case singleq:
				q = new SingleChoiceQuestion(qd);
				break;
			case singlegridq:
				q = new SingleGridQuestion(qd);
				break;
			case textq:
				q = new TextQuestion(qd);
				break;
			case uploadq:
				q = new UploadQuestion(qd);
				break;
			default:
				break;
		}

		// The first question of a name is kept; a duplicate is logged and gets no QuestionCount. A
		// qType outside the switch leaves q null and registers nothing.
		if (q != null && q.getName() != null) {
			if (questions.containsKey(q.getName())) {
				logger.logDebugText("duplicate question name: " + questionName);
				return;
			}

			// Registrieren für spätere Auswertung der Verwendungen
			QuestionCount count = new QuestionCount(q.getName());
			questionCountMap.put(q.getName(), count);

			questions.put(q.getName(), q);
		}
	}

	/**
	 * Keys without a variable are skipped. After each value is set, one that matches missingValue
	 * is turned into missing; for example, with MissingValue -9, a value matching -9 becomes
	 * missing. Without MissingValue, values stay as set.
	 */
	public final void setVariableValues(Map<String, String> elemList) {
		for (String key : elemList.keySet()) {
			GenericVariable var = findVariable(key);
			if (var != null) {
				var.setValue(elemList.get(key));

				NumericValue val = var.getValue();
				if (missingValue != null && val.matches(missingValue.intValue()))
					val.setMissing();
			}
		}
	}

	public final OpenNumFormat getNumFormat(String format) {
		return (OpenNumFormat) numFormats.get(format);
	}

	// Name array.item
	public final ContentEntry getSortOrder(String name) {
		// Looks in three places in turn: a defined ArraySortOrder under the full name, then an
		// entry of block main named by the first part of the split name, then a question of that
		// name, which resolves the split tokens itself. For example, for q5.item, q5 is looked up
		// in block main and then in questions. A null result is logged and returned.
		Token[] tk = Token.split(name, '.');
		// Vorrang: definierte Sortierungen
		ContentEntry sortOrder;
		ExportableItem question;
		if ((sortOrder = (ContentEntry) sortOrders.get(name)) == null
				&& (sortOrder = mainBlock.findEntry(tk[0].getText())) == null
				&& (question = questions.get(tk[0].getText())) != null) {
			sortOrder = question.getSortOrder(tk);
		}

		if (sortOrder == null)
			logger.logDebugText("sortOrder " + tk[0].getText() + " not found");
		return sortOrder;
	}

	/**
	 * Questions are initialized before screens.
	 */
	private void initElements() {
		for (ExportableItem item : questions.values())
			item.init();

		for (QScreen screen : screens.values())
			screen.initScreen();
	}

	public final boolean isDisableExitOnAssert() {
		return disableExitOnAssert;
	}

	public final boolean isIgnoreAssert() {
		return ignoreAssert;
	}

	public final boolean isFeedback() {
		return feedback;
	}

	public final boolean isEnableKeyboard() {
		return enableKeyboard;
	}

	public final boolean isIgnoreFilter() {
		return ignoreFilter;
	}

	public final boolean isIgnoreNoMissing() {
		return ignoreNoMissing;
	}

	/**
	 * Exported variables are written in registration order, except those ending in .duration,
	 * which get their own section after them. A given varIncPath is loaded first through loadFile,
	 * with all its effects on texts and the language variable.
	 */
	public final void writeExportVariables(VarIncSettings settings, LineFile writer, DataEntityList dataEntities, String varIncPath) {
		Ressources.VARINC_TYPE varIncType = settings.getType() == null ? Ressources.VARINC_TYPE.LEGACY : settings.getType();

		if (varIncPath != null)
			loadFile(varIncPath);

		if (settings.isWriteComments()) {
			writer.addLine("// " + Ressources.getSurveyComment(getSurveyName()));
			writer.addLine("// " + Ressources.getVersionComment());
			writer.addLine("// " + Ressources.getDateComment());
		}
		writer.addLine("");
		writer.addLine("///////////////////////");
		writer.addLine("// EXPORTED VARS");
		writer.addLine("");

		List<GenericVariable> durations = new LinkedList<GenericVariable>();
		for (GenericVariable v : variables.values()) {
			if (v.isExported()) {
				if (v.name.endsWith(".duration")) {
					// Viewingtimes erst nach den Variablen
					durations.add(v);
					continue;
				}
				writer.addLines(v.getExportDefinition(dataEntities));
			}
		}

		writer.addLine("");
		writer.addLine("///////////////////////");
		writer.addLine("// VIEWING TIMES ");
		writer.addLine("");

		for (GenericVariable v : durations) {
			writer.addLines(v.getExportDefinition(dataEntities));
		}

		writer.addLine("");
		writer.addLine("///////////////////////");
		writer.addLine("// QUESTIONS");
		writer.addLine("");

		// LEGACY, which is also used when the settings give no type, then writes the variables
		// once more through ComputeParser.exportVariables. NORMAL exports from block main, and any
		// other type leaves only the QUESTIONS heading.
		switch (varIncType) {
			case LEGACY:
				ComputeParser.exportVariables(variables.values(), writer, dataEntities);
				return;
			case NORMAL:
				ComputeParser.exportTo(writer, dataEntities, mainBlock);
				break;
			default:
				break;
		}
	}

	/**
	 * Prepares every screen of block main. An exception on one screen is printed and its notes are
	 * still collected, then all notes go to writeDataFile.
	 */
	public final File saveDataFile() {
		List notes = new LinkedList<>();
		for (QScreen screen : mainBlock.getChildMap().values()) {
			try {
				screen.prepareScreen(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			notes.addAll(screen.getNotes());
		}

		return getRessources().writeDataFile(getSurveyName(), notes);
	}

	/**
	 * False when no condition exists or when it does not hold.
	 */
	public final boolean hasDataWriteCondition() {
		if (dataWriteCondition != null && dataWriteCondition.evaluate())
			return true;

		return false;
	}

	/**
	 * The stored double is cut to an int, so 2.0 gives 2.
	 */
	public final int getBreakCount() {
		return (int) breakCount.getValue().value;
	}

	/**
	 * Adds 1.0 to the stored value; writeSurvey sets it back to 0 for each new case.
	 */
	public final void incrementBreakCount() {
		breakCount.setValue(new NumericValue(breakCount.getValue().value + 1.0));
	}

	/**
	 * Sets the text of every registered text block named in the file and re-initializes that
	 * block; ids without a text block are ignored.
	 */
	public final void loadFile(String lrName) {
		LineFile file;
		if (!JsonParser.isAnyEmpty(new String[]{lrName}) && (file = getRessources().loadFile(getSurveyName(), lrName)) != null && !file.isEmpty()) {
			DataEntityList textTable = new DataEntityList();
			for (NamedEntry lqe : textBlocks)
				textTable.add(lqe);

			file.rewind();

			while (file.hasNextLine()) {
				// Zeile: <id> <text>
				String exportString = file.nextLine();
				// The first space splits id and text, so 'q1 Hello world' gives id q1 and text
				// 'Hello world'. A line starting with a space, or holding none, is skipped.
				int pos = exportString.indexOf(' ');

				if (pos > 0) {
					String id = exportString.substring(0, pos);
					String text = exportString.substring(pos + 1);

					TextBlock block = (TextBlock) textTable.get(id);

					if (block != null) {
						block.setText(text, this);
						block.init(this);
					}
				}
			}
		}
		// The name is recorded and shown in _languages even when the file is missing or empty, and
		// the change-language block runs in any case when one is defined.
		loadedFiles.add(lrName);

		// Anzeigen gewählter Sprachen
		String language = languageVariable.getText();
		// Names are joined by single spaces: after loading lang1 and then lang2, _languages reads
		// 'lang1 lang2'.
		if (!language.isEmpty())
			language = language.concat(" ");
		languageVariable.setValue(language + lrName);

		if (changeLanguageBlock != null)
			changeLanguageBlock.run();
	}

	/**
	 * Restores a saved case onto this script. Questions and screens are initialized and shuffled
	 * first. Then come variable values with the missingValue rule, screen order per block, label
	 * order per question, the current path, page indexes, ext21 to ext30, the CATI header,
	 * language files, submit counts, shown flags and next-screen jumps.
	 */
	public final void applyDataEntities(SurveyInfo statusfile, ReplaceMap detHash) {
		initElements();
		mainBlock.shuffle();

		for (DataEntity e : statusfile.getVariables()) {
			String variableName = e.getName();
			String variableValue = e.getValue();

			GenericVariable variable = findVariable(variableName);
			if (variable != null) {
				variable.setValue(variableValue);
				NumericValue value = variable.getValue();
				if (missingValue != null && value.matches(missingValue.intValue()))
					value.setMissing();
			}
		}

		// Routing, label and next-screen names are used without a null test, so they must exist in
		// this script.
		Iterator readRouting = statusfile.getRoutingIterator();
		while (readRouting.hasNext()) {
			DataEntity e = (DataEntity) readRouting.next();

			String screen = e.getName();
			String order = e.getValue();

			mainBlock.findBlock(screen).setOrder(order);
		}

		Iterator readLabels = statusfile.getLabelsIterator();
		while (readLabels.hasNext()) {
			DataEntity e = (DataEntity) readLabels.next();
			String questionName = e.getName();
			String labels = e.getValue();

			questions.get(questionName).applyLabels(labels, logger);
		}

		String currentPath = statusfile.getCurrentPath();
		if (!JsonParser.isAnyEmpty(new String[]{currentPath})) {
			Token[] tokens = Token.tokensAfter(Token.tokenize(currentPath), 0);
			mainBlock.applyTokens(tokens);
		}

		// The saved page-index text must tokenize to a single type-4 compound. Its items are
		// assigned in order to the screens of block main, stopping at the shorter of the two.
		String pbarText = statusfile.getPbar2();
		Tokenizer computer = new Tokenizer(pbarText, null);
		Token[] tokens = computer.tokenize();
		if (tokens.length == 1 && tokens[0].getType() == 4) {
			Token[] tk = ((CompoundToken) tokens[0]).getTokens();

			Iterator iter = mainBlock.getChildMap().values().iterator();

			for (int i = 0; iter.hasNext() && i <= tk.length - 1; i++) {
				String pBarText = tk[i].getText();

				// An item that is itself a compound gives the text of its single type-2 token. A
				// pair of a type-10 and a type-2 token gives a minus sign before the second
				// token's text, so 3 becomes -3. Otherwise the item's own text is used.
				if (tk[i].getType() == 4) {
					Token[] tk2 = ((CompoundToken) tk[i]).getTokens();

					if (tk2.length == 1 && tk2[0].getType() == 2)
						pBarText = tk2[0].getText();
					if (tk2.length == 2 && tk2[0].getType() == 10 && tk2[1].getType() == 2)
						pBarText = "-" + tk2[1].getText();
				}

				QScreen s = (QScreen) iter.next();
				s.setPageIndex(ComputeParser.parseIntSafe(pBarText));
			}
		}

		// Only ext21 to ext30 are taken from detHash here, and only those it contains.
		if (detHash != null) {
			for (int i = 21; i < 31; i++) {
				String temp = "ext" + i;
				String temp2 = detHash.get(temp);
				GenericVariable v;
				if (temp2 != null && (v = findVariable(temp)) != null)
					v.setValue(temp2);
			}
		}

		// The CATI header comes from the saved case. Each language file loaded after it runs the
		// change-language block again, when one is defined.
		catiSysVariables = statusfile.getCatiHeader();
		BuildConfig.update();

		for (String lRFile : statusfile.getLrs()) {
			loadFile(lRFile);
		}
		for (String key : statusfile.getNumSubmits().keySet()) {
			ExportableItem eq = getQuestion(key);

			if (eq != null)
				eq.setSubmitCount(statusfile.getNumSubmits().get(key).intValue());
		}
		for (String key : statusfile.getShownQs()) {
			ExportableItem eq = getQuestion(key);

			if (eq != null)
				eq.setShown(true);
		}
		for (NextScreenJump nsj : statusfile.getNextScreens()) {
			getScreen(nsj.getScreen()).setNextScreen(nsj.getTarget());
		}
	}

	/**
	 * Acts only while quotaWriteCondition holds: every active quota variable's name is added to
	 * quotaNames, and the same names go to the resources. A second call adds the names to
	 * quotaNames again.
	 */
	public final void saveQuotaNames() {
		if (quotaWriteCondition.evaluate()) {
			Set<String> names = new HashSet<String>();
			for (QuotaVariable quotaVar : quotaVars.values()) {
				if (quotaVar.isActive()) {
					addQuotaName(quotaVar.name);
					names.add(quotaVar.name);
				}
			}
			getRessources().addVariables(getSurveyName(), names.toArray(new String[0]));
		}
	}

	public final String getScriptName() {
		return scriptName;
	}

	public final void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public final char getDecimalSeparator() {
		return decimalSeparator;
	}

	public final void setDecimalSeparator(char decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public final char getGroupingSeparator() {
		return groupingSeparator;
	}

	public final void setGroupingSeparator(char groupingSeparator) {
		this.groupingSeparator = groupingSeparator;
	}

	/**
	 * Comes from the page view's script name, not from the scriptName field of setScriptName.
	 */
	public final String getSurveyName() {
		return surveyHolder.getScriptName();
	}

	public final ScreenModel getRenderer() {
		return renderer;
	}

	public final Map<String, QuotaVariable> getQuotaVars() {
		return quotaVars;
	}

	public final List<String> getLoadedFiles() {
		return loadedFiles;
	}

	public final HashMap<Integer, List<String>> getGroupMembers() {
		return groupMembers;
	}

	/**
	 * A new group name gets the next number, starting at 1. A member is added to the list of the
	 * group with its name, so a repeated group name adds to its own group.
	 */
	private void addGroupMember(String group, String member) {
		Integer key = null;
		// A linear search over the known groups; Objects.equals lets a null group name match an
		// earlier null one.
		for (Map.Entry<Integer, String> entry : groupNames.entrySet()) {
			if (java.util.Objects.equals(entry.getValue(), group))
				key = entry.getKey();
		}
		if (key == null) {
			groupCounter++;
			groupNames.put(groupCounter, group);
			groupMembers.put(groupCounter, new LinkedList<String>());
			key = groupCounter;
		}
		List<String> members = groupMembers.get(key);
		// A member already in the group's list is not added twice.
		if (!members.contains(member))
			members.add(member);
	}

	public final String getGroupName(int key) {
		return groupNames.get(key);
	}

	public final void addNextScreenJump(NextScreenJump nsj) {
		nextScreenJumps.add(nsj);
	}

	public final void removeNextScreenJump(NextScreenJump nsj) {
		nextScreenJumps.remove(nsj);
	}

	public final LinkedList<NextScreenJump> getNextScreenJumps() {
		return nextScreenJumps;
	}

	public final List<String> getQuotaNames() {
		return quotaNames;
	}

	/**
	 * _caseid is registered by the constructor, so the lookup finds it.
	 */
	public final String getCaseId() {
		return ((NumericVariable) findVariable("_caseid")).getText();
	}

	/**
	 * Copies ext1 to ext30, uniquekey and idmode from the map; a missing key or variable leaves
	 * the value as it was.
	 */
	public final void applyCaseSettings(ReplaceMap map) {
		for (int i = 1; i < 31; i++) {
			String temp2 = map.get("ext" + i);
			if (temp2 != null) {
				GenericVariable ext = findVariable("ext" + i);
				if (ext != null)
					ext.setValue(temp2);
			}
		}

		String uniquekey = map.get("uniquekey");
		if (uniquekey != null)
			getVariable("_uniquekey").setValue(uniquekey);

		String idmode = map.get("idmode");
		if (idmode != null)
			getVariable("_idmode").setValue(idmode);
	}

	public final void saveState(String idCompound) {
		getRessources().logError(this, idCompound);
	}

	public final boolean isShowHelpText() {
		return showHelpText;
	}

	public final boolean isShowInterviewerHelpText() {
		return showInterviewerHelpText;
	}

	public final void runCompletedAction() {
		if (completedBlock != null)
			completedBlock.run();
	}

	/**
	 * Preload values for the respondent id are applied before the start block runs, so the block
	 * sees them; an empty preload map changes nothing.
	 */
	public final void runStartAction() {
		TextVariable rid = (TextVariable) getVariable("_respid");

		Map map = surveyHolder.getScreenResources().readPreloadValues(getSurveyName(), rid.getText());

		if (!map.isEmpty())
			setVariableValues(map);

		if (startBlock != null)
			startBlock.run();
	}

	public final void runResumeAction() {
		if (resumeBlock != null)
			resumeBlock.run();
	}

	public final void runGlobalBackAction() {
		if (globalBackBlock != null)
			globalBackBlock.run();
	}

	public final void runGlobalContinueAction() {
		if (globalContinueBlock != null)
			globalContinueBlock.run();
	}

	public final void runGlobalInitAction() {
		if (globalInitBlock != null)
			globalInitBlock.run();
	}

	public final void runGlobalPreAssertionAction() {
		if (globalPreAssertionBlock != null)
			globalPreAssertionBlock.run();
	}

	public final String getFunctionName() {
		return functionName;
	}

	/**
	 * Only questions that report data are included, in registration order.
	 */
	public final LinkedList<DataEntity> getDataEntities() {
		LinkedList<DataEntity> entities = new LinkedList<DataEntity>();

		for (ExportableItem item : questions.values()) {
			if (item.hasData())
				entities.add(new DataEntity(item.getName(), item.getDataValue()));
		}
		return entities;
	}

	public final ExportableItem getQuestion(String qName) {
		return questions.get(qName);
	}

	public final QScreen getScreen(String pName) {
		return screens.get(pName);
	}

	/**
	 * Like findVariable, but an unknown name is also logged; both return null for it.
	 */
	public final GenericVariable getVariable(String vName) {
		GenericVariable v = findVariable(vName);

		if (v == null)
			logger.logDebugText("unknown variable: " + vName);

		return v;
	}

	public final GenericVariable findVariable(String variableName) {
		return variables.get(variableName);
	}

	public final String getWhitelistName() {
		return whitelistName;
	}

	public final ElementList getWhitelist() {
		return whitelistElements;
	}

	/**
	 * Columns are laid out in registration order. Each variable's entry starts at pos and names
	 * the next free column, and a variable without an entry takes none.
	 */
	public final Colmap buildColmap() {
		Colmap colmap = new Colmap();

		// Laufende Spaltenposition
		int pos = 1;

		for (GenericVariable variable : variables.values()) {
			ColmapEntry colmapItem = variable.getColmapEntry(pos);

			if (colmapItem != null) {
				colmap.add(colmapItem.line);
				pos = colmapItem.nextColumn;
			}
		}

		// __maxcol is the next free column plus 10. For example, entries ending at column 57 leave
		// pos at 58 and give __maxcol 68.
		colmap.add("__maxcol " + (pos + 10));
		// without a missingvalue of the script the data converter leaves numbers as they are
		if (missingValue != null)
			colmap.add("__missing " + missingValue);

		return colmap;
	}

	/**
	 * Writes one line 'name text' per exportable text block whose name and text are both
	 * non-empty.
	 */
	public final LineFile buildTextExport() {
		LineFile out = new LineFile();

		for (TextBlock tb : textBlocks) {
			if (tb.isExportable()) {
				String value = tb.getText();
				String key = tb.getName();

				if (!JsonParser.isAnyEmpty(new String[]{key, value})) {
					StringBuilder val = new StringBuilder();

					// For example, the text a, carriage return, line feed, b is written as 'a b'.
					for (int i = 0, len = value.length(); i < len; i++) {
						char c = value.charAt(i);

						// Zeilenumbrüche entfernen, \r wird durch ein Leerzeichen ersetzt
						if (c != '\n' && c != '\r')
							val.append(c);

						if (c == '\r')
							val.append(' ');
					}

					out.addLine(key + " " + val.toString());
				}
			}
		}
		return out;
	}

	public final QuotaGroup getQuotaGroup(String quotaGroupName) {
		return quotaGroups.get(quotaGroupName);
	}

	public final Map<String, QuotaGroup> getQuotaGroups() {
		return quotaGroups;
	}

	public final void addVariable(GenericVariable entity) {
		addVariableWithExport(entity, false);
	}

	/**
	 * A null entity or name is ignored, and the first variable of a name wins. Only an accepted
	 * variable becomes currentVariable, so follow-up rows after a rejected duplicate act on the
	 * last accepted variable.
	 */
	public final void addVariableWithExport(GenericVariable entity, boolean export) {
		if (entity == null)
			return;

		String name = entity.getName();
		if (name == null)
			return;

		if (variables.containsKey(name)) {
			logger.logDebugText("duplicate variable: " + entity.getName());
			return;
		}

		// With export, the variable's export name also enters exportVariables, where a repeated
		// name is rejected.
		if (export)
			addExportVariable(entity.getExportName());

		variables.put(name, entity);
		currentVariable = entity;
	}

	public final ProgressBar getProgressBar() {
		return progressBar;
	}

	public final String getProgressText() {
		return progressBar.getText();
	}

	/**
	 * Gives each screen id of block main in parentheses, each followed by a space, e.g. '(s1) (s2)
	 * '.
	 */
	public final String getScreenIdsText() {
		StringBuilder sb = new StringBuilder();
		for (QScreen s : mainBlock.getChildMap().values()) {
			sb.append("(");
			sb.append(s.getIdText());
			sb.append(") ");
		}
		return sb.toString();
	}

	/**
	 * null when no FinishForward was defined; otherwise whatever findActiveEntity gives.
	 */
	public final ForwardEntity getFinishForwardTarget() {
		ForwardEntity finishF = null;

		if (finishForward != null)
			finishF = finishForward.findActiveEntity();

		return finishF;
	}

	public final void resetScreens() {
		for (QScreen s : mainBlock.getChildMap().values())
			s.reset();
	}

	/**
	 * Brings the interview up to date after a case was loaded: the texts take the values loaded and
	 * the screens work out anew what they show.
	 */
	public final void update() {
		initTextElements();
		resetScreens();
	}

	/**
	 * Checks that a case loaded fits the script: the screen it stands at must be a screen of block
	 * main.
	 * 
	 * @throws IllegalStateException if the screen is not one of block main
	 */
	public final void evaluate() {
		String current = getCurrentScreen();

		// An empty current screen is not checked; only a named screen missing from block main
		// fails.
		if (!JsonParser.isAnyEmpty(new String[]{current}) && mainBlock.findContent(current) == null)
			throw new IllegalStateException("screen " + current + " not found in block main");
	}

	/**
	 * Prepares the screen the interview stands at to be shown again.
	 */
	public final void refresh() {
		QScreen screen = getScreen(getCurrentScreen());

		// Nothing happens when the current screen is not a registered screen.
		if (screen != null)
			screen.prepareScreen(false);
	}

	/**
	 * @return the encoding of the survey's script file, in which its exports are written too; null
	 *         if it cannot be told
	 */
	public final String getEncoding() {
		File scriptFile = getRessources().openScript(getSurveyName(), logger);

		if (scriptFile == null)
			return null;

		return Interpreter.detectFileEncoding(scriptFile);
	}

	/**
	 * @return the names of the variables exported, after the export mappings
	 */
	public final List<String> getExportVariables() {
		List<String> names = new LinkedList<String>();

		// Each name passes through getExportName. The order follows the HashSet, not registration.
		for (String name : exportVariables)
			names.add(getExportName(name));

		return names;
	}

	public final DefinitionRef getVarArray(String name) {
		return varArrays.get(name);
	}

	public final String getRandomId() {
		GenericVariable var = findVariable("_randomid");

		if (var == null)
			return null;

		return var.getText();
	}

	public final void stopDuration() {
		durationVariable.stop();
	}

	/**
	 * The kind depends on enableTextReplace at call time. Only a named text is kept in textBlocks,
	 * so an unnamed one is neither initialized by initTextElements nor exported.
	 */
	public final TextBlock createTextElement(String name, String text) {
		TextBlock e;

		if (enableTextReplace)
			e = new ReplaceableText(name, text, this);
		else
			e = new PlainText(name, text);

		if (name != null)
			textBlocks.add(e);

		return e;
	}

	private void initTextElements() {
		for (TextBlock tb : textBlocks)
			tb.init(this);
	}

	public final RessourceAccess getRessources() {
		return surveyHolder.getResources();
	}

	public final boolean isCreateDefaultSortId() {
		return createDefaultSortId;
	}

	/**
	 * @return the component (script <code>component</code>) of this name, or null
	 */
	public final TextSink getComponent(String name) {
		return (TextSink) components.get(name);
	}

	public final ActionBlock getActionBlock(String qid) {
		return (ActionBlock) actionBlocks.get(qid);
	}

	/**
	 * An exact lookup by keyword; a word not in actionMap, such as if_, yields unknown.
	 */
	public static SCRIPT_ACTION parseAction(String qcAction) {
		SCRIPT_ACTION sa = SurveyScript.actionMap.get(qcAction);

		if (sa == null)
			return SCRIPT_ACTION.unknown;

		return sa;
	}

	/**
	 * An exact lookup by keyword; a word not in commandMap, such as assert_, yields unknown.
	 */
	public static SCRIPT_COMMAND parseCommand(String qcAction) {
		SCRIPT_COMMAND sc = SurveyScript.commandMap.get(qcAction);

		if (sc == null)
			return SCRIPT_COMMAND.unknown;

		return sc;
	}

	public final void setJSessionId(String jsessionId) {
		TextVariable sessid = (TextVariable) findVariable("_jsessionid");
		if (sessid != null)
			sessid.setValue(jsessionId);
	}

	/**
	 * Creates the class named in the script through its no-argument constructor and adds one text
	 * variable per count; for example, a count of 3 adds _custom1 to _custom3. Any failure is
	 * printed, and the method returns false.
	 */
	private boolean loadCustomObject(String className, String surveyName, RessourceAccess ru) {
		try {
			customObject = (Countable) Class.forName(className).newInstance();

			// Konfigurationsdatei laden
			LineFile configLoader = ru.loadFile(surveyName, "customconfig.txt");

			if (configLoader != null) {
				configLoader.toString();
			}

			int countVar = customObject.getCount();

			for (int i = 0; i < countVar; i++) {
				String varName = "_custom" + (i + 1);

				TextVariable customVar = new TextVariable(varName, this);
				customVar.setDeclaration((VariableDeclaration) null);
				customVar.setValidator((ValueValidator) null);
				addVariableWithExport(customVar, false);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public final String getSurveyPath() {
		return surveyPath;
	}

	public final String getPreviousScreen() {
		return previousScreen;
	}

	public final LinkedList<FilterMerger> getFilterStack() {
		return filterStack;
	}

	public final CatiSysVariables getCatiSysVariables() {
		return catiSysVariables;
	}

	public final int getCompletedExitCode() {
		return completedExitCode;
	}

	public final ElementList getElementList() {
		return removedElements;
	}

	public final void runTimeoutAction() {
		if (timeoutBlock != null)
			timeoutBlock.run();
	}

	/**
	 * previousScreen changes only when the key differs, so setting the same screen again keeps the
	 * screen that came before it.
	 */
	public final void setCurrentScreen(String key) {
		TextVariable currentScreen = (TextVariable) findVariable("_currentScreen");
		if (currentScreen != null) {
			String oldKey = currentScreen.getText();

			if (!oldKey.equals(key))
				previousScreen = oldKey;

			currentScreen.setValue(key);
		}
	}

	/**
	 * none turns viewing times off. Without a screen list every screen counts; with a list flagged
	 * but never filled, no screen does; otherwise only the listed names count.
	 */
	public final boolean isScreenShown(String pName) {
		if (viewingTime == VIEWING_TIME.none)
			return false;

		if (!hasViewingTimeScreens)
			return true;
		else if (viewingTimeScreens == null)
			return false;

		return viewingTimeScreens.contains(pName);
	}

	public final VIEWING_TIME getViewingTime() {
		return viewingTime;
	}

	public final POSTEDIT getPostEdit() {
		return postEdit;
	}

	public final boolean isClearScreenOnBack() {
		return clearScreenOnBack;
	}

	public final boolean isSaveOnBack() {
		return saveOnBack;
	}

	public final String getCurrentScreen() {
		return ((TextVariable) findVariable("_currentScreen")).getText();
	}

	/**
	 * Joins the arguments with single spaces, so {"-a", "b"} gives '-a b'; without arguments the
	 * text is empty.
	 */
	public final String getCommandLineArgs() {
		if (commandLineArgs == null)
			return "";

		String sb = "";
		for (int i = 0; i < commandLineArgs.length; i++) {
			sb = sb.concat(commandLineArgs[i]);

			if (i + 1 < commandLineArgs.length)
				sb = sb.concat(" ");
		}

		return sb;
	}

	/**
	 * Both finish values are refreshed; each one is skipped if its variable is missing.
	 */
	public final void updateFinishTime() {
		TimeVariable finish = (TimeVariable) findVariable("_finishtime");

		if (finish != null)
			finish.update();

		DateVariable finishDate = (DateVariable) findVariable("_finishdate");

		if (finishDate != null)
			finishDate.update();
	}

	/**
	 * Debug only, and it only logs. The trimmed name must start with a letter, then letters,
	 * digits or underscores; for example, x_2 passes and 2x fails.
	 */
	public final void checkVariableName(String name) {
		if (logger.isDebug() && name != null) {
			if (!name.trim().matches("[a-zA-Z][a-zA-Z0-9_]*")) {
				logger.logErrorText(
						String.format("%s [%s]", "Invalid variable name. A name may contain a-zA-Z0-9_ and has to begin with a-zA-Z.", name));
			}
		}
	}

	private static String toCatiAddressName(String name) {
		return "cati.address." + name;
	}

	/**
	 * Gives the variables of the CATI address data (<code>cati.address.&lt;field&gt;</code>) the
	 * fields of the address record that the CATI header carries; fields without such a variable
	 * are left out.
	 */
	private void applyCatiAddressData() {
		if (catiSysVariables == null || catiSysVariables.getAddressData() == null)
			return;

		for (Map.Entry<String, String> field : catiSysVariables.getAddressData().entrySet()) {
			GenericVariable variable = findVariable(toCatiAddressName(field.getKey()));
			if (variable != null)
				variable.setValue(field.getValue());
		}
	}

	/**
	 * Stricter than checkVariableName: it allows lowercase letters only, so Street fails here
	 * though it passes there. The logged message is the same.
	 */
	private void checkLowercaseName(String name) {
		if (logger.isDebug() && name != null) {
			if (!name.trim().matches("[a-z][a-z0-9_]*")) {
				logger.logErrorText(
						String.format("%s [%s]", "Invalid variable name. A name may contain a-zA-Z0-9_ and has to begin with a-zA-Z.", name));
			}
		}
	}

	/**
	 * Compares the lowercased name with AdminHandler.blacklist and only logs a match.
	 */
	private void checkForbiddenName(String name) {
		if (AdminHandler.blacklist.contains(name.toLowerCase()))
			logger.logErrorText(String.format("%s [%s]", "Name forbidden by blacklist. Use a different name to avoid issues in later workflow.", name));
	}

	/**
	 * Unlike setVariableValues, unknown names are logged through getVariable, and no missingValue
	 * rule applies.
	 */
	public final void setRequiredVariableValues(Map<String, String> vals) {
		for (String key : vals.keySet()) {
			Variable var = getVariable(key);
			if (var != null)
				var.setValue(vals.get(key));
		}
	}

	/**
	 * Only COMPUTE, GROUP, QARRAY and TEXTELEMENT variables may be exported, and a text element is
	 * flagged exported too. The default declaration then replaces any declaration set before, and
	 * the export name is registered.
	 */
	private void handleExport() {
		if (currentVariable == null) {
			logger.logDebugText("export: no variable defined");
			return;
		}

		switch (currentVariable.type) {
			case COMPUTE:
			case GROUP:
			case QARRAY:
				break;

			case TEXTELEMENT:
				((TextElement) currentVariable).setExported(true);
				break;

			default:
				logger.logDebugText("export not allowed at variable " + currentVariable.getName());
				return;
		}
		currentVariable.setDeclaration(currentVariable.getDefaultDeclaration());
		currentVariable.setExport(true);
		addExportVariable(currentVariable.getExportName());
	}

	/**
	 * Only GROUP and TEXTELEMENT variables can be made untranslatable.
	 */
	private void handleUntranslatable() {
		if (currentVariable == null) {
			logger.logDebugText("untranslatable: no variable defined");
			return;
		}

		switch (currentVariable.type) {
			case GROUP:
			case TEXTELEMENT:
				currentVariable.setTranslatable(false);
				return;

			default:
				logger.logDebugText("untranslatable not allowed at variable " + currentVariable.getName());
				return;
		}
	}

	/**
	 * The text is stored even when it does not parse as a JSON object; the parse only serves the
	 * warning.
	 */
	private void handleJson(Token[] row) {
		if (currentVariable == null) {
			logger.logDebugText("json: no variable defined");
			return;
		}

		switch (currentVariable.type) {
			case COMPUTE:
			case GROUP:
			case QARRAY:
			case TEXTELEMENT:
				QuestionDefinition.warnOverride(logger, "json", currentVariable.getJson());

				String json = ComputeParser.parseSingleArgument(row, logger);
				currentVariable.setJson(json);

				try {
					// Syntaxkontrolle
					JsonParser.fromJson(json, Map.class);
					return;
				} catch (Exception e) {
					logger.logWarningIfDebug("Invalid Json content: " + json);
					return;
				}

			default:
				logger.logDebugText("json not allowed at variable " + currentVariable.getName());
				return;
		}
	}

	/**
	 * Allowed for the same four kinds as json. warnOverride gets the old text before it is
	 * replaced.
	 */
	private void handleExportText(Token[] row) {
		if (currentVariable == null) {
			logger.logDebugText("ExportText: no variable defined");
			return;
		}

		switch (currentVariable.type) {
			case COMPUTE:
			case GROUP:
			case QARRAY:
			case TEXTELEMENT:
				QuestionDefinition.warnOverride(logger, "exporttext", currentVariable.getExportText());
				currentVariable.setExportText(ComputeParser.parseSingleArgument(row, logger));
				return;

			default:
				logger.logDebugText("exporttext not allowed at variable " + currentVariable.getName());
				return;
		}
	}

	/**
	 * Same rules as handleExportText, applied to the export title.
	 */
	private void handleExportTitle(Token[] row) {
		if (currentVariable == null) {
			logger.logDebugText("ExportTitle: no variable defined");
			return;
		}

		switch (currentVariable.type) {
			case COMPUTE:
			case GROUP:
			case QARRAY:
			case TEXTELEMENT:
				QuestionDefinition.warnOverride(logger, "exporttitle", currentVariable.getExportTitle());
				currentVariable.setExportTitle(ComputeParser.parseSingleArgument(row, logger));
				return;

			default:
				logger.logDebugText("exporttitle not allowed at variable " + currentVariable.getName());
				return;
		}
	}

	public final String getNoAnswerLabel() {
		return noAnswerLabel;
	}

	/**
	 * Every question adds itself to the data, in registration order.
	 */
	public final JDataObject getJsonData() {
		JDataObject data = new JDataObject();

		for (ExportableItem item : questions.values())
			item.addTo(data.getData());

		return data;
	}

	/**
	 * Lists every variable, system ones included, with its value as text.
	 */
	public final List<DataEntity> getVariableEntities() {
		List<DataEntity> entities = new LinkedList<DataEntity>();

		for (GenericVariable var : variables.values()) {
			DataEntity ent = new DataEntity();
			ent.setName(var.getName());
			ent.setValue(var.getStringValue());

			entities.add(ent);
		}

		return entities;
	}

	public final Interpreter getLogger() {
		return logger;
	}

	public final LinkedHashMap<String, ExportableItem> getQuestions() {
		return questions;
	}

	public final LinkedHashMap<String, QScreen> getScreens() {
		return screens;
	}

	public final Collection<GenericVariable> getVariables() {
		return variables.values();
	}

	public final GRIDERRORTYPE getGridErrorType() {
		return gridErrorType;
	}

	public final int getMaxAnswers() {
		return maxAnswers;
	}

	public final int getMinAnswers() {
		return minAnswers;
	}

	public final String getMissingText() {
		return missingText;
	}

	public final String getItemMissingText() {
		return itemMissingText;
	}

	public final TextBlock getInvalidSingleMsg() {
		return invalidSingleMsg;
	}

	public final TextBlock getIdClosedMsg() {
		return idClosedMsg;
	}

	public final TextBlock getCaseInUseMsg() {
		return caseInUseMsg;
	}

	public final TextBlock getInvalidIdMsg() {
		return invalidIdMsg;
	}

	public final TextBlock getSurveyClosedMsg() {
		return surveyClosedMsg;
	}

	public final TextBlock getPrintPdfMsg() {
		return printPdfMsg;
	}

	public final DatabaseConnection getDatabaseConnection(String dbName) {
		return databaseConnections.get(dbName);
	}

	public final Mailbox getMailbox(String mailboxName) {
		return mailboxes.get(mailboxName);
	}

	public final SimpleDatabase getSimpleDatabase(String dbName) {
		return simpleDatabases.get(dbName);
	}

	public final boolean isCreateLabelOpenValidation() {
		return createLabelOpenValidation;
	}

	public final String getLabelOpenErrorMessage() {
		return labelOpenErrorMessage;
	}

	/**
	 * A debug check of OpenNumFormat parameters that stops at the first problem. It reports an
	 * error for no digit before the comma, more than 15 digits in total, or a minimum above its
	 * maximum for digits or values.
	 */
	private void validateNumFormat(String onfName, int[] ints, double min, double max) {
		int minBefore = ints[0];
		int maxBefore = ints[1];
		int minAfter = ints[2];
		int maxAfter = ints[3];

		if (minBefore <= 0) {
			logger.logErrorText(String.format("[%s] OpenNumFormat needs at least one digit before comma.", onfName));
			return;
		}
		if (maxBefore + maxAfter > 15) {
			logger.logErrorText(String.format("[%s] Max digits in total mustn't be bigger than 15.", onfName));
			return;
		}
		if (minBefore > maxBefore) {
			logger.logErrorText(String.format("[%s] Min digits before comma mustn't be bigger than max digits before comma.", onfName));
			return;
		}
		if (minAfter > maxAfter) {
			logger.logErrorText(String.format("[%s] Min digits after comma mustn't be bigger than max digits after comma.", onfName));
			return;
		}
		if (min > max) {
			logger.logErrorText(String.format("[%s] Min value mustn't be bigger than max value.", onfName));
			return;
		}

		// höchster Absolutwert von min/max
		double maxabs = Math.abs(min) > Math.abs(max) ? Math.abs(min) : Math.abs(max);
		// The digits of the larger absolute bound, cut to an integer, must equal maxBefore. For
		// example, bounds -50 and 999.5 give 999, three digits, so maxBefore 3 passes and 4 warns.
		if (maxBefore != ("" + (int) maxabs).length()) {
			logger.logWarning(String.format("[%s] max #digits before comma (%d) doesn't fit to possible input (%f)", onfName,
					Integer.valueOf(maxBefore), Double.valueOf(maxabs)));
			return;
		}

		// niedrigster Absolutwert von min/max
		double minabs = Math.abs(min) < Math.abs(max) ? Math.abs(min) : Math.abs(max);
		// With bounds of different sign, minBefore may not exceed the rounded digits of the
		// smaller absolute bound; with the same sign it must equal them. For example, bounds 10
		// and 500 need minBefore 2.
		boolean differentSign = (min < 0.0) ^ (max < 0.0);

		if (differentSign) {
			if (minBefore > String.format("%.0f", Double.valueOf(minabs)).length()) {
				logger.logWarning(String.format("[%s] min #digits before comma (%d) doesn't fit to possible input (%f)", onfName,
						Integer.valueOf(minBefore), Double.valueOf(minabs)));
				return;
			}
		}
		else if (minBefore != String.format("%.0f", Double.valueOf(minabs)).length()) {
			logger.logWarning(String.format("[%s] min #digits before comma (%d) doesn't fit to possible input (%f)", onfName,
					Integer.valueOf(minBefore), Double.valueOf(minabs)));
			return;
		}
	}

	public final boolean isWriteRescueData() {
		return writeRescueData;
	}

	public final Integer getCaseNumber() {
		return caseNumber;
	}

	public final void setCaseNumber(Integer caseNumber) {
		this.caseNumber = caseNumber;
	}

	public final boolean isSetFilterOnly() {
		return setFilterOnly;
	}

	public final boolean isAutoChangePBar() {
		return autoChangePBar;
	}

	public final SurveySettings getSurveySettings() {
		return surveySettings;
	}

	/**
	 * Both names must be non-empty. The target is checked against the blacklist, and in debug mode
	 * against the name pattern below. The first mapping of a source wins.
	 */
	private void addExportMapping(String source, String target) {
		if (!JsonParser.isAnyEmpty(new String[]{source}) && !JsonParser.isAnyEmpty(new String[]{target})) {
			checkForbiddenName(target);

			// Exportnamen dürfen zusätzlich Umlaute und Punkte enthalten
			if (logger.isDebug() && target != null
					&& !target.trim().matches("[a-zA-Z][a-zA-Z0-9\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df_\\.]*")) {
				logger.logErrorText(String.format("%s [%s]",
						"Invalid variable name. A name may contain a-zA-Z0-9_ and has to begin with a-zA-Z.", target));
			}

			if (exportMappings.containsKey(source)) {
				if (logger.isDebug())
					logger.logErrorText(String.format("%s [%s]", "Several overriding export mappings", source));
				return;
			}

			exportMappings.put(source, target);
		}
	}

	/**
	 * Empty names are ignored, and a repeated name is kept once and reported in debug mode.
	 */
	public final void addExportVariable(String name) {
		if (JsonParser.isAnyEmpty(new String[]{name}))
			return;

		if (exportVariables.contains(name)) {
			if (logger.isDebug())
				logger.logErrorText(String.format("%s [%s]", "Several overriding export variable names", name));
			return;
		}

		exportVariables.add(name);
	}

	/**
	 * Debug only. Export names without a mapping count as used. Each mapping is then warned about
	 * if its source is not exported, and reported if its target is already used. For example, with
	 * a and b exported and a mapping from a to b, b is used, so the mapping is reported.
	 */
	private void checkExportMappings() {
		if (!logger.isDebug())
			return;

		// Namen, die im Export bereits vergeben sind
		Set<String> usedNames = new HashSet<String>();

		for (String var : exportVariables) {
			if (!exportMappings.containsKey(var)) {
				checkForbiddenName(var);
				usedNames.add(var);
			}
		}

		for (String source : exportMappings.keySet()) {
			String target = exportMappings.get(source);

			if (!exportVariables.contains(source)) {
				logger.logWarning(String.format("%s [%s -> %s]", "No variable to map in export", source, target));
				continue;
			}
			if (!usedNames.contains(target)) {
				checkForbiddenName(target);
				usedNames.add(target);
				continue;
			}
			logger.logErrorText(String.format("%s [%s -> %s]", "Mapping target already exists in export", source, target));
		}
	}

	public final Map<String, String> getExportMappings() {
		return exportMappings;
	}

	/**
	 * Names without a mapping are returned unchanged.
	 */
	public final String getExportName(String varName) {
		if (!exportMappings.containsKey(varName))
			return varName;

		return exportMappings.get(varName);
	}

	public final void addQuotaName(String quotaName) {
		quotaNames.add(quotaName);
	}

	/**
	 * List.remove drops only the first occurrence.
	 */
	public final void removeQuotaName(String quotaName) {
		quotaNames.remove(quotaName);
	}
}
