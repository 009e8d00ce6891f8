package quabedex.html.server;
import static quabedex.base.Ressources.CSS_CLASS.CLICKABLE_AREA;
import static quabedex.base.Ressources.CSS_CLASS.DEFAULT_TABLE;
import static quabedex.base.Ressources.CSS_CLASS.ERROR_MSG;
import static quabedex.base.Ressources.CSS_CLASS.INFO_MSG;
import static quabedex.base.Ressources.CSS_CLASS.NONE;
import static quabedex.base.Ressources.CSS_CLASS.SERVER_UPLOAD_TABLE;
import static quabedex.base.Ressources.CSS_CLASS.WARNING_MSG;
import static quabedex.base.Ressources.DOM_ELEMENT.DIV;
import static quabedex.base.Ressources.DOM_ELEMENT.LABEL;
import static quabedex.base.Ressources.SU_RETURN_CODE.ACK;
import static quabedex.base.Ressources.SU_RETURN_CODE.NACK;
import static quabedex.base.Ressources.SU_RETURN_CODE.SURVEY_EXISTS;
import static quabedex.base.Ressources.SU_RETURN_CODE.TRANSFER_ERROR;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.base.BuildConfig;
import quabedex.base.ComputeParser;
import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.Ressources.SU_RETURN_CODE;
import quabedex.base.datatransfer.mobile.adb.AdbClient;
import quabedex.base.datatransfer.requests.survey.SurveyCheckRequest;
import quabedex.base.json.model.AndroidDevice;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.JsonParser;
import quabedex.base.upload.UploadOptions;
import quabedex.html.qview.HtmlSurveyPage;
import de.jalvivan.q.capi.CapiService;
import de.jalvivan.webcati.WebcatiRequestHandler;

public final class AdminHandler {
	
	private final Lock lock = new ReentrantLock();
	private Object sessionMonitor = new Object();

	private SurveyServlet2 actions;
	private SurveyRequestHandler transferService;
	private WebcatiRequestHandler webCatiHandler;
	private CapiService capiService;

	private int httpPort = 80;
	private HashMap<String, Boolean> surveyFlags;
	
	/** URL used for all servlet <code>actions</code> */
	private String actionUrl;
	
	private String activeCase;
	
	private Object uploadLock = new Object();
	private HashMap<String, Progress> progressMap;
	private static String rootUser = "root";

	/** Java object for accessing all global resources */
	private RessourceAccess ressourceAccess;
	
	private ViewRegistry caseManager;
	
	private Thread androidThread = null;
	
	private File adbFile;
	
	private static String escapeHtml(String s) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
	
	private void writeUploadPage(HttpServletRequest request, LoginID loginResponse, PrintWriter out, String surveyId) {
		LineFile content = new LineFile();
		
		content.addLine("<div class=\"qGroup3\">");
		content.addLine("<h1>Server upload (" + surveyId + ")</h1>");
			
		String targetServer = request.getParameter("target");
		String packages = request.getParameter("mode");
		
		boolean toAndroid = request.getParameter("toAndroid") != null;
		int step = (targetServer == null || targetServer.length() == 0) && !toAndroid ? 1 : 2;
		
		// step 3 -> when packages are set
		if (packages != null && packages.length() > 0) step = 3;
		
		// actual form
		content.addLine("  <form id=\"sendsurvey\" action=\"" + actionUrl + "\" method=\"GET\" name=\"sendsurvey\">");
		content.addLine("    <input type=\"hidden\" name=\"survey\" value=\"" + surveyId + "\">");
		content.addLine("    <input type=\"hidden\" name=\"action\" value=\"sendsurvey\">");
		
		String dfl_target = "";
		
		if (step == 1) {						
			dfl_target = ressourceAccess.getSurveySettings(surveyId).getServer();
			
			content.addLine("    <table class=\"" + Ressources.cssClasses(DEFAULT_TABLE) + "\">");   
			content.addLine("      <tr>");
			content.addLine("        <th>Target server</th>");
			content.addLine("      </tr>");
			content.addLine("      <tr>");
			content.addLine("        <td style=\"height:100px;\">");
			content.addLine(loginResponse.isAdmin() ? "In 'Configure' you can select a target server for this survey." : "Please contact your GESS Q. administrator to select a target server for this survey.");
			if (!JsonParser.isAnyEmpty(dfl_target)) {
				content.addLine("          <input type='hidden' name=\"target\" value=\"" + escapeHtml(dfl_target) + "\">");
				content.addLine("          <div class='uploadserver'>" + escapeHtml(dfl_target) + "</div>");
			}
			content.addLine("        </td>");
			content.addLine("      </tr>");			
			if (!JsonParser.isAnyEmpty(dfl_target)) {
				content.addLine("      <tr>");
				content.addLine("        <th><input type=\"button\" onclick=\"showInFrame('sendsurvey');\" value=\"Next\"></th>");
				content.addLine("      </tr>");
			}
			content.addLine("    </table>");
			
			if (BuildConfig.isLocalOrClient() && hasLicenseFile()) {
				AndroidDevice device = new AndroidDevice();
				
				try {
					device = AdbClient.open(adbFile).getDevice();
				} catch (Exception e) {
					device.noDevice = true;
				}
				
				String icon = "<img style=\"height:85px;\" src=\"./css/qgui/icons/android_tablet.png\">";
				String name = device.noDevice ? "No device connected." : device.getDevicename();
				
				content.addLine("    <table class=\"" + Ressources.cssClasses(DEFAULT_TABLE) + "\">");   
				content.addLine("      <tr>");
				content.addLine("        <th colspan='2'>Android USB device</th>");
				content.addLine("      </tr>");
				content.addLine("      <tr>");
				content.addLine("        <td style=\"height:100px;\">" + icon + "</td>");
				content.addLine("        <td>" + name + "</td>");
				content.addLine("      </tr>");
				if (!device.noDevice) {
					content.addLine("      <tr>");
					content.addLine("        <th colspan=\"2\"><input type=\"button\" onclick=\"showInFrame('sendsurvey', 'toAndroid');\" value=\"Next\"></th>");
					content.addLine("      </tr>");
				}
				content.addLine("    </table>");	
			}
		}
		
		// check whether the target accepts the survey
		// ------------------------------------------------------------------------			

		if (step == 2) {
			SU_RETURN_CODE code = NACK;
			
			if (toAndroid) {
				try {
					code = AdbClient.open(adbFile).checkSurvey(surveyId);
				} catch (Exception e) {
					code = NACK;
				}
			} else {
				SurveyCheckRequest webService = new SurveyCheckRequest(targetServer, loginResponse.getUser(), loginResponse.getPassword(), loginResponse.getSession(), surveyId);
				try {
					webService.setProxy(getProxy());
					code = webService.execute();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			String button = "";
			String options = "";
			
			switch (suReturnCodes()[code.ordinal()]) {
				case 1:
					content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible.<br>" +
							"You need full access to the GESS Q. installation on the target system and a possibly existing copy of the survey.", ERROR_MSG));
					break;
				case 3:
					content.addLine(Ressources.createElement(DIV, 
							"Warning!<br>The selected survey already exists on the target system.<br>Do you really want to replace the existing survey and overwrite possibly existing contents?", WARNING_MSG));
					if (toAndroid)
						content.addLine("    <input type=\"hidden\" name=\"toAndroid\">");
					content.addLine("    <input type=\"hidden\" name=\"target\" value=\"" + escapeHtml(targetServer) + "\">");
					button =  "<input type=\"button\" value=\"Upload survey\" onclick=\"GUI.setHttpPost('sendsurvey'); " +
					  "addAttrToForm('sendsurvey', 'mode', 'upload'); " +
                      "showInFrame('sendsurvey');\">";
					options = "<input name=\"cb_gtcfolder\" id=\"cb_gtcfolder\" type=\"checkbox\">" + Ressources.createElement(LABEL, "GTC folder", NONE, "cb_gtcfolder") +
							 	"<br><input name=\"cb_textfolder\" id=\"cb_textfolder\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Text folder", NONE, "cb_textfolder") +
							 	"<br><input name=\"cb_mediafolder\"      id=\"cb_mediafolder\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Media folder", NONE, "cb_mediafolder") +
							 	"<br><input name=\"cb_quota\"      id=\"cb_quota\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Quota", NONE, "cb_quota") +
								"<br><input name=\"cb_ids\"        id=\"cb_ids\" type=\"checkbox\">" + Ressources.createElement(LABEL, "IDs", NONE, "cb_ids") +
								"<br><input name=\"cb_counter\"      id=\"cb_counter\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Countvars", NONE, "cb_counter") +
								"<br><input name=\"cb_datasets\"   id=\"cb_datasets\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Datasets", NONE, "cb_datasets") +
								"<br><input name=\"cb_configs\"    id=\"cb_configs\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Config files", NONE, "cb_configs") +
								"<br><input name=\"cb_backup\" id=\"cb_backup\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Create backup on server", NONE, "cb_backup");
					break;
				case 4:
					content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible as long as the selected survey is active on the target system.", ERROR_MSG));
					break;
				case 7:
					content.addLine(Ressources.createElement(DIV, "Survey transfer ready...", INFO_MSG));
					if (toAndroid)
						content.addLine("    <input type=\"hidden\" name=\"toAndroid\">");
					content.addLine("    <input type=\"hidden\" name=\"target\" value=\"" + escapeHtml(targetServer) + "\">");
					button =  "<input type=\"button\" value=\"Upload survey\" onclick=\"GUI.setHttpPost('sendsurvey'); " +
					  "addAttrToForm('sendsurvey', 'mode', 'upload'); " +
                      "showInFrame('sendsurvey');\">";
					options = "The initial upload settings will be estimated automatically.<div style='display:none;'>" +
								"<input name=\"cb_gtcfolder\" id=\"cb_gtcfolder\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "GTC folder", NONE, "cb_gtcfolder") +
							 	"<br><input name=\"cb_textfolder\" id=\"cb_textfolder\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Text folder", NONE, "cb_textfolder") +
							 	"<br><input name=\"cb_mediafolder\"      id=\"cb_mediafolder\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Media folder", NONE, "cb_mediafolder") +
							 	"<br><input name=\"cb_quota\"      id=\"cb_quota\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Quota", NONE, "cb_quota") +
								"<br><input name=\"cb_ids\"        id=\"cb_ids\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "IDs", NONE, "cb_ids") +
								"<br><input name=\"cb_counter\"      id=\"cb_counter\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Countvars", NONE, "cb_counter") +
								"<br><input name=\"cb_datasets\"   id=\"cb_datasets\" type=\"checkbox\">" + Ressources.createElement(LABEL, "Datasets", NONE, "cb_datasets") +
								"<br><input name=\"cb_configs\"    id=\"cb_configs\" type=\"checkbox\" checked>" + Ressources.createElement(LABEL, "Config files", NONE, "cb_configs") +
								"</div>";
					break;
				default:
					content.addLine(Ressources.createElement(DIV, "Couldn't connect to server.", ERROR_MSG));
					break;
			}

			if (code == ACK || code == SURVEY_EXISTS) {
				if (toAndroid)
					options = "The upload settings for your Android device will be estimated automatically." +
							"<br>If you like, you can skip the media content." +
							"<br><br>" +
							  "<input name=\"cb_mediafolder\" id=\"cb_mediafolder\" type=\"checkbox\" checked>" + 
							  Ressources.createElement(LABEL, "Media folder", NONE, "cb_mediafolder");
				
				content.addLine("    <table class=\"" + Ressources.cssClasses(DEFAULT_TABLE) + " " + Ressources.cssClasses(SERVER_UPLOAD_TABLE) + "\">");				
				content.addLine("      <tr>");
				content.addLine("        <th>" + "Upload options" + "</th>");
				content.addLine("      </tr>");
				content.addLine("      <tr><td style='text-align:center;'>" + options + "</td></tr>");
				content.addLine("      <tr>");
				content.addLine("        <th>" + button + "</th>");
				content.addLine("      </tr>");
				content.addLine("    </table>");
			}
		}
		
		if (step == 3) {

			boolean uploadGTCFolder      = request.getParameter("cb_gtcfolder") != null;
			boolean uploadTextFolder     = request.getParameter("cb_textfolder") != null;
			boolean uploadMediaFolder    = request.getParameter("cb_mediafolder") != null;
			boolean uploadQuota          = request.getParameter("cb_quota") != null;
			boolean uploadIds            = request.getParameter("cb_ids") != null;
			boolean uploadDatasets       = request.getParameter("cb_datasets") != null;
			boolean uploadConfigs        = request.getParameter("cb_configs") != null;
			boolean uploadCounter        = request.getParameter("cb_counter") != null;
			boolean createBackup         = request.getParameter("cb_backup") != null;
			
			if (toAndroid) {
				uploadGTCFolder = false;
				uploadTextFolder = true;
				uploadQuota = true;
				uploadIds = true;
				uploadDatasets = false;
				uploadConfigs = true;
				uploadCounter = true;
			}
			
			UploadOptions 
			uploadOptions = new UploadOptions(surveyId, uploadTextFolder, uploadGTCFolder, 
					uploadDatasets, uploadQuota, uploadIds, uploadConfigs, uploadCounter);
			
			if (uploadOptions.isEmpty() && !uploadMediaFolder) {
				content.addLine(Ressources.createElement(DIV, "Nothing has been selected for upload.", INFO_MSG));
			} else {
				
				// find a zip file name that is not yet in use
				String zipID;
				File newZip;
				do {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
					zipID = sdf.format(new Date());
					newZip = new File(ressourceAccess.getTempDir() + "/" + surveyId + "_" + zipID + ".zip");
				} while (newZip.exists());
				
				boolean isEmpty = false;
				// pack the requested files and store them server-side
				try {
					byte[] zipData = ressourceAccess.packSurvey(surveyId, uploadOptions, uploadMediaFolder);
					FileOutputStream fos = new FileOutputStream(newZip);
					fos.write(zipData);
					fos.close();
				} catch (ZipException e) {
					e.printStackTrace();
					isEmpty = true;
				} catch (Exception e) {
					e.printStackTrace();
					if (newZip.exists())newZip.delete();
				}
				
				if (!newZip.exists()) {					
					// in case of errors we have to verify what really went wrong (nothing selected for upload or internal error)
					String text = !isEmpty ? "An unknown internal error occured during packing the survey.<br>Please contact GESS for support issues."
										   : "Your choice doesn't contain any contents to upload.";
					content.addLine(Ressources.createElement(DIV, text, ERROR_MSG));
				} else {
					SU_RETURN_CODE code = NACK;
					
					if (toAndroid) {
						try {
							code = AdbClient.open(adbFile).uploadSurvey(surveyId, newZip);
						} catch (Exception e) {
							code = TRANSFER_ERROR;
						}
					} else
						code = transferService.transferSurvey(targetServer, loginResponse, surveyId, newZip, createBackup);
					
					switch (suReturnCodes()[code.ordinal()]) {
						case 1:
							content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible.<br>" +
									"You need full access to the GESS Q. installation on the target system and a possibly existing copy of the survey.", ERROR_MSG));
							break;
						case 4:
							content.addLine(Ressources.createElement(DIV, "The requested survey transfer is not possible as long as the selected survey is active on the target system.", ERROR_MSG));
							break;
						case 7:
							content.addLine(Ressources.createElement(DIV, "The survey was successfully transferred to the selected target system.", INFO_MSG));
							break;
						case 8:
							content.addLine(Ressources.createElement(DIV, "A target-side error occured while processing this request.", ERROR_MSG));
							break;
						default:
							content.addLine(Ressources.createElement(DIV, "Couldn't connect to server.", ERROR_MSG));
							break;
					}
					
					if (newZip.exists()) newZip.delete();
				}
			}
		}        				
		
		content.addLine("  </form>");
		content.addLine("</div>");
		
		content.writeTo(out);
	}
	
	private void handleSettingsAndReset(HttpServletRequest request, HttpServletResponse response, LoginID log, String surveyId) {
		SurveySettings settings = this.ressourceAccess.getSurveySettings(surveyId);
		String save = request.getParameter("setsettings");
		if (save != null) {
			settings.setActive(ComputeParser.parseIntSafe(request.getParameter("status")) == 1);
			
			long version = ComputeParser.parseIntSafe(request.getParameter("version"));
			if (version != 0) settings.setVersion(Long.valueOf(version));
			
			settings.setTitle(request.getParameter("title"));
			settings.setTestmode(request.getParameter("idtestmode") != null);
			settings.setAcceptUnknownIDs(request.getParameter("idunknown") != null);
			settings.setUsesCookies(request.getParameter("usecookies") != null);
			settings.setUrlParameter(request.getParameter("idurlname"));
			if (log.isAdmin())settings.setServer(request.getParameter("server"));
			settings.setTags(request.getParameter("tags"));
			
			this.ressourceAccess.saveSurveySettings(surveyId, settings);
			this.actions.editSurvey(response, log, surveyId, "Settings saved");
		} else {
			String reset = request.getParameter("reset");
			String sure = request.getParameter("sure");
			if (reset != null) {
				String message = "";
				if (sure != null) {
					boolean deleteQuota = request.getParameter("backup") != null;
					String error = "";
					boolean activeStatus = settings.getActive();
					settings.setActive(false);
					this.ressourceAccess.saveSurveySettings(surveyId, settings);
					
					for (HtmlSurveyPage page : this.caseManager.findViewsBySurvey(surveyId)) {
						try {
							page.advance();
						} catch (Exception e) {
							error += String.format("<br>%s [%s]", "Couldn't delete running interview.", page.getPageId());
						}
					}
					
					if (!log.isAdmin() || deleteQuota) {
						try {
							ressourceAccess.backupSurvey(surveyId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					resourcesForSurvey(surveyId).resetSurvey(surveyId);
					
					settings.setActive(activeStatus);
					this.ressourceAccess.saveSurveySettings(surveyId, settings);
					
					message = "Survey reset" + error;
				}
				this.actions.editSurvey(response, log, surveyId, message);
			}
		}
	}
	
	private void writeQuotaPage2(PrintWriter out, LoginID log, String surveyId) {		
		String url = actionUrl + "?survey=" + surveyId;
		
		LineFile content = new LineFile();
		content.addLine("<div class=\"qGroup3\">");
		content.addLine("<h1>" + "Quota management (" + surveyId + ")" + "</h1>");
		content.addLines(buildQuotaTable(log, true, true, "", null, surveyId));
		
		content.addLine("<a class='" + Ressources.cssClasses(CLICKABLE_AREA) + "' style='background-image:url(./css/qgui/icons/add_area.png);' href=\"javascript:GUI.browse('" + url + "&action=addquota');\">" + "Add" + "</a>");
		content.addLine("<a class='" + Ressources.cssClasses(CLICKABLE_AREA) + "' style='background-image:url(./css/qgui/icons/download.png);' href=\"" + url + "&action=downloadquota\">" + "Download" + "</a>");
		content.addLine("<a class='" + Ressources.cssClasses(CLICKABLE_AREA) + "' style='background-image:url(./css/qgui/icons/refresh.png);' href=\"javascript:GUI.browse('" + url + "&action=countquota', 'POST');\">" + "Re-count" + "</a>"); 
		
		content.addLine("</div>");
		
		content.writeTo(out);
	}
}
