package quabedex.html.server;

import de.jalvivan.q.capi.CapiOverview;
import de.jalvivan.q.usage.model.Company;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import quabedex.base.BuildConfig;
import quabedex.base.ComputeParser;
import quabedex.base.DataEntity;
import quabedex.base.DataEntityList;
import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.Snapshot;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.enums.USERROLE;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;
import quabedex.html.qview.TemplateView;

/*
 * Handles the administrative pages.
 */
public final class AdminHandler {
	
	private final Lock lock = new ReentrantLock();
	

	private String helpUrl;
	private String binPath;
	private Object sessionMonitor = new Object();
	private Object uploadLock = new Object();

	private int httpPort = 80;
	private int maxAttempts = 3;
	private int proxyPort = 8080;
	private Company company;
	private HashMap<String, Boolean> surveyFlags;
	private HashMap<String, Progress> progressMap;
	
	private String basePath2;
	private String contextPath; 
	private RessourceAccess ressourceAccess;
	private String actionUrl;
	private SurveyServlet2 actions; 
	
	
	private void dispatchAction(HttpServletRequest request, LoginID loginId, HttpServletResponse response) throws IOException {

		String surveyName = request.getParameter("survey");

		request.getSession().setAttribute("survey", surveyName);

		/*
		 * View summary status screen
		 */
		if (loginId.hasRight(USERRIGHT.viewreporting)) {
			if (request.getParameter("summary") != null) {

				writeQuotaPage(response.getWriter(), loginId, surveyName);

				return;
			} else if (request.getParameter("surveyoverview") != null) {
				renderSurveyOverview(request, loginId, response.getWriter(), surveyName);
				return;
			}
		}

		if (loginId.hasRight(USERRIGHT.editsurvey)) {

			if (request.getParameter("start") != null) {


				actions.startInterview(response, surveyName, helpUrl);
				return;

			} else if (request.getParameter("edit") != null) {


				actions.editSurvey(response, loginId, surveyName, null);
				return;

			} else if (request.getParameter("overview") != null) {

				PrintWriter writer = response.getWriter();
				LoginID id = loginId;

				if (id != null) {

					String[] surveys = ressourceAccess.getAccount(id).getSurveys();
					LineFile out = new LineFile();

					if (surveys.length == 0) {
						out.addLine("  " + Ressources.createElement(Ressources.DOM_ELEMENT.DIV, "There are no surveys running currently.", Ressources.CSS_CLASS.INFO_MSG));
						out.writeTo(writer);
						return;
					}

					out.addLine("<div class=\"qGroup3\">");
					out.addLine("<h1>Overview (Currently running surveys)</h1>");

					// only surveys that are currently running are listed
					for (String sname : surveys) {

						if (ressourceAccess.getSurveySettings(sname).isRunning()) {
							CapiOverview.appendSurvey(out, ressourceAccess.getSurveyInfo(sname), sname);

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
	
				actions.newSurvey(request, response, loginId, false);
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
			actions.showDocumentation(response);
		}

	}

	/*
	 * For COMMON summary page
	 */
	 private void writeQuotaPage(PrintWriter out, LoginID id, String surveyName) {
	 
	 if (surveyName != null) {
	 
	 LineFile body = new LineFile();
	 body.addLine("<div class=\"qGroup3\">");
	 body.addLine("<h1>Quota management (" + escapeHtml(surveyName) + ")</h1>");
	 String status = "";
	 
	 Snapshot snapshot = ressourceAccess.getSnapshot(surveyName);
	 if (snapshot.done) status = Ressources.createElement(Ressources.DOM_ELEMENT.SPAN, "Active",
	 Ressources.CSS_CLASS.ACTIVE);
	 else
	 status = Ressources.createElement(Ressources.DOM_ELEMENT.SPAN, "inactive", Ressources.CSS_CLASS.INACTIVE);
	 
	 
	 
	 
	 body.addLine(Ressources.createElement(Ressources.DOM_ELEMENT.DIV, "Status: " + status, Ressources.CSS_CLASS.NONE));
	 
	 LineFile restrictions=null;
	 Set<String> myRestrictions = null;
	 if(id.hasRight(USERRIGHT.viewreporting))
	 { restrictions =ressourceAccess.getRestrictions(surveyName);}
	 
	 if(restrictions!=null)
	 {
	 String myName = id.getUserId();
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
	 body.addLines(buildQuotaTable(id, false, false, "qsum", myRestrictions,
	 surveyName));
	 body.addLine("</div>");
	 body.writeTo(out);
	 return; }
	 }
	 
	private void handleUserEdit(HttpServletRequest request, HttpServletResponse response, LoginID id ) throws IOException
	{
		RessourceAccess saf = ressourceAccess;
		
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
		
		if(edit && password.equals("*****") )
		{
			password = saf.getUser(userId).getPassword();
			userToCreate.setPassword(password);
		}
		
		if(userToCreate.isAdmin() && !id.isAdmin())
		{
			writeUserEditForm(response.getWriter(), userToCreate,"You don't have the permissions to do this.");
			return;
			
		}
		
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
		
			  user_id = company+"_"+username;
			  userToCreate.setUserId(user_id);
		  }
		 
		 
		 if(!pattern.matcher(user_id).matches())
		{
			writeUserEditForm(response.getWriter(), userToCreate, String.format("%s (%s)", error,user_id));
			return;
		}
		 
		 
		 if(edit)
		 {
			 
			 saf.deleteUser(userId);
		 }
		if(password!=null && !password.startsWith("sha:"))
		{
			String hash = "sha:"+ComputeParser.sha1Hex(password);
			userToCreate.setPassword(hash);
		}
	
		
		
		
		String akey = ressourceAccess.saveUser(userToCreate);
		renderUserAssignment(response.getWriter(), akey);
		
	}
	
	private void saveUserAssignment(HttpServletRequest request, HttpServletResponse response, LoginID id, String surveyName) {
		String[] accList = request.getParameterValues("access");
		
		SurveySettings ss = ressourceAccess.getSurveySettings(surveyName);
		ss.setAccessStrings(accList);

		ressourceAccess.saveSurveySettings(surveyName, ss);
		actions.editSurvey(response, id, surveyName, "User assignment saved.");
	}
	
	private void writePage(LoginID loginId, LineFile starter, LineFile content, LineFile error, PrintWriter writer, boolean showerror) {
		String template = "admintempl.html";
		
		if(BuildConfig.isHtmlCapi() && !showerror)
		{
			template = "capitempl.html";
		}
		
		TemplateView tplv = new TemplateView(ressourceAccess.loadResource(null, template));
		
		DataEntityList dlist = new DataEntityList();
		
		LineFile t = new LineFile();
		t.addLines(starter);
		dlist.add(new DataEntity("@content",  t.toString()));

		String login = "Logged out";
		if(loginId != null) {
			dlist.add(new DataEntity("@logout", "<a href=\"" + actionUrl + "?action=logout\">Logout" + "</a>"));
			login = "Logged in (" + loginId.getCompany() + "/" + loginId.getName() + ")";
		}
		
		dlist.add(new DataEntity("@login", login));

		dlist.add(new DataEntity("@dummy", ""));
		dlist.add(new DataEntity("@header", ""));
		dlist.add(new DataEntity("@body", ""));

		tplv.render(dlist).writeTo(writer);
		return;
	}
	
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
