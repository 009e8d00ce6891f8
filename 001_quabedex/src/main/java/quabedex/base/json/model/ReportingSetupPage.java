package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.reporting.ReportingDefaults;

/**
 * Page model for the reporting setup of a survey: the setup, the choices it offers and the table
 * files named in it that are missing.
 */
public class ReportingSetupPage implements Serializable
{

  private static final long serialVersionUID = 1516367315931950733L;

  private String msg;
  /** true if the message tells of an error */
  private boolean alarm;
  /** true if the browser shows the setup again, e.g. with input that was not saved */
  private boolean refresh;
  private ReportingDefaults reportingOptions;
  private ReportingConfig config;
  private List<String> missingTabFiles;

  public ReportingSetupPage()
  {
    // Starts empty, so missing files can always be added and the page gets an empty list, not
    // null.
    missingTabFiles = new LinkedList<String>();
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setAlarm(boolean alarm)
  {
    this.alarm = alarm;
  }

  public final void setRefresh(boolean refresh)
  {
    this.refresh = refresh;
  }

  public final void setReportingOptions(ReportingDefaults reportingOptions)
  {
    this.reportingOptions = reportingOptions;
  }

  public final void setConfig(ReportingConfig config)
  {
    this.config = config;
  }

  /**
   * Names are added as given; duplicates are not removed.
   */
  public final void addMissingTabFile(String tabFile)
  {
    missingTabFiles.add(tabFile);
  }
}
