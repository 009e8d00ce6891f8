package quabedex.html.server;
import de.jalvivan.q.maildispatcher.MailDispatcher;
import de.jalvivan.q.usage.model.Company;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.base.ComputeParser;
import quabedex.base.ExpandingReader;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
import quabedex.base.LineSource;
import quabedex.base.LoginID;
import quabedex.base.QuotaEntity;
import quabedex.base.ReplaceMap;
import quabedex.base.RequestParams;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.Ressources.CSS_CLASS;
import quabedex.base.Ressources.DOM_ELEMENT;
import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.Ressources.PAGE;
import quabedex.base.SurveyInfo;
import quabedex.base.SurveyScript;
import quabedex.base.datatransfer.mobile.adb.AdbClient;
import quabedex.base.json.model.AndroidDevice;
import quabedex.base.json.model.Progress;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;
import quabedex.html.qview.CheckContext;
import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.qview.LineFileOutput;

// Admin handlers for importing ADB data, licensing, archiving and deleting surveys, quotas,
// script checks and freezing interviews.
public final class AdminHandler {
  private final Lock lock = new ReentrantLock();
  private Object sessionMonitor = new Object();
  private Object stateMonitor = new Object();
  private HashMap<String, Progress> progressMap;
  private SurveyServlet2 actions;
  private MailDispatcher mailDispatcher;

  private Interpreter catiErrorHandler;
  private HashMap<String, Boolean> surveyFlags;
  private String copyright;
  private String baseDir;
  private String webDir;
  private String serverId;
  private int maxAttempts = 3;
  private File adbFile;

  private Company company;
  private String activeCase;
  private ViewRegistry caseManager;
  private RessourceAccess ressourceAccess;

  private void streamDownloadError(HttpServletResponse response) {
    File f = new File(copyright + "/download.error");
    if (!f.exists()) {
      return;
    }
    
    try {
      sendAttachment(response, f, f.getName());
    } catch (IOException e) {
      ressourceAccess.logError("Couldn't stream download error file.");
    }
  }

  private void importAdbDatafiles(HttpServletRequest request, PrintWriter out, String projectId) {
    if (!ressourceAccess.surveyExists(projectId)) {
      showAdbManager(out, "There's no target project to import into.");
      return;
    }

    String type = request.getParameter("type");
    if (type == null || (!type.equals("Cancelled") && !type.equals("Completed"))) {
      showAdbManager(out, "ERROR admin_androidadbimport()");
      return;
    }
    
    boolean isCompleteDataset = type.equals("Completed");
    int[] cImports = new int[] { 0, 0 };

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
      removed = AdbClient.open(adbFile).removeSurvey(projectId);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String msg = removed ? "Survey was removed." : "Couldn't remove survey.";
    showAdbManager(out, msg);
  }

  public final HtmlSurveyPage createDummyInterview(String projectId, String[] defines, String whitelist) {
    return new HtmlSurveyPage(this, "", projectId, "9999", "99990001", "", "", "dummy", null, null);
  }

  // Loads a stored case into a new survey page; on failure a message is added to errMsg and null is returned.
  public final HtmlSurveyPage loadInterview(HttpServletRequest request, String projectId, String caseId, List<String> errMsg) {
    String userAgent = SurveyServlet.getUserAgent(request);
    String requestUri = SurveyServlet.getClientAddress(request);
    String sessionId = request.getSession().getId();

    HtmlSurveyPage surveyPage;
    ReplaceMap requestParams = new ReplaceMap(new RequestParams(request));
    surveyPage = caseManager.findViewAndRename(projectId, caseId, null);

    SurveyInfo si = ressourceAccess.getSurveyInfo(projectId, caseId);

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
    surveyPage = buildPage(serverName, projectId, si.getRespId(), caseId, userAgent, requestUri, sessionId, defineNames, si.getWhitelist(), false, false);

    try {
      surveyPage.restoreStateWithFlag(si, requestParams, true);
    } catch (Exception e) {
      errMsg.add("Couldn't load case's datafile.");
      return null;
    }

    SurveyScript problem = surveyPage.getQuestionnaire();
    problem.runResumeAction();
    problem.runStartAction();
    return surveyPage;
  }

  private void licenseAdb(HttpServletRequest request, PrintWriter out) {
    String key = "";
    String msg = "Please enter a valid license key.";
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
    LineFile page = ressourceAccess.loadResource(null,  "gui/adbmanager.html");
    AndroidDevice ad = new AndroidDevice();
    try {
      ad = AdbClient.open(adbFile).getDevice();
    } catch (Exception e) {
      ad.noDevice = true;
    }
    ad.errMsg = ad.noDevice ? "No device connected." : "";

    page.addLine("  <script type='text/javascript'>");
    page.addLine("    GUI.showAndroidDevice(" + JsonParser.toJson(ad) + ", \"" + msg + "\");");
    page.addLine("  </script>");
    page.writeTo(out);
  }

  private void archiveSurvey(HttpServletResponse response, LoginID loginId, String surveyId) throws IOException {
    List<String> errMsgs = new LinkedList<String>();
    boolean archived = ressourceAccess.archiveSurvey(surveyId, errMsgs);
    if (!archived) {
      String errMsg = errMsgs.isEmpty() ? "" : errMsgs.get(0);
      actions.editSurvey(response, loginId, surveyId, errMsg);
      return;
    }

    printMessage("The survey was successfully archived and deleted.<br>You are redirected to the main page in 3 seconds.",//
        response.getWriter(), PAGE.CONTENTFRAME, MSG_TYPE.INFO);
  }

  private void saveQuotas(HttpServletRequest request, PrintWriter out, LoginID loginId, String surveyId) {
    String nTarget;
    String desc;
    int target = 0;

    Map<String, QuotaEntity> quotas = new HashMap<String, QuotaEntity>();

    for (QuotaEntity qe : ressourceAccess.getQuotas(surveyId, loginId.getUserGroup())) {
      nTarget = request.getParameter(qe.getParamName());
      desc = request.getParameter(qe.getParamName() + "_qd_desc");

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
      ressourceAccess.updateQuotas(surveyId, quotas);
    }

    if ((nTarget = request.getParameter("summary")) != null && nTarget.equals("qsum")) {
      writeQuotaSummary(out, loginId, surveyId);
    } else {
      writeQuotaPage(out, loginId, surveyId);
    }
  }

  public static LoginID authenticate(String user_, String pwd, String projekt, HttpServletRequest req, RessourceAccess ra) {
    LoginID loginId = null;

    if (user_ != null && pwd != null && projekt != null) {
      loginId = ra.login(user_, pwd, projekt);
      if (loginId != null) {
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

    HtmlSurveyPage surveyPage = new HtmlSurveyPage(this, new CheckContext(new LineFileOutput(report)),//
                                                   request.getServerName(), script, "9999", "99990001", "", "", "not_used", defines, whitelist);

    report.rewind();
    while (report.hasNextLine()) {
      if ((s = report.nextLine()).startsWith("Error")) {
        nErrors++;
        brief.addLine(s);
      } else if (s.startsWith("Warning")) {
        nWarnings++;
        brief.addLine(s);
      }
    }

    if (nErrors == 0) {
      nPages = surveyPage.getQuestionnaire().screens.count();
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

  private static String escapeHtml(String s) {
    return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("'", "&#39;");
  }

  private static String escapeJs(String s) {
    return String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
        .replace("\r", "\\r").replace("\n", "\\n").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
  }

  public final LineFile buildDefaultLanguage(String script) {
    HtmlSurveyPage surveyPage = new HtmlSurveyPage(this, "", script, "9999", "99990001", "", "", "dummy", null, null);
    return surveyPage.getMessages();
  }

  private void exportDefaultLanguage(HttpServletResponse response, LoginID loginId, String script) {
    LineFile report = buildDefaultLanguage(script);
    File lrsFile = new File(copyright + "/" + loginId.getUserName() + System.currentTimeMillis() + "_def_lang.lrs");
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
      ressourceAccess.logError("Couldn't stream archive " + archive.getAbsolutePath());
    } finally {
      try {
        FileOps.deleteRecursively(archive.getParentFile());
      } catch (FileNotFoundException e) {
        ressourceAccess.logError("Couldn't delete download archivefolder " + archive.getParentFile().getAbsolutePath());
      }
    }
  }

  private void downloadBackup(HttpServletRequest request, HttpServletResponse response, String projectId) {
    String timestamp = request.getParameter("filename");

    File backup = ressourceAccess.getBackupFile(projectId, timestamp);
    if (backup == null || !backup.exists()) {
      streamDownloadError(response);
      return;
    }

    try {
      sendAttachment(response, backup, backup.getName());
    } catch (IOException e) {
      ressourceAccess.logError("Couldn't stream backup " + backup.getAbsolutePath());
    } finally {
      try {
        FileOps.deleteRecursively(backup.getParentFile());
      } catch (FileNotFoundException e) {
        ressourceAccess.logError("Couldn't delete download backupfolder " + backup.getParentFile().getAbsolutePath());
      }
    }
  }

  private void handleSurveyAction(HttpServletRequest request, HttpServletResponse response, LoginID loginId, String surveyId) throws IOException {

    String editQuota = request.getParameter("edit");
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

    if (action != null && confirmed.equals("yes")) {
      toRemove = new LineFile();
      for (int i = 0; i < nVar; i++) {
        value = "var" + (i + 1);
        nVariables = request.getParameter(value);

        if (nVariables != null) {
          toRemove.addLine(nVariables);
        }
      }

      if (toRemove.getLineCount() > 0) {
        ressourceAccess.removeQuotas(surveyId, toRemove);
      }
    }

    writeQuotaPage(response.getWriter(), loginId, surveyId);
  }

  private void exportExpandedScript(HttpServletResponse response, LoginID loginId, String projectId) {
    LineFile lf = new LineFile();
    String s = null;

    LineSource reader = new ExpandingReader(ressourceAccess.openScript(projectId, catiErrorHandler), null);
    try {
      while ((s = reader.readLine()) != null) {
        lf.addLine(s);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    File file = new File(copyright + "/" + loginId.getUserName() + System.currentTimeMillis() + "_skript_expanded.q");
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
      nFreezed = cbs.length;
      for (String id : cbs) {
        idParts = id.split(" ");
        if (idParts.length == 2) {
          projectId = idParts[0];
          caseId = idParts[1];

          surveyPage = caseManager.findViewAndRename(projectId, caseId, "");
          if (surveyPage != null) {
            try {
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
}
