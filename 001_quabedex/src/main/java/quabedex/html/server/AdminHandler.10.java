package quabedex.html.server;

import de.jalvivan.q.capi.CapiService;
import de.jalvivan.q.maildispatcher.MailDispatcher;
import de.jalvivan.q.translation.controller.DatabaseAccess;
import de.jalvivan.q.usage.model.Company;
import de.jalvivan.webcati.WebcatiRequestHandler;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import quabedex.base.BuildConfig;
import quabedex.base.CaseRecord;
import quabedex.base.DataEntity;
import quabedex.base.DataEntityList;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.OpenQuestionNode;
import quabedex.base.QuestionNode;
import quabedex.base.RenderContext;
import quabedex.base.RequestParams;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.ScreenElement;
import quabedex.base.SurveyScript;
import quabedex.base.SurveyStats;
import quabedex.base.SyncFlag;
import quabedex.base.ValueRef;
import quabedex.base.VariableEntity;
import quabedex.base.datatransfer.mobile.adb.AdbClient;
import quabedex.base.enums.GTC_RESULT;
import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.enums.SERVLET_ACTION;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.json.JSONCreator;
import quabedex.base.json.model.Feedback;
import quabedex.base.json.model.FeedbackResponse;
import quabedex.base.json.model.PayloadLogin;
import quabedex.base.json.model.Progress;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.qview.ServletActions;
import quabedex.html.qview.TemplateView;

public final class AdminHandler {

  private final Lock lock = new ReentrantLock();
  private Object sessionMonitor = new Object();
  private Object uploadLock = new Object();
  private Company company;
  private HashMap<String, Boolean> surveyFlags;
  private HashMap<String, Progress> progressMap;
  private long lastUpdate;
  private SurveyServlet2 actions;
  private WebcatiRequestHandler webCatiHandler;
  private MailDispatcher mailDispatcher;
  private CapiService capiService;
  
  private Interpreter catiErrorHandler;
  private String contextPath;
  private String binPath;
  private String basePath;
  
  private String workDir;
  private String actionUrl;
  private String surveyUrl;
  private String basePath2;
  private String scriptUrl;
  
  private JSONCreator jsonCreator;
  private static String catiUser = "root";

  /**
   * When set, all requests beyond the survey page actions are only answered
   * over a secure connection.
   */
  private boolean adminSecureOnly;
  private Thread cleanupThread = null;
  private boolean fullVersion;
  
  private long lastAccess = 0;
  private File adbFile;
  private ViewRegistry caseManager;

  private RessourceAccess ressourceAccess;
  private DatabaseAccess databaseAccess;
  private SurveyRequestHandler transferService;
  
  private SyncFlag guard;

  private static HashMap<String, SERVLET_ACTION> actionsByName;
  private Datalists datalists;
  private static String staticText;


  public final void handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
    long startTime = System.currentTimeMillis();
    if (!guard.isFlag()) {
      // don't allow requests while the server is under maintenance
      PrintWriter out = response.getWriter();
      LineFile maintenancePage = getResources().getTemplate(null, "maintenance.html");
      if (maintenancePage == null) {
        printMessage(Ressources.createElement(Ressources.DOM_ELEMENT.DIV, "The survey server is currently under maintenance.<br>" +
          "Please try again in a few minutes.", Ressources.CSS_CLASS.ERROR_MSG), out, Ressources.PAGE.ADMINTEMPL, Ressources.MSG_TYPE.INFO);
        return;
      }
      maintenancePage.writeTo(out);
      return;
    }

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
    if (client != null && client.equals("webcati")) {
      this.webCatiHandler.handle(request, response, login);
      return;
    }
    if (client != null && client.equals("emaildispatcher")) {
      mailDispatcher.handle(request, response, login);
      return;
    }
    
    String action = request.getParameter("action");
    SERVLET_ACTION actionEnum = actionsByName.get(action);
    if (actionEnum == null) {
      actionEnum = SERVLET_ACTION.unknown;
    }
    
    if (BuildConfig.isHtmlCapi() && ServletActions.handleAction(actionEnum, request, response)) {
      return;
    }
    if (BuildConfig.isJson() && ((actionEnum == SERVLET_ACTION.changelang) || (actionEnum == SERVLET_ACTION.next)
        || (actionEnum == SERVLET_ACTION.startsurvey))) {
      response.setContentType("application/json");
    }

    switch (actionSwitchTable()[actionEnum.ordinal()]) {
      case 24:
        servePdf(request, response);
        return;
      case 25:
        handleStart(request, response, response.getWriter());
        return;
      case 37: {
        String surveyId = request.getParameter("survey");
        String caseId = request.getParameter("lfd");
        String questionName = request.getParameter("openq");
        if (!JsonParser.isAnyEmpty(new String[]{surveyId}) && !JsonParser.isAnyEmpty(new String[]{caseId})
            && !JsonParser.isAnyEmpty(new String[]{questionName})) {
          boolean success = getResources().resetOpenAnswer(surveyId, caseId, questionName);
          if (success) {
            // also reset the question of a running interview
            HtmlSurveyPage page = findSurveyPage(request, response);
            QuestionNode question = null;
            if (page != null) {
              question = page.getQuestionnaire().findQuestion(questionName);
            }
            if (question != null && question instanceof OpenQuestionNode) {
              question.reset();
            }
          }
          SurveyServlet2.sendJson(response, Boolean.valueOf(success));
          return;
        }
        SurveyServlet2.sendJson(response, Boolean.valueOf(false));
        return;
      }
      case 67: {
        FeedbackResponse feedbackResponse = new FeedbackResponse();
        if (!isMultipart(request)) {
          feedbackResponse.setMessage("Sending feedback failed! (!multipart)");
          SurveyServlet2.sendJson(response, feedbackResponse);
          return;
        }
        Part filePart = getFilePart(request);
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
      case 89:
        handleSurveyAction(request, response, response.getWriter(), false);
        return;
      case 91:
        serveSurveyCapture(request, response);
        return;
      case 92:
        sendAddressSuggestions(request, response);
        return;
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
            SurveyServlet2.sendJson(response, datalist.findByValue(value));
            return;
          }
          SurveyServlet2.sendJson(response, new LinkedList<>());
          return;
        }
        SurveyServlet2.sendJson(response, new LinkedList<>());
        return;
      }
      case 98:
        uploadFile(request, response);
        return;
      case 99:
        handleLookup(request, response);
        return;
      case 124: {
        PrintWriter out = response.getWriter();
        String surveyId = request.getParameter("survey");
        String caseId = request.getParameter("lfd");
        String screenName = request.getParameter("atscreen");
        if (!JsonParser.isAnyEmpty(new String[]{surveyId}) && !JsonParser.isAnyEmpty(new String[]{caseId})) {
          if (authenticate(request.getParameter("lcompany"), request.getParameter("lname"),
              request.getParameter("lpass"), request, getResources()) == null) {
            caseId = resolveCaseId(caseId);
          }
          List<String> messages = new LinkedList<>();
          String caseData = readCaseData(surveyId, caseId, messages);
          if (caseData == null) {
            for (String message : messages) {
              out.write(message);
            }
            return;
          }
          String userAgent = SurveyServlet.getUserAgent(request);
          String remoteIp = SurveyServlet.getRemoteIp(request);
          DatabaseAccess access = new DatabaseAccess();
          RequestParams params = new RequestParams(request);
          BuildConfig.update();
          RenderContext context = new RenderContext(params);
          String sessionId = request.getSession().getId();
          CaseRecord caseRecord = getResources().findCase(surveyId, caseId);
          if (caseRecord != null) {
            String[] flags = caseRecord.getFlags().split(" ");
            String mode = caseRecord.getMode();
            String template = caseRecord.getTemplate();
            HtmlSurveyPage page = createSurveyPage(surveyUrl, surveyId, template, caseData, userAgent, remoteIp, sessionId,
                flags, mode, true, true);
            page.setCase(caseRecord, context);
            bindPage(context, page);
            page.loadData(caseData);
            ScreenElement element = page.getQuestionnaire().rootElement;
            if (!JsonParser.isAnyEmpty(new String[]{screenName})) {
              try {
                page.getQuestionnaire().getScreen(screenName);
                page.setScreenKey(screenName);
                page.getQuestionnaire().jumpTo(screenName);
                ScreenElement screenElement = element.find(screenName);
                if (screenElement != null) {
                  element = screenElement;
                }
              } catch (Exception e) {
                // an unknown screen leaves the first screen in place
              }
            }
            page.getQuestionnaire().update();
            page.getQuestionnaire().refresh();
            element.render(out, null, true, getInterpreter(), access, params);
          }
          return;
        }
        out.write("Invalid request: Bad parameter survey or lfd.");
        return;
      }
      case 125:
        writeSurveyResponse(request, response, response.getWriter());
        return;
      default: {
        boolean secure = adminSecureOnly ? request.isSecure() : true;
        if (!secure) {
          SurveyServlet2.showError(response, "This requests will only get a response with a secured internet connection (SSL).");
          return;
        }

        String surveyId = request.getParameter("survey");

        switch (actionSwitchTable()[actionEnum.ordinal()]) {
          case 31:
            transferService.handle(request, response, login);
            return;
          case 45: {
            // download of a temporary file, which is removed afterwards
            String fileName = request.getParameter("filename");
            if (JsonParser.isAnyEmpty(new String[]{fileName}) || fileName.contains("/") || fileName.contains("\\")
                || fileName.contains("..")) {
              sendNotFound(response);
              return;
            }
            File file = new File(workDir + "/tmp_download" + "/" + fileName);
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
          case 77: {
            PrintWriter out = response.getWriter();
            DecimalFormat format = new DecimalFormat("0.00");
            String report = "OK " + " release=2438";
            report += " | interviews_total=" + caseManager.getTotalCount();
            report += " interviews_current=" + caseManager.getCurrentCount();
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
          case 85:
            printLoginForm(request, response.getWriter());
            return;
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

            switch (actionSwitchTable()[actionEnum.ordinal()]) {
              case 3:
                printMenu(request, login, response.getWriter(), surveyId);
                return;
              case 4:
                dispatchAction(request, login, response);
                return;
              case 86: {
                PrintWriter writer = response.getWriter();
                request.getSession().removeAttribute("qlogin");
                printLoginForm(request, writer);
                return;
              }
              case 96:
                actions.handleAdminRequest(request, response);
                return;
              default:
                if (login.hasRight(USERRIGHT.viewreporting)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 51:
                      actions.exportReport(request, response, login, surveyId);
                      return;
                    case 53:
                      actions.sendReportData(response, surveyId);
                      return;
                    case 55:
                      actions.sendReportSheet(response, surveyId);
                      return;
                    case 74: {
                      PrintWriter out = response.getWriter();
                      String surveyName = request.getParameter("survey");
                      String document = request.getParameter("document");
                      String dataFile = request.getParameter("datafile");
                      String condition = request.getParameter("cnd");
                      String languageFile = request.getParameter("languagefile");
                      String additionalVars = request.getParameter("additionalvars");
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
                      actions.showReport(request, response, login, surveyId, null);
                      return;
                    case 119: {
                      List<String> errorMessages = new LinkedList<>();
                      String tableType = request.getParameter("tabletype");
                      GTC_RESULT resultType = null;
                      try {
                        resultType = GTC_RESULT.valueOf(tableType);
                      } catch (Exception e) {
                        errorMessages.add("Unknown GTC table type.");
                      }
                      File gtcFile = getResources().getGtcFile(surveyId, login.getName());
                      File outFile = null;
                      if (resultType != null) {
                        outFile = getResources().createGtcTable(surveyId, gtcFile, resultType, errorMessages);
                      }
                      if (!errorMessages.isEmpty()) {
                        LineFile result = new LineFile();
                        result.addLine(getGroupDivOpen());
                        result.addLines(errorMessages);
                        result.addLine(groupDivClose());
                        TemplateView view = new TemplateView(getResources().getTemplate(null, "gui/emptyqpage.html"));
                        DataEntityList entities = new DataEntityList();
                        entities.add(new DataEntity("@content", result.toString()));
                        entities.add(new DataEntity("@dummy", ""));
                        view.render(entities).writeTo(response.getWriter());
                        return;
                      }
                      // only stream if the result is valid
                      if (outFile != null && outFile.exists()) {
                        switch (gtcSwitchTable()[resultType.ordinal()]) {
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
                      printActiveSurveys(request, login, response.getWriter(), surveyId);
                      return;
                    case 130: {
                      PrintWriter out = response.getWriter();
                      LineFile result = new LineFile();
                      result.addLine(getGroupDivOpen());
                      result.addLine("<h1>Statistics (" + surveyId + ")</h1>");
                      LineFile statsFile = getResources().findStats(surveyId);
                      if (statsFile != null) {
                        SurveyStats surveyStatistics = new SurveyStats(getResources().loadStatsData(surveyId));
                        surveyStatistics.addStats(statsFile);
                        int participantCount = surveyStatistics.getParticipantCount();
                        printStatistics("Overview", surveyStatistics.getScreens(), participantCount, result, false);
                        int cancelCount = surveyStatistics.getCancelCount();
                        printStatistics("Cancelled at question", surveyStatistics.getCancelScreens(), cancelCount, result, true);
                        int completeCount = surveyStatistics.getCompleteCount();
                        printStatistics("Completed at question<br>(incl. screenout & quotaout)",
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
                if (login.hasRight(USERRIGHT.editquota)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 26:
                      writeQuotaPage(request, response.getWriter(), login, surveyId);
                      return;
                    case 57:
                      saveQuotas(request, response, login, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                if (login.hasRight(USERRIGHT.createsurvey)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 34:
                      actions.importSurvey(request, response, login, true);
                      return;
                    case 82:
                      actions.importSurveyXml(request, response, login);
                      return;
                    default:
                      break;
                  }
                }
                if (login.hasRight(USERRIGHT.editdatasets)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 35:
                      actions.zipSaleData(request, response, surveyId);
                      return;
                    case 36:
                      actions.uploadInterviewData(request, response, surveyId);
                      return;
                    case 104:
                      actions.updateInterviewData(request, response, surveyId);
                      return;
                    case 113:
                      actions.uploadInterviewDataJson(request, response, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                if (login.hasRight(USERRIGHT.exportdata)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 35:
                      actions.exportData(request, response, login, surveyId, false, false);
                      return;
                    case 44:
                    case 65:
                      actions.exportData(request, response, login, surveyId, true, false);
                      return;
                    case 62:
                      actions.exportDataCombined(request, response, login, surveyId, true, false, true);
                      return;
                    case 63: {
                      String surveyName = request.getParameter("survey");
                      List<String> errorMessages = new LinkedList<>();
                      HtmlSurveyPage page = loadSurveyPage(surveyName, (String[]) null, (String) null);
                      SurveyScript script = page.getQuestionnaire();
                      File csvFile = getResources().exportCsv(surveyName, script, errorMessages);
                      if (csvFile == null) {
                        // the export failed: offer the error messages as download
                        File errorFile = new File(workDir + "/" + new Date().getTime() + ".error");
                        LineFile content = new LineFile(errorMessages.toArray(new String[errorMessages.size()]));
                        try {
                          content.save(errorFile.getAbsolutePath());
                        } catch (java.io.UncheckedIOException e) {
                          getResources().logError("Couldn't write content to download error file " + errorFile.getAbsolutePath());
                        }
                        if (errorFile.exists()) {
                          try {
                            sendAttachment(response, errorFile, errorFile.getName());
                          } catch (IOException e) {
                            getResources().logError("Couldn't stream download error file.");
                          }
                          if (errorFile.exists() && !errorFile.delete()) {
                            getResources().logError("Couldn't delete error file " + errorFile.getAbsolutePath() + ".");
                          }
                        }
                        return;
                      }
                      try {
                        sendAttachment(response, csvFile, csvFile.getName());
                      } catch (IOException e) {
                        getResources().logError("Couldn't stream iAddresses " + csvFile.getAbsolutePath());
                      } finally {
                        try {
                          FileOps.deleteRecursively(csvFile);
                        } catch (FileNotFoundException e) {
                          getResources().logError("Couldn't delete iAddresses " + csvFile.getParentFile().getAbsolutePath());
                        }
                      }
                      return;
                    }
                    case 71:
                      actions.exportAddresses(request, response, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                if (login.hasRight(USERRIGHT.viewserverstatus)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 69:
                      printServerStatus(request, response.getWriter());
                      return;
                    case 76: {
                      // co-browsing: render the current or last screen of a running interview
                      PrintWriter out = response.getWriter();
                      String caseId = request.getParameter("lfd");
                      String respId = request.getParameter("respid");
                      if (JsonParser.isAnyEmpty(new String[]{caseId}) && !JsonParser.isAnyEmpty(new String[]{respId})) {
                        HtmlSurveyPage found = caseManager.findByRespondent(surveyId, respId);
                        if (found != null) {
                          caseId = found.getPageId();
                        }
                      }
                      if (request.getParameter("pre") != null) {
                        if (JsonParser.isAnyEmpty(new String[]{caseId})) {
                          out.write("0");
                          return;
                        }
                        HtmlSurveyPage previewPage = caseManager.findCase(surveyId, caseId, null);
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
                      HtmlSurveyPage casePage = caseManager.findCase(surveyId, caseId, null);
                      if (casePage == null) {
                        out.write("CASE DOESN'T EXIST");
                        return;
                      }
                      boolean last = request.getParameter("last") != null;
                      SurveyScript script = casePage.getQuestionnaire();
                      String screenName = last ? script.getLastScreenName() : script.getCurrentScreenName();
                      if (JsonParser.isAnyEmpty(new String[]{screenName})) {
                        out.write("");
                        return;
                      }
                      try {
                        script.getScreen(screenName).render(out, null, SCREENRENDERREASON.cobrowse, null);
                        return;
                      } catch (Exception e) {
                        e.printStackTrace();
                        return;
                      }
                    }
                    case 115:
                      actions.sendServerStatus(response, login);
                      return;
                    default:
                      break;
                  }
                }
                if (login.hasRight(USERRIGHT.editusers)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 59:
                      handleNewUser(request, response, login);
                      return;
                    case 111:
                      saveUserAssignment(request, response, login);
                      return;
                    default:
                      break;
                  }
                }
                if (login.hasRight(USERRIGHT.translate)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 40:
                      actions.changeLanguage(request, response, surveyId);
                      return;
                    case 110:
                      actions.uploadLanguage(request, response, surveyId);
                      return;
                    default:
                      break;
                  }
                }
                if (BuildConfig.isLocalOrClient()) {
                  BuildConfig.update();
                }
                if (login.hasRight(USERRIGHT.editsurvey)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 2: {
                      PrintWriter writer = response.getWriter();
                      LineFile result = new LineFile();
                      result.addLine(getGroupDivOpen());
                      result.addLine("<h1>Add quota (" + surveyId + ")</h1>");
                      result.addLine("Please enter one quota per row.<br><br>Variant 1: Just the name with its target.<br>NAME TARGET<br><br>" 
                      + "Variant 2: Adding an additional description per quota.<br>NAME TARGET \"DESCRIPTION\"<br>");
                      result.addLine("<br>");
                      result.addLine("<form action=\"" + actionUrl + "\" method=\"POST\" name=\"test\">");
                      result.addLine("  <input type=\"hidden\" name=\"action\" value=\"uploadquota\">");
                      result.addLine("  <input type=\"hidden\" name=\"survey\" value=\"" + surveyId + "\">");
                      result.addLine("  <textarea name=\"filecontent\" cols=\"40\" rows=\"20\"></textarea>");
                      result.addLine("  <br><input type=\"button\" onclick=\"showInFrame('test', 'save');\" value=\"Save\">");
                      result.addLine("</form>");
                      result.addLine(groupDivClose());
                      result.writeTo(writer);
                      return;
                    }
                    case 5:
                      writeImportAdb(request, response.getWriter(), surveyId);
                      return;
                    case 6: {
                      PrintWriter writer = response.getWriter();
                      boolean success = false;
                      try {
                        success = AdbClient.open(adbFile).reset();
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                      writeText(writer, success ? "Acme Survey Android was resetted." : "Couldn't reset Acme Survey Android.");
                      return;
                    }
                    case 7:
                      removeSurvey(response.getWriter(), surveyId);
                      return;
                    case 8:
                      printRequestPage(request, response.getWriter());
                      return;
                    case 9:
                      streamAttachedFile(response, login, surveyId);
                      return;
                    case 10:
                      actions.toggleSetting(response, false);
                      return;
                    case 11:
                      actions.toggleSetting(response, true);
                      return;
                    case 12:
                      actions.toggleFeature(response, false);
                      return;
                    case 13:
                      actions.toggleFeature(response, true);
                      return;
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
                      actions.dispatchSurveyAction(actionEnum, request, response, surveyId, login);
                      return;
                    case 28:
                      runScriptCheck(request, response.getWriter(), surveyId);
                      return;
                    case 30:
                      actions.writeOverview(response);
                      return;
                    case 32:
                      getResources().resetSurveyCache(surveyId);
                      writeQuotaPage2(response.getWriter(), login, surveyId);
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
                      actions.sendSurveyFile(response, surveyId, true);
                      return;
                    case 48:
                      actions.sendSurveyArchive(response, surveyId);
                      return;
                    case 50:
                      actions.sendSurveyBackup(response, surveyId, true);
                      return;
                    case 52:
                      actions.sendSurveyFile(response, surveyId, false);
                      return;
                    case 54:
                      actions.handleTemplate(request, response, surveyId);
                      return;
                    case 58:
                      actions.deleteCsv(response, surveyId);
                      return;
                    case 60:
                      actions.sendSurveyBackup(response, surveyId, false);
                      return;
                    case 61:
                      archiveSurvey(response, login, surveyId);
                      return;
                    case 64:
                      actions.sendBackupMail(request, response, surveyId);
                      return;
                    case 66:
                      actions.setReady(response, login, surveyId);
                      return;
                    case 68:
                      writeFileMenu(surveyId, response.getWriter(), "");
                      return;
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
                      actions.sendCaseData(request, response, surveyId);
                      return;
                    case 88:
                      actions.buildGtc(response);
                      return;
                    case 90:
                      openLocalFile(request, response, surveyId);
                      return;
                    case 93: {
                      LineFile content = getResources().getTemplate(null, "gui/printFeedback.html");
                      VariableEntity surveyName = new VariableEntity("$surveyname", new ValueRef(null, surveyId));
                      DataEntityList entities = new DataEntityList();
                      entities.add(surveyName);
                      LineFile filled = content.replaceTags(entities);
                      filled.writeTo(response.getWriter());
                      return;
                    }
                    case 94:
                      uploadSurveyFile(request, response, surveyId);
                      return;
                    case 95:
                      downloadSurveyFile(request, response, surveyId);
                      return;
                    case 100:
                      actions.updateSurvey(request, response, surveyId);
                      return;
                    case 101:
                      actions.exportData(request, response, login, surveyId, false, true);
                      return;
                    case 103:
                      actions.editSurvey(request, response, surveyId);
                      return;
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
                      actions.runGlobalScript(request, response, surveyId);
                      return;
                    case 109:
                      actions.downloadXml(request, response, surveyId);
                      return;
                    case 112:
                      saveSurveySettings(request, response, login, surveyId);
                      return;
                    case 114:
                      printSurveySettings(request, login, response.getWriter(), surveyId);
                      return;
                    case 117:
                      updateSurveySettings(request, response, login, surveyId);
                      return;
                    case 121:
                      writeQuotaPage2(response.getWriter(), login, surveyId);
                      return;
                    case 122:
                      actions.toggleAddressOrder(response);
                      return;
                    case 123:
                      actions.sendSettingsPage(response);
                      return;
                    case 127:
                      actions.sendQuotaOverview(response);
                      return;
                    case 128:
                      actions.sendStatusPage(response);
                      return;
                    case 133:
                      actions.importData(request, response, surveyId);
                      return;
                    case 136:
                      printSurveyFiles(request, response.getWriter(), login, surveyId);
                      return;
                    case 137:
                      actions.sendSurveyInfo(response, surveyId);
                      return;
                    default:
                      switch (actionSwitchTable()[actionEnum.ordinal()]) {
                        case 1:
                          actions.checkQuotaFile(request, response, surveyId, login);
                          return;
                        case 47:
                          actions.runMailer(response, login, surveyId, true);
                          return;
                        case 56:
                          actions.runMailer(response, login, surveyId, false);
                          return;
                        case 84:
                          actions.getQuotaFile(request, response, surveyId, login);
                          return;
                        case 87:
                          actions.syncQuotaFiles(request, response, surveyId, login);
                          return;
                        case 102:
                          actions.uploadCoreFile(request, response, login, surveyId);
                          return;
                        case 116:
                          actions.syncDefaultList(request, response, surveyId, login);
                          return;
                        case 118:
                          actions.handleSyncEvent(request, response, surveyId, login);
                          return;
                        case 131:
                          actions.sendQuotaState(response, surveyId, login);
                          return;
                        default:
                          break;
                      }
                      break;
                  }
                }
                if (login.hasRight(USERRIGHT.license)) {
                  switch (actionSwitchTable()[actionEnum.ordinal()]) {
                    case 39:
                      actions.handleLicense(request, response);
                      return;
                    default:
                      break;
                  }
                }
                SurveyServlet2.showError(response, "This function is not available for your login or currently disabled.");
                return;
            }
        }
      }
    }
  }
}
