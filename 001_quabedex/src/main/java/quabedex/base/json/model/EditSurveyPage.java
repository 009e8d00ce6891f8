/*
 * Model for the edit-survey page. The constructor fills a long set of English labels, some with
 * HTML markup, stores the survey name and starts an empty backup list. Callers then supply state
 * through setters: settings, a message, admin status, the server list, which features to offer
 * (archiving, deletion, backups) and whether a temporary file should be downloaded. Each setter
 * just assigns its field, and none depends on call order, except that addBackups appends to what
 * is already there.
 */
package quabedex.base.json.model;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.BackupDescriptor;
import quabedex.base.enums.UI_PAGE;

public class EditSurveyPage extends Base
{

  private static final long serialVersionUID = -3912323304995331435L;

  private String mainHeader;

  /**
   * Stays null until setSettings is called.
   */
  private SurveySettings settings;
  private String msg;
  private String survey;

  /**
   * Starts empty, so addBackups can append. Repeated calls accumulate entries instead of replacing
   * them.
   */
  private List<BackupDescriptor> backups;

  /**
   * The constructor does not create this list, so it stays null until setServerList is called.
   */
  private List<URL> serverList;

  private String txtAcceptUnknown;
  private String txtActivate;
  private String txtArchive;
  private String txtArchiveSurvey;
  private String txtArchiveInfo;
  private String txtBackups;
  private String txtCancel;
  private String txtCompany;
  private String txtCreateBackup;
  private String txtDeactivate;

  private String txtDelete;
  private String txtDeleteInfo;
  private String txtDeleteSurvey;
  private String txtDownloads;

  private String txtExport;
  private String txtExportInfo;
  private String txtExportSurvey;

  private String txtFeedback;
  private String txtFilesystem;
  private String txtGeneralSettings;
  private String txtIds;

  private String txtLanguages;
  private String txtLogfile;
  private String txtLrs;

  private String txtName;
  private String txtNotSelected;
  private String txtOk;
  private String txtPassword;
  private String txtPrint;
  private String txtPrintParams;
  private String txtPrintParamsEx;

  private String txtQuota;

  private String txtReporting;
  private String txtReset;
  private String txtResetInfo;
  private String txtResetSurvey;

  private String txtSave;
  private String txtScriptCheck;
  private String txtExpandedScript;
  private String txtServer;
  private String txtServerNone;
  private String txtServerSelect;
  private String txtStatus;
  private String txtSure;
  private String txtSurveyAccess;
  private String txtTags;

  private String txtTestmodeEnabled;
  private String txtTitle;

  private String txtUrlParam;

  private String txtUserAssign;
  private String txtUseCookies;
  private String txtVersion;

  /**
   * Set false explicitly; the other flags below also start false as Java defaults.
   */
  private boolean isAdmin = false;
  private boolean offerArchiving;
  private boolean deletable;
  private boolean offerBackups;
  private boolean triggerDownload;
  private String downloadTmpFile;

  /**
   * constructor
   */
  public EditSurveyPage(String survey)
  {
    super(UI_PAGE.editsurvey);
    mainHeader = "Edit survey";
    txtAcceptUnknown = "Accept unknown IDs";
    txtActivate = "Activate";
    txtArchive = "Archive";
    txtArchiveInfo = "Here you can remove this survey moving it as a SurveyDesk project file (.qp) to the archives.";
    txtArchiveSurvey = "Archive survey";
    txtBackups = "Backups";
    txtCancel = "Cancel";
    txtCompany = "Company";
    txtCreateBackup = "Create backup";
    txtDeactivate = "Deactivate";

    txtDelete = "Delete";
    // Contains an HTML line break, so the renderer must insert it as markup.
    txtDeleteInfo = "The currently chosen survey will be deleted. This can not be undone.<br>If you really want to delete the survey, please confirm by entering your login information.";
    txtDeleteSurvey = "Delete survey";
    txtDownloads = "File downloads";

    txtExport = "Export";
    txtExportInfo = "Here you can download a SurveyDesk project file (.qp) containing this survey.";
    txtExportSurvey = "Export survey";

    txtFeedback = "Feedback";
    txtFilesystem = "Filesystem";
    txtGeneralSettings = "General settings";
    txtIds = "ID settings";

    txtLanguages = "Languages";
    txtLogfile = "Logfile";
    txtLrs = "Language ressource";

    txtName = "Name";
    txtNotSelected = "Not selected";
    txtOk = "OK";
    txtPassword = "Password";
    txtPrint = "Print";
    txtPrintParams = "To get your desired printout you can add additional parameters. For example:";
    // Example query parameters, joined by HTML line breaks so each appears on its own line.
    txtPrintParamsEx = "&define=YOUR_DEFINE<br>&lrs=MY_LRS_FILE<br>&whitelist=MY_WHITELIST";

    txtQuota = "Quota";
    
    txtReporting = "Reporting setup";
    txtReset = "Reset";
    // Built as one HTML string holding a four-item bullet list; only the tags separate the items.
    txtResetInfo = "Do you really want to reset this survey?"
                   + "<ul>" + "<li>All data will be deleted</li>"
                   + "<li>Running surveys will be stopped</li>"
                   + "<li>Quota and ID lists will be reset</li>" 
                   + "<li>Logfiles will be cleared</li>"
                   + "</ul>";
    
    txtResetSurvey = "Reset survey";

    txtSave = "Save";
    txtServer = "Server";
    txtServerNone = "No target servers specified";
    txtServerSelect = "Please select a server";
    txtScriptCheck = "Check script";
    txtExpandedScript = "Expanded script";
    txtStatus = "Status";
    txtSure = "Yes, I'm sure.";
    txtSurveyAccess = "Survey access";
    txtTags = "Tags";

    txtTestmodeEnabled = "Test mode enabled";
    txtTitle = "Title";

    // The nobr tags keep the label on a single line.
    txtUrlParam = "<nobr>URL parameter</nobr>";

    txtUserAssign = "User assignment";
    txtUseCookies = "Use cookies";
    txtVersion = "Version";
    this.survey = survey;
    // Created here so that addBackups can be called without a null check.
    backups = new LinkedList<BackupDescriptor>();
   }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setOfferArchiving(boolean offer)
  {
    offerArchiving = offer;
  }

  /**
   * @param deletable true if the survey may be deleted here
   */
  public final void setDeletable(boolean deletable)
  {
    this.deletable = deletable;
  }

  public final void setOfferBackups(boolean offer)
  {
    offerBackups = offer;
  }
  
  public final void setTriggerDownload(boolean triggerDownload)
  {
    this.triggerDownload = triggerDownload; 
  }
  
  public final void setDownloadTmpFile(String tmpfile)
  {
    downloadTmpFile = tmpfile; 
  }

  /**
   * Appends every entry, keeping any duplicates. A null argument makes addAll throw a
   * NullPointerException.
   */
  public final void addBackups(List<BackupDescriptor> backups)
  {
    this.backups.addAll(backups);
  }

  public final void setSettings(SurveySettings settings)
  {
    this.settings = settings;
  }
  
  public final void setAdmin(boolean b)
  {
    isAdmin = b;
  }
  
  /**
   * Keeps the caller's list object itself, so later changes by the caller show up on this page.
   */
  public final void setServerList(List<URL> list)
  {
    this.serverList = list;
  }
}
