package quabedex.html.server;

import de.jalvivan.q.capi.CapiService;
import de.jalvivan.q.exceptions.CatiRequestFailedException;
import de.jalvivan.q.translation.controller.DatabaseAccess;
import de.jalvivan.q.usage.model.Company;
import de.jalvivan.q.usage.model.QCase;
import de.jalvivan.q.usage.model.QServer;
import de.jalvivan.q.usage.model.Survey;
import de.jalvivan.webcati.WebcatiRequestHandler;
import java.io.File;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.base.BuildConfig;
import quabedex.base.ComputeParser;
import quabedex.base.FileInfo;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
import quabedex.base.NumericValue;
import quabedex.base.QScreen;
import quabedex.base.RequestParams;
import quabedex.base.RessourceAccess;
import quabedex.base.ReplaceMap;
import quabedex.base.Ressources;
import quabedex.base.Ressources.CSS_CLASS;
import quabedex.base.Ressources.DOM_ELEMENT;
import quabedex.base.ScreenAction;
import quabedex.base.ScreenOptions;
import quabedex.base.ScriptEvent;
import quabedex.base.SurveyInfo;
import quabedex.base.SurveyScript;
import quabedex.base.Variable;
import quabedex.base.datatransfer.requests.FileTransferType;
import quabedex.base.enums.GTC_RESULT;
import quabedex.base.enums.IDMODE;
import quabedex.base.enums.ID_SOURCE;
import quabedex.base.enums.LOCATION;
import quabedex.base.enums.SURVEYSTARTRESULT;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;
import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.qview.HtmlScreenModel;

public final class AdminHandler {
	private static final String SEPARATOR = "/";
	private static final String VARNAME_CASE_FINISHED = "_finished";

	private final Lock lock = new ReentrantLock();
	private Object progressLock = new Object();
	private Object sessionMonitor = new Object();
	private Object uploadLock = new Object();	
	private Company company;
	private HashMap<String, Boolean> surveyFlags; // to avoid simultaneous handling of the same session
	private HashMap<String, Progress> progressMap;	
	private long lastUpdate;	
	private WebcatiRequestHandler webCatiHandler;
	private CapiService capiService;
	private Interpreter catiErrorHandler;
	private String basePath;
	private String backupPath;	
	private String copyright;
	private String actionUrl;
	private String helpUrl;
	private String scriptUrl;
	private String imprintUrl;
	private String activeCase;
	private int maxIdleSeconds = 600;
	private int pollInterval = 60;
	private int maxAttempts = 3;
	private int httpPort = 80;
	private String proxyHost = null;
	private int proxyPort = 8080;	
	private static String dbHost;
	private static String dbName;	
	private static String dbUser;
	private static String catiCustomer = "GESS";
	private static String catiUser = "root";
	private static String catiPassword = "root";
	
	private Thread workerThread = null;
	private boolean fullVersion;
	private String surveyKey;	
	private String caseNumber;
	private long startedAt;	
	private long lastCheck = 0L;
	private File adbFile;
	private ViewRegistry caseManager;
	private RessourceAccess ressourceAccess;
	private RessourceAccess dbRessourceAccess;
	private DatabaseAccess databaseAccess;
	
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
			boolean acquired = false;
			// Waits, polling every 100 ms, until no other request of the same session holds its
			// flag in surveyFlags, so one session's case is never loaded or restored by two
			// requests at once. The map is only read or written while holding lock, and the lock
			// is not held during the sleep.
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
				surveyInfo = ressourceAccess.loadSurveyCase(surveyName, recordId, caseNumber, false, true);				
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
	        			// Runs the resume action before the start action, once the stored state
	        			// has been restored.
	        			script.runResumeAction();
	        			script.runStartAction();
						// Stores the restored case in the database store or the file store,
						// depending on the survey's id source.
						resourcesForState(script).storeSurvey(surveyName, page.getDataKey());
						final QScreen screen = script.getScreen(page.getScreenKey());
						// Clears the answers shown on the current screen, so a restored page
						// starts without prefilled input.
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
		// Releases the session flag on every path, including after an exception, so later requests
		// of this session stop waiting.
		lock.lock();
		surveyFlags.remove(sessionId);
		lock.unlock();
		return page;
	}
	
	private void handleSurveyAction(final HttpServletRequest request, final HttpServletResponse response, final PrintWriter writer, final boolean isLangChange) {
		final String surveyName = request.getParameter("survey");
		final String sessionId = request.getSession().getId();		
		SurveyInfo surveyInfo;				
		try {
			boolean acquired = false;
			// Same per-session wait as in loadSurveyView. Every return below must remove the flag
			// again, or further requests of this session would poll forever.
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
					// Releases the session flag before the early return. handleSurveyStart runs
					// while the flag is still held.
					lock.lock();
					surveyFlags.remove(sessionId);
					lock.unlock();
					return;
				}
				
				// third step is to find if the case of this survey already exists
				surveyInfo = ressourceAccess.loadSurveyCase(surveyName, recordId, caseNumber, false, true);				
				if (surveyInfo != null) {
					// fourth: build a page instance which needs to load the survey structure now
					final Token[] tobeDefined = Token.tokenize(surveyInfo.getDefines());
					final String[] defines = new String[tobeDefined.length];
					for (int i = 0; i < tobeDefined.length; i++) {
						defines[i] = tobeDefined[i].getText();
					}
					page = buildPageFromResponse(request, response, surveyName, recordId, caseNumber, userAgent, clientAddress, sessionId, defines, surveyInfo.getWhitelist());
					if (page == null) {
						// Releases the session flag before returning when no page could be built
						// for the stored case.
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
						resourcesForState(script).storeSurvey(surveyName, page.getDataKey());
						final QScreen screen = script.getScreen(page.getScreenKey());
						if (screen != null ) {
							screen.clearAnswers();
						}						
					}							
				}
			}			
			if (page != null) {
				// Resets _cancel on every request, so that a cancel choice from an earlier request
				// is not processed again.
				page.getQuestionnaire().getVariable("_cancel").setValue(new NumericValue());	// reset cancel operation		
			    // A script that is still running takes precedence over a language change or
			    // navigation.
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
			        	// A missing cancelmenu parameter means menu entry 1.
			        	cmenu = ComputeParser.parseIntSafe(val);
			        }
			        // The value 99999 re-renders the current screen, keeping its answers, with a
			        // single action of type 2, instead of submitting a cancel choice.
			        if (cmenu == 99999) {
   
			        	String currscreen = thisPage.getQuestionnaire().getCurrentScreen();
			        	final QScreen screen = thisPage.getQuestionnaire().getScreen(currscreen); 
			        	final ScreenOptions options = new ScreenOptions();
			        	options.clearAnswers = false;
			        	options.keepScreen = false;
			        	final String tplEngine = ((HtmlScreenModel) thisPage.getScreenModel()).getCancelMenuLabel();
			        	
			        	options.actions.add(new ScreenAction(tplEngine, 2, currscreen));
			        	screen.writeSummary(options, out);
			        }
			        else {			        	
			        	// Any other cancel menu value is stored in _cancel before the submission
			        	// is processed.
			        	final Variable var = (Variable) thisPage.getQuestionnaire().getVariable("_cancel");
			        	var.setValue(new NumericValue(cmenu));
			        	thisPage.processSubmission(true, null, true, true, true, false,  out);
			        }
			       
			    }
			} else {			    
				handleSurveyStart(request, response, writer);
			}	
		}		
		catch (CatiRequestFailedException catiEx) {			
			// A failed CATI request writes an error header to the response and saves the script
			// state with the same message.
			final SurveyScript script = catiEx.getScript();
			catiErrorHandler.writeHeader(writer, script, catiEx.getMessage());
			script.saveState(catiEx.getMessage());
		}
		catch(final Exception handled) {
			handled.printStackTrace();
		}
		// Final release of the session flag, reached after normal handling and after both catch
		// blocks.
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
		final SurveyInfo surveyInfo = ressourceAccess.loadCaseInfo(surveyName, caseNumber);
		if (surveyInfo != null) {
			// The case number is also passed as the record id, because an imported case has no
			// separate one here.
			logCaseStart(surveyName, caseNumber, caseNumber);
			int sysvarfin = 0;
			try {
				final String sysval = surveyInfo.findVariable(VARNAME_CASE_FINISHED).getValue();
				sysvarfin = Integer.parseInt(sysval);
			}
			catch (final Exception handled) {
				handled.printStackTrace();
			}				   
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
	
	/**
	 * Records one case of a survey on a server for the company. Does nothing without a company. A
	 * case number that is not a long is logged and dropped.
	 */
	public final void addUsage(final String serverHost, final String surveyName, final String caseNumber, final double milliseconds, final boolean cati) {
		if (company == null) {
			return;
		}
		long casenum;
		try {
			casenum = Long.parseLong(caseNumber);
		} catch (NumberFormatException nfe) {
			ressourceAccess.logMessage(String.format("addUsage() invalid casenumber: %s in %s", 
				caseNumber, surveyName));
			return;
		}
		final QCase qcase = new QCase(casenum);
	    qcase.setCati(cati);
	    qcase.setDate(new Date());	    
	    // Converts to whole minutes and adds one before truncating. For example, 90000 ms is 1.5
	    // min, plus 1 is 2.5, stored as 2; 0 ms is stored as 1.
	    qcase.setDuration(Double.valueOf(milliseconds/1000.0/60.0 + 1.0).longValue());
	    company.addUsage(new QServer(serverHost), new Survey(surveyName), qcase);			    
	}
	
	public final void logCaseFinished(final String surveyName, final String caseId, final String recordId, final int sysvarfin, final String screenKey) {
		// Event type 4 marks a finished case. The type numbers used are 1 start, 2 skipped and 4
		// finished.
		final ScriptEvent event = new ScriptEvent(recordId, caseId, 4, sysvarfin, screenKey);
		ressourceAccess.appendEvent(surveyName, event);
	}
	
	public final void logCaseSkipped(final String surveyName, final String caseId, final String recordId, final int sysvarfin, final String screenKey) {
		final ScriptEvent event = new ScriptEvent(recordId, caseId, 2, sysvarfin, screenKey);
		ressourceAccess.appendEvent(surveyName, event);
	}
	
	private void logCaseStart(final String surveyName, final String caseId, final String recordId) {
		// A start event carries 0 as the finish value and no screen key.
		final ScriptEvent event = new ScriptEvent(recordId, caseId, 1, 0, null);
		ressourceAccess.appendEvent(surveyName, event);		
	}

	public final String getHelpUrl() {
		return helpUrl;
	}
	
	private static String groupDivOpen() {
		return "<div class=\"qGroup3\">";
	}
	
	private static String groupDivClose() {		
		return "</div>";
	}
	
	/**
	 * Escapes the five HTML special characters, including both quote kinds, so the result can go
	 * in text or in attribute values. Null stays null.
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
	
	/**
	 * Encodes a value for use in a query string. If UTF-8 were not supported, the value would be
	 * returned unchanged.
	 */
	private static String urlParam(final String value) {
		if (value == null) {
			return null;
		}
		try {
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
	
	
	/**
	 * Without a proxy host (null or blank), no proxy is used and null is returned.
	 */
	public final Proxy getProxy() {
		if (JsonParser.isAnyEmpty(proxyHost)) {
			return null;
		}
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
	}
	
	public static String getDriverClassName() {
		return "org.postgresql.Driver";
	}
	
	public static String getDbHost() {
		return dbHost;
	}
	
	public static String getDbName() {
		return dbName;
	}
	
	public static String getDbUser() {
		return dbUser;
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
		return resourcesForSettings(script.getSurveySettings());		
	}
	
	/**
	 * The database resource access is used only when the settings ask for database ids. Null
	 * settings fall back to the file-based access.
	 */
	public final RessourceAccess resourcesForSettings(final SurveySettings settings) {
		boolean resources = false;
		if (settings != null) {
			resources = settings.getIdSource() == ID_SOURCE.database;
		}
			
		if (resources) {
			return dbRessourceAccess;
		}
		return ressourceAccess;
	}
	
	/**
	 * Writes the file menu of a survey: an upload form with a table of its text files, then one
	 * with its media files. A list that can't be read is replaced by an error message. info must
	 * not be null.
	 */
	private void writeFileMenu(final String surveyName, final PrintWriter writer, final String info) {
		final LineFile lines = new LineFile();
		lines.addLine(groupDivOpen());
		lines.addLine("<h1>" + "Filemenu (" + escapeHtml(surveyName) + ")</h1>");
		if(info.length() > 0) {
			lines.addLine("  " + Ressources.createElement(DOM_ELEMENT.SPAN, info, CSS_CLASS.TITLE_INFO));
		}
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
					File file = new File(ressourceAccess.getBaseDir() + SEPARATOR + surveyName + "/text/" + filename);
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
						// A download link is offered only for regular files, not for directories.
						path = "<a class=\"" + Ressources.cssClasses(CSS_CLASS.DOWNLOADABLE) + "\" "
						 + "href=\"" + actionUrl + "?survey=" + escapeHtml(urlParam(surveyName)) + "&"
								+ "action=getfile&filename=" + escapeHtml(urlParam(filename)) + "\">";
						path += "</a>";
					}
					
					// Editing is offered only in local or client builds, and only for .q, .msg and
					// .txt files.
					if (BuildConfig.isLocalOrClient()) {				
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
					// encodingStatus 2 ticks the Auto column and 1 ticks the encoding.lst column.
					// Other values leave both empty.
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
				// Directories in the media list are shown with a leading ./ and a trailing slash,
				// as in the text file table.
				File file = new File(ressourceAccess.getBaseDir() + SEPARATOR + surveyName + "/text/" + filename);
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
	
	/**
	 * Lazily built table from an IDMODE ordinal to a fixed case number (m=1, s=2, t=3). Each entry
	 * sits in its own try, so a constant absent at run time only leaves its slot at 0 instead of
	 * aborting the whole table. The table is built without synchronization; concurrent first calls
	 * may each build one, and all give the same contents.
	 */
	private static int[] idModeIndexes() {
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
	
	private static int[] surveyStartResultIndexes;
	
	/**
	 * Maps a SURVEYSTARTRESULT ordinal to a fixed number from 1 to 7. Ordinals not listed, or
	 * constants missing at run time, map to 0.
	 */
	private static int[] surveyStartResultIndexes() {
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
	
	private static int[] idModeIndexes;
	private static int[] pageIndexes;
	private static int[] locationIndexes;
	private static int[] gtcResultIndexes;
	
	/**
	 * Maps a LOCATION ordinal to 1..4 (doc, gtc, surveyroot, text); anything else maps to 0.
	 */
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
	
	/**
	 * Maps a GTC_RESULT ordinal to a fixed number: html=1, exceloutashtml=2, printfilepdf=3. The
	 * numbers do not follow declaration order here.
	 */
	private static int[] gtcResultIndexes() {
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
	
	/**
	 * Maps a Ressources.PAGE ordinal to 1 for ADMINTEMPL and 2 for CONTENTFRAME; all other pages
	 * map to 0.
	 */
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
}
