package quabedex.html.server;
import de.jalvivan.q.usage.model.Company;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import quabedex.base.DataEntity;
import quabedex.base.LoginID;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.Ressources.CSS_CLASS;
import quabedex.base.Ressources.DOM_ELEMENT;
import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.Ressources.PAGE;
import quabedex.base.BuildConfig;
import quabedex.base.FilePaths;
import quabedex.base.DataEntityList;
import quabedex.base.LineFile;
import quabedex.base.enums.LOCATION;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.enums.USERROLE;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.ReportingUserFilter;
import quabedex.base.json.model.SurveyOrder;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.JsonParser;
import quabedex.html.qview.TemplateView;

public final class AdminHandler
{
  private final Lock lock = new ReentrantLock();
  private long lastAccess = 0;
  private SurveyServlet2 actions;
  private HashMap<String, Progress> progressMap;
  private QReporting2 snap;
  private RessourceAccess ressourceAccess;
  
  private Object sessionMonitor = new Object();
  private Object uploadLock = new Object();
  private Company company;
  
  private String actionUrl, beutelName, copyright, basePath;
  private String licenseText;
  private long startedAt;
  private long timestamp;
  private boolean fullVersion;
  private File adbFile;
  private Thread androidThread = null;
  private Thread workerThread = null;
  
  private void sendTempFile(HttpServletRequest req, HttpServletResponse resp, String userID)
  {
    String fileName = req.getParameter("filename");
    LOCATION loc = null;
    
    try
    {
      loc = LOCATION.valueOf(req.getParameter("location"));
    }
    catch(Exception e)
    {
      loc = LOCATION.text;
    }
    if(loc != LOCATION.gtc)
      loc = LOCATION.text;

    RessourceAccess ra = ressourceAccess;
    File folder = FilePaths.get(new String[] { ra.getDataPath(), userID, loc.name() });
    File toSend = FilePaths.get(new String[] { ra.getDataPath(), userID, loc.name(), fileName });
    if(!isWithin(folder, toSend))
      return;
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
      if(!resolved.delete())
        ra.logError("Couldn't delete " + resolved.getAbsolutePath());
    }
  }

  private void openLocalFile(HttpServletRequest req, HttpServletResponse resp, String userID) throws IOException
  {
    String fileName = req.getParameter("filename");

    LOCATION loc;
    try
    {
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
      folder = FilePaths.get(new String[] { basePath });
      toOpen = FilePaths.get(new String[] { basePath, fileName });
      break;
    case gtc:
    case reporting:
      folder = FilePaths.get(new String[] { ressourceAccess.getDataPath(), userID, loc.name() });
      toOpen = FilePaths.get(new String[] { ressourceAccess.getDataPath(), userID, loc.name(), fileName });
      break;
    case text:
      folder = FilePaths.get(new String[] { ressourceAccess.getDataPath(), userID });
      toOpen = FilePaths.get(new String[] { ressourceAccess.getDataPath(), userID, fileName });
      break;
    default:
      break;
    }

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
        msg = "To use this function you have to select the default application to open files of this type in your operating system first.";
      }
      switch(loc)
      {
      case doc:
        actions.showDocumentation(resp);
        return;
      case reporting:
        actions.showReporting(resp, userID, msg, false);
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
    LineFile lf = ra.getSurveyLog(userID);
    
    File toSend = new File(copyright + "/" + user.getId() + System.currentTimeMillis() + "_surveylog.lst");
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
    
    TemplateView template = new TemplateView(ressourceAccess.loadTemplate(null, tmplName));
    DataEntityList frame = new DataEntityList();
    frame.add(new DataEntity("@content", content));
    frame.add(new DataEntity("@dummy", ""));
    
    template.render(frame).writeTo(out);
  }

  private void printLoginForm(HttpServletRequest req, PrintWriter out)
  {
    LineFile form = new LineFile();
    form.addLine("<div class=\"qGroup3\">");
    form.addLine("<form action=\"" + actionUrl + "\" method=\"POST\" name=\"gess\">");
    form.addLine("  <input type=\"hidden\" name=\"action\" value=\"initiallogin\">");
    form.addLine("  <h1>Please enter your login information.</h1>");
    form.addLine(LoginID.getLoginFields());
    form.addLine("  <input type=\"submit\" style=\"visibility:hidden; height:0px;\" value=\"...\" name=\"login\">");
    form.addLine("  <a class=\"" + Ressources.cssClasses(CSS_CLASS.MENU_BUTTON) + "\" onclick=\"getForm('gess').submit()\">" + Ressources.createElement(DOM_ELEMENT.SPAN, "Login", CSS_CLASS.NONE) + "</a>");
    form.addLine("</form>");
    form.addLine("</div>");
    
    HttpSession session= req.getSession();
    writePage((LoginID) session.getAttribute("qlogin"), form, null, null, out, false);
  }

  private void printMenu(HttpServletRequest req, LoginID user, PrintWriter out, String userID)
  {
    if(user == null)
      return;

    RessourceAccess ra = ressourceAccess;
    ra.markSurveyUsed(user.getUserName(), userID);
    boolean restricted = req.getParameter("restricted") != null;
    
    String btnClass = Ressources.cssClasses(CSS_CLASS.MENU_BUTTON);
    LineFile menu = new LineFile();
    menu.addLine("<form action=\"" + actionUrl + "\" method=\"GET\" name=\"qmenu\">");
    menu.addLine("<input type=hidden name=action value=adminmenu>");

    boolean noSurveys = false;

    String[] surveys = ra.getUserConfig(user).getSurveys();
    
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

      if (user.hasRight(USERRIGHT.exportdata, USERRIGHT.editdatasets))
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
      ReportingUserFilter filter = access.getReportingFilter(userID, user.getUserName());
      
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
          String tooltip = isGtcConnected() ? "" : " tttitle=\"If you want to use this function, you have to connect SurveyDesk with the TabStudio GTC program.<br>Check qonline.cfg for a correct path to your GTC installation and restart SurveyDesk.\"";
          String btn = isGtcConnected() ? btnClass : Ressources.cssClasses(CSS_CLASS.MENU_BUTTON_INACTIVE);
          String button = isGtcConnected() ? "onclick=\"GUI.menu.tables();\"" : "";
          menu.addLine("<a" + tooltip + " class=\"" + btn + "\" " + button + ">" + Ressources.createElement(DOM_ELEMENT.SPAN, "TabStudio tables", CSS_CLASS.NONE) + "</a>");
        }
        
        menu.addLine("</td></tr>");
        menu.addLine("</table>");
      }
    }
    
    if (user.hasRight(USERRIGHT.editsurvey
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
    
    String version = "Demo Version";
    if(fullVersion)
    {
      version = "Full Version";
      if(BuildConfig.isLocalOrClient())
        version += " [ID " + (startedAt / 1000000) + "]";
      version += "<br> -> " + formatExpiry(lastAccess);
      if (licenseText != null)
        version += "<br>" + licenseText;
    }
    menu.addLine("<script type='text/javascript'>GUI.insertTooltips(); GUI.showLicensedIcon(" + user.hasRight(USERRIGHT.license) + ", " + fullVersion + ", \"" + version + "\", \"App Licensing\", \"Please enter a license key and press OK.\")</script>");
    
    HttpSession session= req.getSession();
    writePage((LoginID) session.getAttribute("qlogin"), menu, null, null, out, true);
  }
}
