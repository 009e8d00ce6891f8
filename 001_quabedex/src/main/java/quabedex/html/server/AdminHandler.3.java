package quabedex.html.server;

import de.jalvivan.q.exceptions.CatiRequestFailedException;
import de.jalvivan.q.maildispatcher.MailDispatcher;
import de.jalvivan.q.translation.controller.DatabaseAccess;
import de.jalvivan.q.usage.model.Company;
import de.jalvivan.webcati.WebcatiRequestHandler;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import quabedex.base.LoginID;
import quabedex.base.RessourceAccess;
import quabedex.base.BuildConfig;
import quabedex.base.IdAssignment;
import quabedex.base.DataEntityList;
import quabedex.base.SurveyInfo;
import quabedex.base.SurveyScript;
import quabedex.base.TagReplacement;
import quabedex.base.ReplaceMap;
import quabedex.base.RequestParams;
import quabedex.base.ExportableItem;
import quabedex.base.FileUploadQuestion;
import quabedex.base.LineFile;
import quabedex.base.Interpreter;
import quabedex.base.StaticText;
import quabedex.base.enums.IDMODE;
import quabedex.base.enums.IDSTATE;
import quabedex.base.enums.MEDIA_TYPE;
import quabedex.base.enums.SURVEYSTARTRESULT;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.json.model.CaseCookie;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.base.misc.StringCrypto;
import quabedex.base.tokenizer.Token;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.html.qview.HtmlSurveyPage;

/**
 * Server handler for survey requests
 */
public final class AdminHandler 
{
	  /** Idle time after which a case is stopped by the timeout. */
	  private int maxIdleSeconds = 600;
	  private final Lock lock = new ReentrantLock();

	  private List<CaseCookie> caseCookies;
	  private HashMap<String,Progress> progressMap;
	  private long startedAt;

	  private HashMap<String,Boolean> surveyFlags;
	  private Object uploadLock  = new Object();
	  private Object sessionMonitor = new Object();
	  
	  private WebcatiRequestHandler webCatiHandler;
	  
	  private de.jalvivan.q.capi.CapiService capiService;
	  private MailDispatcher mailDispatcher;
	  
	  private RessourceAccess ressourceAccess;
	  private ViewRegistry caseManager;

	  private String proxyHost = null;
	  
	  private Company company;

	  
	  private Interpreter catiErrorHandler;
	  
	  /** directory holding robot.log */
	  private String binPath;
	  private String activeCase;
	  private String reportingState;
	  
	  private String actionUrl;
	  private String scriptUrl;
	  private String copyright;
	  /** directory holding the data files */
	  private String caption;
	  private String backupPath;
	  private String helpUrl;
	  
	  /** Indicates that the system is running the full version */ 
	  private boolean fullVersion;

	  private boolean adminSecureOnly;


	/** 
	  * Uploads a file for this survey/case
	  */
	private void uploadFile (HttpServletRequest request, HttpServletResponse response)
	{
	    if (!isMultipart(request))
	    	{
	    	ResponseWriter.writeText(response,Boolean.FALSE);
	    	return;
	    	}
	    // get an item...
	    Part item;
		if ((item=getFirstUpload(request))==null)
			{
			ResponseWriter.writeText(response,Boolean.FALSE);
			return;
			}

	    String
	      survey=request.getParameter("survey"),
	      lfd=request.getParameter("lfd"),
	      caseId=request.getParameter("respid"),
	      field=request.getParameter("openq"),
	      filename= request.getParameter("filename");   // Get the file name of the uploaded file
	    
	    if (JsonParser.isAnyEmpty(new String[]{survey}) ||
	       JsonParser.isAnyEmpty(new String[]{lfd}) ||
		   JsonParser.isAnyEmpty(new String[]{caseId}) ||
           JsonParser.isAnyEmpty(new String[]{field}) ||
           JsonParser.isAnyEmpty(new String[]{filename}))
	    	{
	    	ResponseWriter.writeText(response,Boolean.FALSE);
	    	return;
	    	}
	    
        String extension=FileOps.getExtension(filename);
        // get the environment
	    HtmlSurveyPage page=loadSurveyView(request,response);
	    // search for open question field
	    ExportableItem of=null;
	    if (page!=null)
	      of=page.getQuestionnaire().findField(field);
	    // check data and open question
	    if ((of==null)||!(of instanceof FileUploadQuestion))
	    {
	    	ResponseWriter.writeText(response,Boolean.FALSE);
	    	return;
	    }
	    else
	      {
		  // valid file extensions
	      List<String> fileList=((FileUploadQuestion)of).getAllowedExtensions();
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
	    	ResponseWriter.writeText(response,Boolean.FALSE);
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
	    
	    boolean done=ressourceAccess.saveUpload(is,survey,lfd,field,storedName,((FileUploadQuestion)of).getMaxFileSize());
        if (done)
          {
          ((FileUploadQuestion)of).setFileName(filename);
          }
	    ResponseWriter.writeText(response,done);
	}

	/** Closes the case (clears it from global list) */
	public final void forgetCase (HtmlSurveyPage page) 
	  {
	  this.caseManager.removeView(page);
	  String survey=page.getScriptName();
	  // if this was a cookie-based case, remove the cookie
	  SurveySettings set=ressourceAccess.getSettings(survey);
	  if (set!=null && set.usesCookies())
	  {
		  // drop all cookies for this case
		  CaseCookie cc=new CaseCookie(survey,page.getPageId(),Long.parseLong(page.getDataKey()));
		  
		  // remove caseCookie with this caseID and survey name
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
			lfd = Integer.parseInt(lfdString);
		}
		catch (Exception e)
		{}
		if (lfd<0)
		{
			messages.add("Invalid request: invalid lfd.");
			return null;
		}
		
		lfdString=(-lfd)+"";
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
		 return StringCrypto.decode(lfdString, true).split("-",2)[0];
	  }

	static public String combineKeys(String baseKey,String extension)
	{
		return StringCrypto.encode(baseKey, extension);
	}	  
	
		/** Try to get a screen image for a case
		   */
		private void serveSurveyCapture(HttpServletRequest request,HttpServletResponse response) throws IOException
		{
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
			
			String url=String.format("%s?action=startreadonly&survey=%s&lfd=%s",request.getRequestURL().toString(),survey,lfd);
			// extract caseId from key
			lfd=baseCaseId(lfd);		

			List<String> messages=new LinkedList<String>();
			String onetime=reserveReadOnlyCase(survey,lfd,messages);
			
			if (onetime==null)
			{
				for (String msg:messages)
					response.getWriter().write(msg);
				return;
			}
					
			
			File f=this.ressourceAccess.getCaptureFile(String.format("_cap-%s-%s", survey, lfd));
			File robot=new File(binPath+"/robot.log");
			f=ressourceAccess.captureUrl(url, f,100,1280);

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
			SurveyInfo info=ressourceAccess.getSurveyInfo(survey, lfd);
			if (info==null)
			{
				response.getWriter().write("Case not existing or in use.");
				return;
			}

			// check for defined
			String defined[]=null;
		    
		    Token[] defines=Token.tokenize(info.getDefines());
		    defined=new String[defines.length];
		    for (int i=0;i<defines.length;i++)
		    		defined[i]=defines[i].getText();

		    view=buildPage(request.getServerName(),survey,info.getRespId(),lfd,ua,ip,session,defined,info.getWhitelist(),false,false);
			try
			{
				view.restoreStateWithFlag(info, tokens,true);
				view.getQuestionnaire().update();
				view.getQuestionnaire().evaluate();
			}
			// abort on error
			catch (Exception e) 
			{
				SurveyScript svy=view.getQuestionnaire(); 
				this.catiErrorHandler.writeHeader(response.getWriter(),svy,svy.getErrorText().toString()); 
				return;
			}
		}

		SurveyScript script=view.getQuestionnaire();

		File f;
		
		if ((f=script.saveDataFile())!=null&&f.exists())
			{
			sendAttachment(response,f,f.getName());
			f.delete();
			}
		else
			{
			ressourceAccess.logError(script, "Couldn't create PDF");
			this.catiErrorHandler.writeHeader(response.getWriter(),script,script.getErrorText().toString());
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
		int delay=100;
		int width=1024;
		try
		{
			delay=Integer.parseInt(delayS);
			width=Integer.parseInt(widthS);
		}
		catch (Exception e)
		{}
		File f=ressourceAccess.getCaptureFile(String.format("_cap-%s", survey));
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
		TagReplacement targetTag = new TagReplacement("$surveyname", new StaticText(null, survey));
		TagReplacement appendTag = new TagReplacement("$params",new StaticText(null,append));
		DataEntityList tag=new DataEntityList();
		tag.add(targetTag);
		tag.add(appendTag);
		page=page.replaceTags(tag);
		
		page.writeTo(response.getWriter());
	}
	
		
	/* --------------------------- main serving ------------------------*/
	
	

	/**
	   * Data incoming from GUI
	   */
			private void handleSurveyStart (HttpServletRequest request,HttpServletResponse response,PrintWriter writer)
			{
			    try
			    {
				  String survey=request.getParameter("survey");
			      SurveySettings settings = ressourceAccess.getSettings(survey);

			      String lfd = request.getParameter(settings.getIdParameter());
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


			      if (!this.ressourceAccess.surveyExists(survey))
			      {
		        	this.catiErrorHandler.writeHeader(writer,null,"A survey with this name doesn't exists.");
			        return;
			      }
			      
			      boolean usecookies=settings.usesCookies();

			      
			      // check mode flag
			      IDMODE mode=null;
				  try
				  {
					  mode=IDMODE.valueOf(request.getParameter("idmode"));
				  }
				  catch (Exception ie){}
				  
				  
			  
			      // check for remap of fields in request
			      // if this causes errors --> ignore errors
			      try
			      {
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
				  	  			map.set(key,replace);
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
			      
			      SURVEYSTARTRESULT status=SURVEYSTARTRESULT.brokenlink;

			      // survey has to be marked as live
			      if (!settings.isLive())
			    	  {
			    	  mode=null;
			    	  status=SURVEYSTARTRESULT.surveyclosed;
			    	  }

			      // if the attempt to start is broken then stop here
			      if (mode==null)
			      {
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
			      switch (idModeSwitchTable()[mode.ordinal()])
			      {
			      case 1:
			      case 3: ia.mode=2;
			      		  break;
			      case 2: ia.mode=1;
			      		  break;
			      default: break;
 			      }
			      
			      // check and assign id for this 
			      resourcesForSettings(settings).assignId(survey, ia);
			      
			      // abort if id cannot be assigned
			      // this might be due to other error
			      if (!ia.assigned)
			      {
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
			    		  CaseCookie cc=new CaseCookie(survey, lfd, ia.respId);
			    		  this.caseCookies.add(cc);
			    		  response.addCookie(cc.toCookie());
			    	  }
			    	  
		    		  finishStart(request,lfd,ia.respId+"",survey,userAgent,clientIp,writer,map,session,dataAccess,params,SURVEYSTARTRESULT.success);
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
			    		 
				    	 HtmlSurveyPage newRun=buildPageFromResponse(request, response, survey, lfd, lastFinished, userAgent, clientIp, session,getDefineList(map) , map.get("whitelist"));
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
			return map.getLines("define").getLines();
		}

/** Reads potentially set datafile and overrides all decoded values
 */
public final void loadDataFile(ReplaceMap map,HtmlSurveyPage script) {
	String caseData=map.get("datafile");
	if (caseData!=null)
	{
		  // open data file
		  caseData=this.caption+"/"+caseData;
		  
		  // use datafile
		  File caseDataFile=new File(caseData);
		  if (caseDataFile.exists() && isInsideFolder(new File(this.caption+"/"),caseDataFile))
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
			  
			  script.getQuestionnaire().setDataValues(dataMap);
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
		
		
		HtmlSurveyPage newRun=buildPageChecked(request,writer,survey,lfd,respid,userAgent,clientIp,session,getDefineList(map),whitelist);
        if (newRun==null)
        	return;
		// get some data from files as if they were submitted by user
		loadDataFile(map,newRun);
		
		// handle unsuccessful start option
		if (status!=SURVEYSTARTRESULT.success)
		{
			newRun.render(writer,map,dataAccess,params,true);
			
			SurveyScript script=newRun.getQuestionnaire();
			String errorMessage=script.getStartFailedText().toString();
			
			switch (startResultSwitchTable()[status.ordinal()])
			{
			case 2: errorMessage="Couldn't start cati interview due to missing header information.";
					break;
			case 3: errorMessage=script.getIdClosedText().toString();
					break;
			case 5: errorMessage=script.getInUseText().toString();
					break;
			case 7: errorMessage=script.getSurveyClosedText().toString();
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
			result=Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{}
		return result;
	}
	

}
