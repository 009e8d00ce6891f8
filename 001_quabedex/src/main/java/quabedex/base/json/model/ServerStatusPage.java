package quabedex.base.json.model;

import java.io.Serializable;

/**
 * Page model for the server status; the data are polled as {@link ServerStatusData}.
 */
public class ServerStatusPage implements Serializable
{

  private static final long serialVersionUID = 7160599103553993431L;

  /** seconds after which an idle interview is stopped */
  private int maxIdleSeconds;

  /**
   * Stored as given; no range is enforced here.
   */
  public final void setMaxIdleSeconds(int maxIdleSeconds)
  {
    this.maxIdleSeconds = maxIdleSeconds;
  }
}
