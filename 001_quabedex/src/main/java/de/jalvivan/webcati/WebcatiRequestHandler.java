/*
 * Answers webcati requests whose kind is named by the "action" URL parameter. handle maps that
 * parameter to a WEBCATI_ACTION, parseFrame reads the matching request frame from the body, the
 * login is checked, and one write method then builds the reply. The write methods read and store
 * survey data through the RessourceAccess taken from the AdminHandler at construction, and load
 * interviews through that handler. Quota listing filters, sorts with SortingComparator and pages;
 * quota changes save only changed targets; postedit applies posted screen data and either renders
 * the screen again or saves the case.
 */
package de.jalvivan.webcati;

import de.jalvivan.q.webcati.enums.WEBCATI_ACTION;
import de.jalvivan.q.webcati.model.Interview;
import de.jalvivan.q.webcati.model.Quota;
import de.jalvivan.q.webcati.model.Screen;
import de.jalvivan.q.webcati.model.Survey;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.map.LinkedMap;

import quabedex.base.LoginID;
import quabedex.base.QuotaEntity;
import quabedex.base.RessourceAccess;
import quabedex.base.Sorting;
import quabedex.base.BuildConfig;
import quabedex.base.SurveyInfo;
import quabedex.base.SurveyScript;
import quabedex.base.ReplaceMap;
import quabedex.base.QScreen;
import quabedex.base.RequestParams;
import quabedex.base.LineFile;
import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.enums.USERROLE;
import quabedex.base.json.model.ReportingConfig;
import quabedex.base.json.model.http.RequestFrame;
import quabedex.base.json.model.http.ResponseFrame;
import quabedex.base.misc.JsonParser;
import quabedex.base.ScreenResult;
import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.server.AdminHandler;
import quabedex.html.server.SurveyServlet2;

public final class WebcatiRequestHandler
{
  private final static String  REQUEST_URL_PARAMETERNAME = "action";
  
  /**
   * Loads interviews, supplies the session tracker for current interviews, and is asked again for
   * its resources when a postedit is saved.
   */
  private AdminHandler         server;
  /**
   * Taken from the server once, in the constructor; used for quotas, the survey list, survey
   * settings and the reporting config.
   */
  private RessourceAccess      access;
  
  public WebcatiRequestHandler(AdminHandler server)
  {
    this.server = server;
    this.access = server.getResources();
  }
  
  /**
   * Picks the frame class from the action and reads it from the request body. Returns null when
   * parsing throws (the stack trace is printed) or the action has no case here, and handle answers
   * null with "Bad request.".
   */
  private static RequestFrame parseFrame(HttpServletRequest request, WEBCATI_ACTION action)
  {
    // parse json-frame
    RequestFrame frame = null;
    try
    {
      switch (action)
      {
        case changequota:
          frame = JsonParser.fromJson(request.getReader(), ChangeQuotaRequestFrame.class);
          break;
        case getcurrentinterviews:
          frame = JsonParser.fromJson(request.getReader(), RequestFrame.class);
          break;
        case getfinishcodes:
          frame = JsonParser.fromJson(request.getReader(), RequestFrame.class);
          break;
        case getquota:
          frame = JsonParser.fromJson(request.getReader(), GetQuotaRequestFrame.class);
          break;
        case getscreen:
          frame = JsonParser.fromJson(request.getReader(), GetScreenRequestFrame.class);
          // When the body gives no frame, the survey, caseid and screen query parameters are used
          // instead; all three must be non-empty, otherwise the frame stays null.
          if (frame == null)
          {
            // try with request parameters
            String survey = request.getParameter("survey");
            String id = request.getParameter("caseid");
            String screenname = request.getParameter("screen");
            if (!JsonParser.isAnyEmpty(survey) && !JsonParser.isAnyEmpty(id) && !JsonParser.isAnyEmpty(screenname))
            {
              frame = new GetScreenRequestFrame(survey);
              ((GetScreenRequestFrame)frame).setScreen(screenname);
              ((GetScreenRequestFrame)frame).setCaseId(id);
            }
          }
          break;
        case getscreenlist:
          frame = JsonParser.fromJson(request.getReader(), GetScreenlistRequestFrame.class);
          break;
        case getsurveylist:
          frame = JsonParser.fromJson(request.getReader(), RequestFrame.class);
          break;
        case postedit:
          // the json body is optional, parameters are read from the request
          try
          {
            frame = JsonParser.fromJson(request.getReader(), RequestFrame.class);
          }
          catch (Exception e)
          {
          }
          // Together with the swallowed parse error above, this means a postedit request never
          // makes parseFrame return null.
          if (frame == null)
            frame = new RequestFrame();
          break;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return frame;
  }
  
  /**
   * The action is lower-cased before valueOf, so "GetQuota" selects getquota. A missing action
   * parameter makes toLowerCase throw, and the catch answers "Bad request.". The body is parsed
   * before the login is checked, so a malformed body is reported as a bad request even without a
   * valid login.
   */
  public void handle(HttpServletRequest request, HttpServletResponse response, LoginID login)
  {
    String actionstring = request.getParameter(REQUEST_URL_PARAMETERNAME);
    WEBCATI_ACTION action = null;
    try
    {
      action = WEBCATI_ACTION.valueOf(actionstring.toLowerCase());
    }
    catch (Exception e)
    {
      SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
      return;
    }
    
    // parse json-frame
    RequestFrame frame = parseFrame(request, action);
    if (frame == null)
    {
      SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
      return;
    }
    
    if (login == null || !login.isValid())
    {
      SurveyServlet2.sendJson(response, new ResponseFrame("Your transaction was cancelled because of an invalid login."));
      return;
    }
    
    // The casts below depend on parseFrame having built the frame class that it chooses for the
    // same action.
    switch (action)
    {
      case changequota:
        writeChangeQuota(response, (ChangeQuotaRequestFrame)frame);
        break;
      case getcurrentinterviews:
        writeCurrentInterviews(response);
        break;
      case getfinishcodes:
        writeReportingConfig(response, frame);
        break;
      case getquota:
        writeQuotas(response, (GetQuotaRequestFrame)frame);
        break;
      case getscreen:
        writeScreen(request, response, (GetScreenRequestFrame)frame);
        break;
      case getscreenlist:
        writeScreenList(request, response, (GetScreenlistRequestFrame)frame);
        break;
      case getsurveylist:
        writeSurveyList(response);
        break;
      case postedit:
        writePostedit(request, response);
        break;
      default:
        SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
        break;
    }
  }
  
  /**
   * Lists the quotas of one survey, filtered by open/closed state and search text, then sorted and
   * cut to one page. The total that is returned counts every match before paging.
   */
  private void writeQuotas(HttpServletResponse response, GetQuotaRequestFrame getquotaframe)
  {
    String qset = getquotaframe.getSurvey();
    String hint = getquotaframe.getSearchText();
    String searchstate = getquotaframe.getState();
    Integer count = getquotaframe.getCount();
    Integer index = getquotaframe.getPage();
    Sorting[] sorting = getquotaframe.getSortings();
    boolean showonlyopen = false;
    boolean showonlyclosed = false;
    // Only "open" and "closed" restrict the state; any other value, or none, keeps quotas of both
    // states.
    if (searchstate != null)
    {
      showonlyopen = searchstate.equals("open");
      showonlyclosed = searchstate.equals("closed");
    }
    // Page is 1-based and both page and count must be positive, so the paging arithmetic below
    // never yields a negative start.
    if (JsonParser.isAnyEmpty(qset) || index == null || count == null || index <= 0 || count <= 0)
    {
      SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
      return;
    }
    
    LinkedList<QuotaEntity> quotas = access.getQuotas(qset);
    List<QuotaEntity> quotalist = new LinkedList<QuotaEntity>();
    boolean matches = true;
    for (QuotaEntity quota : quotas)
    {
      matches = true;
      if (showonlyopen && quota.isOpen() == false)
        matches = false;
      if (showonlyclosed && quota.isOpen() == true)
        matches = false;
      
      // The hint is matched case-insensitively against name and description joined with no
      // separator. A hint that spans the end of the name and the start of the description
      // therefore also matches.
      if (hint != null)
      {
        // search
        String searchintext = quota.name;
        if (quota.desc != null)
          searchintext += quota.desc;
        if (!searchintext.toLowerCase().contains(hint.toLowerCase()))
          matches = false;
      }

      if (matches == true)
        quotalist.add(quota);
    }
    int totalmatches = quotalist.size();
    
    // sort result
    if (sorting != null && sorting.length > 0)
    {
      // Every sort entry needs both an attribute and a direction; one incomplete entry rejects the
      // whole request before any sorting happens.
      for (Sorting sort : sorting)
      {
        if (sort.getAttribute() == null || sort.getDirection() == null)
        {
          SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
          return;
        }
      }
      // SortingComparator tries the sortings in array order, and the first one that finds a
      // difference decides the order.
      Collections.sort(quotalist, new SortingComparator(this, sorting));
    }
    
    // paging
    if (count > 0)
    {
      // Example: page 3 with count 10 gives 20 to 30. With 25 matches, the end is cut to 25 and 5
      // quotas are returned; with 15 matches, the start 20 is past the end 15 and the page is
      // empty.
      int fromindex = (index - 1) * count;
      int toindex = index * count;
      if (toindex > quotalist.size())
        toindex = quotalist.size();
      if (fromindex > toindex)
        quotalist.clear();
      else
        quotalist = quotalist.subList(fromindex, toindex);
    }
    
    // return result
    ResponseFrame responseframe = new ResponseFrame(quotalist);
    responseframe.setTotal(totalmatches);
    SurveyServlet2.sendJson(response, responseframe);
  }
  
  /**
   * Merges the target values sent in the frame into the stored quotas of one survey. Requested
   * names that match no stored quota are ignored.
   */
  private void writeChangeQuota(HttpServletResponse response, ChangeQuotaRequestFrame frame)
  {
    String qset = frame.getSurvey();

    if (JsonParser.isAnyEmpty(qset))
    {
      SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
      return;      
    }
    
    // read current quotalist
    LinkedList<QuotaEntity> quotas = access.getQuotas(qset);
    
    // merge
    Map<String, QuotaEntity> changedquotas = new HashMap<String, QuotaEntity>();
    for (QuotaEntity quota : quotas)
    {
      // Finds the requested entry through indexOf with a Quota built from the stored quota's name.
      int pos = frame.getQuotas().indexOf(new Quota(quota.getName()));
      if (pos >= 0)
      {
        int targetvalue = frame.getQuotas().get(pos).getTarget();
        // Only targets that really differ are applied and collected by name. So the save is
        // skipped when nothing changed, and the reply lists only the changed quotas, possibly
        // none.
        if (targetvalue != quota.target)
        {
          quota.target = targetvalue;
          changedquotas.put(quota.name, quota);
        }
      }
    }

    // save quotas
    if (changedquotas.size() > 0)
      access.saveQuotas(qset, changedquotas);
    
    // return result
    ResponseFrame responseframe = new ResponseFrame(changedquotas.values());
    SurveyServlet2.sendJson(response, responseframe);
  }
  
  /**
   * Lists every survey with its settings title and active flag.
   */
  private void writeSurveyList(HttpServletResponse response)
  {
    List<Survey> surveylist = new LinkedList<Survey>();
    // A fresh LoginID with the full role is used instead of the caller's login, so the list is not
    // narrowed by the caller's role.
    LoginID login = new LoginID();
    login.setRole(USERROLE.full);
    LineFile survfile = access.getSurveyList(login, false);
    for (String s : survfile.getLines())
    {
      Survey survey = new Survey(s);
      String desc = access.getSurveySettings(s).getTitle();
      // The description is set only for a non-empty title.
      if (desc.length() > 0)
        survey.setDescription(desc);
      survey.setActive(access.getSurveySettings(s).getActive());
      surveylist.add(survey);
    }

    ResponseFrame resp = new ResponseFrame(surveylist);
    SurveyServlet2.sendJson(response, resp);
  }
  
  /**
   * Writes the screen's HTML straight to the response writer, rendered for the postedit reason.
   * The state is null when called from writeScreen. Any exception is answered with a JSON error
   * frame.
   */
  private static void renderScreen(HttpServletResponse response, QScreen screen, ScreenResult state)
  {
    try
    {
      screen.prepareScreen(true);
      PrintWriter out = response.getWriter();
      screen.render(out, state, SCREENRENDERREASON.postedit, null);
    }
    catch (Exception ex)
    {
      SurveyServlet2.sendJson(response, new ResponseFrame("Unexpected exception."));
    }
  }

  /**
   * Applies posted form data to one screen of a stored interview. The case id comes from "lfd" and
   * the screen name from "qname" read through the ReplaceMap. Replies go through writeResponse, so
   * in HTML builds they arrive wrapped in a page.
   */
  private void writePostedit(HttpServletRequest request, HttpServletResponse response)
  {
    // get parameters
    RequestParams para = new RequestParams(request);
    ReplaceMap smap = new ReplaceMap(para);
    String id = request.getParameter("lfd");
    String survey = request.getParameter("survey");
    String postedit = smap.get("qname");
    if (JsonParser.isAnyEmpty(id) || JsonParser.isAnyEmpty(survey) || JsonParser.isAnyEmpty(postedit))
    {
      writeResponse(response, new ResponseFrame("Bad request."));
      return;
    }
    
    // load interview
    List<String> warnings = new LinkedList<String>();
    HtmlSurveyPage page = server.loadInterview(request, survey, id, warnings);
    if (page == null)
    {
      // loadInterview signals failure with null, and the first collected warning becomes the error
      // text.
      String warnstring = warnings.get(0);
      writeResponse(response, new ResponseFrame(warnstring));
      return;
    }
    
    // load screen and apply posted data
    SurveyScript script = page.getQuestionnaire();
    QScreen screen = script.getScreen(postedit);
    screen.getContent().loadDataOptionally(smap, script, true);
    // The screen is checked against the data just loaded; showErrors is cleared before rendering,
    // and an invalid screen is rendered again with that state instead of being saved.
    ScreenResult state = screen.check();
    state.showErrors = false;
    if (!state.valid)
    {
      renderScreen(response, screen, state);
    }
    else
    {
      // finished
      // remove temporary variables and finish time
      RessourceAccess resources = server.getResources();
      // the stored record's save date names the file whose variables are replaced
      SurveyInfo storedinfo = resources.loadCase(survey, page.getDataKey(), id, false, false);
      // The new state takes the completed flag of the stored record, so a postedit keeps the
      // case's completion status.
      SurveyInfo surveyinfo = page.createState(storedinfo.isCompleted());
      surveyinfo.setSaveDate(storedinfo.getSaveDate());
      {
        surveyinfo.removeVariable("_finishtime");
        surveyinfo.removeVariable("_finishdate");
        surveyinfo.removeVariable("_currenttime");
        surveyinfo.removeVariable("_currentdate");
        surveyinfo.removeVariable("_currentmillis");
      }
      resources.saveCase(surveyinfo);
      
      // A frame built from true signals that the case was saved.
      writeResponse(response, new ResponseFrame(true));
      return;
    }
  }
  
  /**
   * Returns the survey's finish codes, each value parsed with parseEntry. Keys with an empty value
   * are left out, and LinkedMap keeps the order in which getFinishCodes yields its keys.
   */
  private void writeReportingConfig(HttpServletResponse response, RequestFrame frame)
  {
    ReportingConfig config = access.getReportingConfig(frame.getSurvey());
    LinkedMap<String, Object> configlist = new LinkedMap<String, Object>();
    for (String key : config.getFinishCodes().keySet())
    {
      String value = config.getFinishCodes().get(key);
      if (!JsonParser.isAnyEmpty(value))
        configlist.put(key, ReportingConfig.parseEntry(config.getFinishCodes().get(key)));
    }
    ResponseFrame responseframe = new ResponseFrame(configlist);
    SurveyServlet2.sendJson(response, responseframe);
  }
  
  /**
   * Reports one Interview for each view that the session tracker currently lists.
   */
  private void writeCurrentInterviews(HttpServletResponse response)
  {
    List<Interview> interviewlist = new LinkedList<Interview>();
    LinkedList<HtmlSurveyPage> pages = server.getSessionTracker().listViews();
    for (HtmlSurveyPage page : pages)
      interviewlist.add(new Interview(page));
    ResponseFrame responseframe = new ResponseFrame(interviewlist);
    SurveyServlet2.sendJson(response, responseframe);
  }
  
  /**
   * Loads the interview named by the frame and renders one of its screens as HTML with no check
   * state.
   */
  private void writeScreen(HttpServletRequest request, HttpServletResponse response, GetScreenRequestFrame frame)
  {
    // get screen from script
    List<String> warnings = new LinkedList<String>();
    HtmlSurveyPage page = server.loadInterview(request, frame.getSurvey(), frame.getCaseId(), warnings);
    if (page == null)
    {
      String warnstring = warnings.get(0);
      SurveyServlet2.sendJson(response, new ResponseFrame(warnstring));
      return;
    }
    QScreen screen = page.getQuestionnaire().getScreen(frame.getScreen());
    
    renderScreen(response, screen, null);
  }
  
  /**
   * Lists name and title of the interview's screens in script order. The visible-only and
   * editable-only filters combine, so with both set a screen must pass both.
   */
  private void writeScreenList(HttpServletRequest request, HttpServletResponse response, GetScreenlistRequestFrame getscreenlistframe)
  {
    // get screens from script
    List<String> warnings = new LinkedList<String>();
    HtmlSurveyPage page = server.loadInterview(request, getscreenlistframe.getSurvey(), getscreenlistframe.getCaseId(), warnings);
    if (page == null)
    {
      String warnstring = warnings.get(0);
      SurveyServlet2.sendJson(response, new ResponseFrame(warnstring));
      return;
    }
    List<Screen> screenlist = new LinkedList<Screen>();
    SurveyScript script = page.getQuestionnaire();
    LinkedHashMap<String, QScreen> screenmap = script.getScreens();
    for (QScreen screen : screenmap.values())
    {
      boolean addscreen = true; 
      if (getscreenlistframe.isOnlyVisible() && !screen.isVisible())
        addscreen = false;
      if (getscreenlistframe.isOnlyEditable() && !screen.isEditable())
        addscreen = false;
      if (addscreen)
        screenlist.add(new Screen(screen.getName(), screen.getTitle()));
    }
    ResponseFrame responseframe = new ResponseFrame(screenlist);
    SurveyServlet2.sendJson(response, responseframe);
  }
  
  /**
   * In HTML builds, the JSON frame is assigned to webcatiresponse inside a script block; otherwise
   * it is sent as plain JSON.
   */
  private static void writeResponse(HttpServletResponse response, ResponseFrame frame)
  {
    if (BuildConfig.isHtml())
    {
      // wrap the json frame into a html page
      StringBuilder sb = new StringBuilder();
      sb.append("<!DOCTYPE html>");
      sb.append("<html>");
      sb.append("  <body>");
      sb.append("    <script type='text/javascript'>");
      // escape closing tags so the data cannot end the script block
      sb.append("      webcatiresponse = " + JsonParser.toJson(frame).replace("</", "<\\/") + ";");
      sb.append("    </script>");
      sb.append("  </body>");
      sb.append("</html>");

      SurveyServlet2.sendText(response, (Object)sb.toString());
    }
    else
    {
      SurveyServlet2.sendJson(response, frame);
    }
  }
}
