/*
 * Model for the data and export page of one survey. It holds English labels, dataset counts,
 * column map lines, database table names, export tags and variables, an error log, and flags for
 * which export blocks to offer. The constructor enables the colmap, download table, native data
 * and var.inc blocks and disables SPSS. setOfferSPSS and applyUserRights then adjust these flags,
 * with applyUserRights only ever switching features off. Most setters keep the caller's object,
 * while setColmap and setDbTables copy their input into new collections.
 */
package quabedex.base.json.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.VarIncSettings;
import quabedex.base.enums.UI_PAGE;
import quabedex.base.enums.USERRIGHT;

public class ExportDataPage extends Base
{

  private static final long serialVersionUID = -8275388472992694214L;

  private String mainHeader;
  private String headerColmap;
  private String headerVarInc;
  private String headerNativeData;

  private String colmapMissing;
  private String colmapLastModified;
  private VarIncSettings varIncSettings;

  private List<String> colmap;

  private int numTotal;
  private int numCompleted;
  private int numCancelled;
  private int numDeleted;
  private int numIgnored;
 
  private String num; 
  private String ascii;
  private String audio;
  private String cancelled;
  private String completed;
  private String csv;
  private String textcsv;
  private String ignored;
  private String misc;
  private String opn;
  private String textopn;
  private String photo;
  private String spss;
  private String video;

  private String refresh;
  private String rebuild;
  private String rescue;
  
  private String survey;
  private String titleOpnDownload;
  private String txtAddVariables;
  private String txtExcludeCases;
  private String txtFeatureNA;
  private String txtInsertDescription;
  private String txtDBContent;
  private String txtNoGTC;
  private String txtReloadDBs;
  private String txtRememberCases;
  private String txtType;
  private String enc_utf8;

  private List<String> exportTags;
  /** the variables that can be added to an export */
  private List<String> exportVariables;
  private List<String> errLog;
  private String downloadTmpFile;
  /**
   * Stays null when setDbTables is only ever given an empty map.
   */
  private Map<Integer,List<String>> dbTables;
  
  private boolean triggerDownload;
  private boolean offerColmap;
  private boolean offerDownloadTable;
  private boolean offerNativeData;
  private boolean offerSPSS;
  private boolean offerVarinc;
 
  /**
   * constructor
   */
  public ExportDataPage(String survey)
  {
    super(UI_PAGE.exportdata);
    mainHeader = "Data and export options";
    headerColmap = "Variables";
    headerVarInc = "TabMaster var.inc";
    headerNativeData = "Native Data";
    colmapMissing = "... missing colmap.lst";

    num = "# Datasets";
    ascii = "ASCII";
    audio = "AUDIO";
    cancelled = "Cancelled";
    completed = "Completed";
    csv = "CSV";
    textcsv = "Text as CSV";
    ignored = "Ignored";
    misc = "MISC";
    opn = "OPN";
    textopn = "Text as OPN";
    photo = "PHOTO";
    rescue = "Rescue data";
    spss = "SPSS";
    video = "VIDEO";

    refresh = "refresh datasets";
    rebuild = "rebuild datasets";

    txtNoGTC = "If you want to use this function, you have to connect SurveyDesk with the TabMaster GTC program.<br>Check qonline.cfg for a correct path to your GTC installation and restart SurveyDesk";
    enc_utf8="UTF-8";
    
    // These defaults give the widest offer; applyUserRights can only narrow it afterwards.
    offerColmap=true;
    offerDownloadTable=true;
    offerNativeData=true;
    offerSPSS=false;
    offerVarinc=true;
    
    titleOpnDownload = "Open questions and media export";
    txtAddVariables = "Add other variables";
    txtExcludeCases = "Exclude cases from previous exports";
    txtFeatureNA = "This feature is not available with cancelled data.";
    txtInsertDescription = "Enter description here.";
    txtDBContent = "Database tables";
    txtReloadDBs = "Reload DBs";
    txtRememberCases = "Remember cases for future exclusions";
    txtType = "Type";
    this.errLog = new LinkedList<String>();
    this.survey = survey;
    this.exportTags = new LinkedList<String>();
  }

  public final void setColmap(LineFile colmap)
  {
    // A null file clears the column map to null, not to an empty list.
    if (colmap == null)
    {
      this.colmap = null;
      return;
    }

    // A fresh list is built on each call, so lines from an earlier call are dropped. The lines are
    // then copied in the order getLines returns them.
    this.colmap = new LinkedList<String>();
    String[] lines = colmap.getLines();

    for (String line : lines)
      this.colmap.add(line);
  }

  public final void setColmapLastModified(Date date)
  {
    // Null shows as "-". Otherwise the date becomes two-digit day.month.year and
    // hour:minute:second on a 24-hour clock, in the default time zone. A new formatter per call
    // means no SimpleDateFormat instance is shared between threads.
    colmapLastModified = date == null ? "-" : new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date);
  }

  public final void setDbTables(Map<Integer,List<String>> tabs)
  {
    // An empty map leaves any earlier table map untouched, or null if none was ever set. A null
    // map throws on isEmpty.
    if (tabs.isEmpty())
    {
      return;
    }
    // Copies the map itself, but the lists inside it are still shared with the caller.
    this.dbTables = new HashMap<Integer,List<String>>(tabs);
  }

    public final void setExportTags(List<String> exportTags)
    {
      // Replaces the empty list made by the constructor. Passing null leaves the field null.
      this.exportTags = exportTags;
    }


  
  public final void setExportVariables(List<String> exportVariables)
  {
    this.exportVariables = exportVariables;
  }

  public final void setOfferSPSS(boolean b)
  {
    this.offerSPSS = b;
  }

  public final void setVarIncSettings(VarIncSettings varIncSettings)
  {
    this.varIncSettings = varIncSettings;
  }

  public final void setTotal(int numTotal)
  {
    this.numTotal = numTotal;
  }

  public final void setNumCompleted(int numCompleted)
  {
    this.numCompleted = numCompleted;
  }

  public final void setNumCancelled(int numCancelled)
  {
    this.numCancelled = numCancelled;
  }

  public final void setNumDeleted(int numDeleted)
  {
    this.numDeleted = numDeleted;
  }

  public final void setNumIgnored(int numIgnored)
  {
    this.numIgnored = numIgnored;
  }
  
  /**
   * Only turns offers off: a right that is present never re-enables a flag cleared earlier.
   * Without editsurvey, colmap and var.inc are dropped; without exportdata, the download table is
   * dropped. Native data and SPSS are not affected. Example: a login with exportdata but not
   * editsurvey, starting from the defaults, keeps the download table and native data. A null id
   * throws.
   */
  public final void applyUserRights(quabedex.base.LoginID id)
  {
    if (!id.hasRight(USERRIGHT.editsurvey))
    {
      offerColmap = false;
      offerVarinc = false;
    }
    if (!id.hasRight(USERRIGHT.exportdata))
    {
      offerDownloadTable = false;
    }
  }

	public final void setTriggerDownload(boolean triggerDownload)
	{
		this.triggerDownload = triggerDownload;		
	}

	public final void setDownloadTmpFile(String downloadTmpFile) {
		this.downloadTmpFile = downloadTmpFile;
	}

	/**
	 * Replaces the empty log created by the constructor with the caller's list.
	 */
	public final void setErrLog(List<String> errLog) {
		this.errLog = errLog;
	}
}
