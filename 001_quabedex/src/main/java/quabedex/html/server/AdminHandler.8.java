package quabedex.html.server;
import de.jalvivan.q.capi.ProgressOverview;
import de.jalvivan.q.maildispatcher.MailDispatcher;
import de.jalvivan.q.usage.model.Company;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import javax.servlet.http.HttpServletRequest;
import quabedex.base.ComputeParser;
import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.QuotaEntity;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.StatisticsEntry;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.json.model.Progress;
import quabedex.base.tokenizer.Token;

/**
 * Handles the administration pages: survey overview, user assignment,
 * quota management and statistics.
 */
public final class AdminHandler
{
   private final Lock lock = new ReentrantLock();
   private Object sessionMonitor = new Object();
   
   private Company company;
   
   private HashMap<String, Boolean> surveyFlags;
   private HashMap<String, Progress> progressMap;
   
   
   private MailDispatcher mailDispatcher;

   private String binPath;
   private String actionUrl;
   private String caption;

   private RessourceAccess ressourceAccess;
   
   /**
    * Renders the survey overview page.
    */
   private void renderSurveyOverview(HttpServletRequest request, LoginID loginID, PrintWriter writer, String surveyId)
   {
      // Nothing is written when there is no login or no survey id.
      if(loginID == null || surveyId == null)
         return;
      
      // hours per step and number of steps, taken from the request or defaulted
      int stepsize = parseIntOrDefault(request.getParameter("stepsize"), 6);
      // A missing or unparsable parameter falls back to the default: 6-hour steps and 12 steps,
      // covering 72 hours.
      int steps = parseIntOrDefault(request.getParameter("steps"), 12);

      LineFile result = new LineFile();
      
      result.addLine("<div class=\"qGroup3\">");
      result.addLine(new StringBuilder("<h1>Survey overview (").append(escapeHtml(surveyId)).append(")</h1>").toString());
      
      if (!this.ressourceAccess.getSurveyState(surveyId).isActive())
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
      
      // The survey id is escaped because it comes from the request and is placed in an attribute
      // value.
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
      // The selected values are restored on the client after rendering. If the request carried a
      // value that is not among the options, jQuery leaves the select with no matching option.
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
      
      if(surveyId != null && fileContent != null)
      {
         String[] lines = ComputeParser.splitLines(fileContent, '\n');
         
         for(int i=0; i<lines.length; i++)
         {
            Token[] explode;
            
            // A line with two tokens gives name and target, a third token is taken as the
            // description, and a fourth fills the last field. Any other non-empty token count is a
            // format error, while empty lines are skipped.
            if((explode = Token.tokenize(lines[i])).length == 2)
            {
               QuotaEntity quotaEntity = new QuotaEntity(
                     explode[0].getText(),
                     0,
                     ComputeParser.parseIntSafe(explode[1].getText()),
                     "",
                     ""
               );
               // Quotas are keyed by getKey(), so a later line with the same key replaces the
               // earlier one. The LinkedHashMap keeps the file order of the first occurrences.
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
                     explode[3].getText()
               );
               readQuotaList.put(quotaEntity.getKey(), quotaEntity);
            }
            else if(explode.length != 0)
            {
               printMessage(Ressources.ERROR_IMPORT_FORMAT, 
                     writer, 
                     Ressources.PAGE.CONTENTFRAME, 
                     Ressources.MSG_TYPE.ERROR);
               
               // Parsing continues after a bad line, so each bad line prints its own error
               // message, and nothing is saved if any line failed.
               success = false;
            }
         }
      }
      
      // This is also reached when surveyId or the file content is null. In that case an empty
      // quota map is saved.
      if(success)
      {
         this.ressourceAccess.saveQuotas(surveyId, readQuotaList);
         writeQuotaPage2(writer, loginID, surveyId);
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
      LinkedList<LoginID> userList =  this.ressourceAccess.getUsers();
      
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
         // Values with the "sha:" prefix are shown masked, and any other stored password is shown
         // as is.
         if((pw = li.getPassword()).startsWith("sha:"))
            pw = "*****";
         
         result.addLine("    <tr>");
         
         result.addLine(new StringBuilder("      <td><input type=\"radio\" name=\"selectuser\" id=\"").append(li.getId()).append("\" value=\"").append(li.getId()).append("\"></td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, li.getCompany(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, li.getName(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, pw, Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, li.getId(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());

         String roleName = (li.getRole() == null) ? "unknown" : li.getRole().getDescription();
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, roleName, Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());
         result.addLine(new StringBuilder("      <td>").append(Ressources.createElement(Ressources.DOM_ELEMENT.LABEL, (li.getApiKey() == null) ? "" : li.getApiKey(), Ressources.CSS_CLASS.NONE, li.getId())).append("</td>").toString());

         result.addLine("    </tr>");
      }
      
      result.addLine("    <tr>");
      result.addLine("      <th colspan=\"2\"><input type=\"button\" onclick=\"showInFrame('edituserconfig', 'add');\" value=\"New user\"></th>");
      // Removal is switched to an HTTP POST before the form is submitted, while add and edit keep
      // the form's GET.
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
      // Only users holding the editquota right get the form, the checkboxes and the action
      // buttons.
      boolean editable = loginID.hasRight(USERRIGHT.editquota);
      LinkedList<QuotaEntity> quotaList = this.ressourceAccess.getQuotas(surveyId, loginID.getId());
      
      LineFile quotaTable = new LineFile();
      
      int numQuotas;
      // With no quotas only a notice is returned, with no table and no form.
      if((numQuotas = quotaList.size()) == 0)
      {
         quotaTable.addLine(Ressources.createElement(Ressources.DOM_ELEMENT.DIV,
               "No quota information available", Ressources.CSS_CLASS.TITLE_INFO));
         return quotaTable;
      }
      
      // There are five base columns: name, description, current, target and bar. An editable table
      // adds the checkbox column, plus one more when users are listed. The footer colspans below
      // are derived from this count.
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
         
         if(selectedVariables != null)
            showRow = selectedVariables.contains(quotaEntity.getKey());
         
         if(showRow)
         {
            Ressources.CSS_CLASS stateClass = Ressources.CSS_CLASS.QUOTA_UNDERFULL;
            
            // Equal counts mark the quota full, and more than the target marks it over-full. A
            // current of zero or less keeps the bar at 0%.
            if(quotaEntity.current == quotaEntity.target)
               stateClass = Ressources.CSS_CLASS.QUOTA_FULL;
            
            if(quotaEntity.current > quotaEntity.target)
               stateClass = Ressources.CSS_CLASS.QUOTA_OVERFULL;
            
            
            // bar width in percent, capped at 110
            int percent = 0;
            
            if(quotaEntity.current > 0)
            {
               // If there is a current count but no positive target, the bar is shown at the cap.
               if(quotaEntity.target > 0)
               {
                  // The percentage is capped at 110 so an over-full quota draws a slightly
                  // overlong bar and not an arbitrarily wide one. A negative result is capped the
                  // same way, for example from int overflow in current*100. Example: current 45,
                  // target 30 gives 150, shown as 110.
                  if ((percent = (quotaEntity.current*100)/quotaEntity.target) > 110 || percent < 0)
                     percent = 110;
               }
               else
                  percent = 110;
            }
            
            // Checkbox names are numbered var1, var2, … in the order the rows are shown, with each
            // value holding the quota name. Rows filtered out by selectedVariables take no number,
            // so the numbers stay contiguous even though the hidden "num" field carries the total
            // quota count.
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
         int fractionLeft = numCols;
         int fractionRight = numCols;
         
         if(allowDelete)
         {
            // The footer is split between the edit and delete cells. With an odd count the right
            // cell gets the extra column, so 7 columns become 3 and 4.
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
      // The closing form tag is written even when the table is not editable and no form was
      // opened.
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
      
      // The pie chart is selected by comparing the header text exactly, so a change to either
      // header string silently drops the chart for that table.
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
         // Each label is escaped for a single-quoted JavaScript string, and every entry adds a
         // trailing comma that is removed below. For example, entries ("Q1", 3) and ("Q2", 5)
         // produce [['Q1',3],['Q2',5]] once wrapped.
         jsonData = jsonData.concat(String.format("['%s',%d],", escapeJs(entry.getLabel()), entry.getCount()));
      }
      
      if(jsonData.endsWith(","))
         jsonData = jsonData.substring(0, jsonData.length()-1);
      
      // The series is nested one level deeper than the entry list, so even with no entries it
      // becomes "[[]]".
      jsonData = String.format("[[%s]]", jsonData);
      
      // With no entries there is nothing to draw, so the chart cell and script are left out even
      // for the two chart headers.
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
         // The total row always shows 100.0%, independent of the total value.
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
         
         // A total of zero leaves every share at 0.0% instead of dividing by zero.
         if(total != 0)
            percent = cnt * 100.0 / total;
         
         result.addLine("  <tr>");
         // Labels are HTML-escaped for the table cells, but the header is appended raw, because
         // the header texts contain markup such as <br>.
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
   
   /**
    * Returns null for null input, so callers that append the result would write the text "null".
    */
   private static String escapeHtml(String s)
   {
      if(s == null)
         return null;
      
      StringBuilder sb = new StringBuilder(s.length());
      for(char c : s.toCharArray())
      {
         switch(c)
         {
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
}
