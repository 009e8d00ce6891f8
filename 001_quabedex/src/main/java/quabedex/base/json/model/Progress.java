package quabedex.base.json.model;

import java.io.Serializable;

/**
 * The progress of a long task (export, rebuild, deletion of cases), which the browser polls by
 * the key it sent with the request.
 */
public class Progress implements Serializable
{

  private static final long serialVersionUID = -1930312232007367402L;

  private String uuid;
  private String title;
  /** 0 to 100 */
  private int percent;
  private boolean finished;

  public Progress(String title)
  {
    this.title = title;
  }

  /**
   * @return the key the browser asks for this progress by, null if it sent none
   */
  public final String getKey()
  {
    // The key is held in the uuid field, so the JSON names it uuid.
    return uuid;
  }

  public final void setUuid(String uuid)
  {
    this.uuid = uuid;
  }

  public final void setPercent(int percent)
  {
    // Stored as given; the 0 to 100 range is not enforced here.
    this.percent = percent;
  }

  public final void setFinished(boolean finished)
  {
    this.finished = finished;
  }
}
