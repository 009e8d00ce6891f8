package quabedex.base.json.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import quabedex.html.qview.HtmlSurveyPage;
import quabedex.html.server.AdminHandler;

/**
 * The live state of the server as the status page polls it: the time, the memory in use (in MB)
 * and the open interviews.
 */
public class ServerStatusData implements Serializable
{

  private static final long serialVersionUID = -5402553711133926525L;

  /**
   * Bytes per megabyte, as a double so fractions remain: 1572864 bytes gives 1.5.
   */
  private static final double MEGABYTE = 1024.0 * 1024.0;

  private String time;
  private double memoryTotal;
  private double memoryFree;
  private double memoryUsed;
  private double memoryMax;
  /** the memory load in percent above which the server refuses new interviews */
  private int maxMemoryLoad;
  /** the number of interviews opened since the server started */
  private int addedCount;
  private List<ActiveCase> views;

  public ServerStatusData(AdminHandler server)
  {
    Runtime runtime = Runtime.getRuntime();
    // A new formatter is made for each call, because SimpleDateFormat must not be shared between
    // threads. The time is in the server's default time zone.
    time = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
    memoryTotal = runtime.totalMemory() / MEGABYTE;
    memoryFree = runtime.freeMemory() / MEGABYTE;
    // Used memory is measured against the heap now reserved, not its maximum; total 256 and free
    // 56 give 200.
    memoryUsed = memoryTotal - memoryFree;
    memoryMax = runtime.maxMemory() / MEGABYTE;
    maxMemoryLoad = server.getMaxMemoryLoad();
    views = new LinkedList<ActiveCase>();
  }

  public final void setAddedCount(int addedCount)
  {
    this.addedCount = addedCount;
  }

  /**
   * Adds an open interview.
   */
  public final void addView(HtmlSurveyPage view)
  {
    views.add(new ActiveCase(view));
  }
}
