package quabedex.base.json.model;

import java.io.Serializable;

/**
 * Result of entering a licence key: the message, and for a licence that was accepted the
 * licensee, the range of case numbers (in millions), the expiry and whether the browser has to
 * reload.
 */
public class LicenseResultPage implements Serializable
{

  private static final long serialVersionUID = -1136430263011879683L;

  private String msg;
  private boolean success;
  private String licensee;
  /**
   * In millions: 3 stands for 3,000,000 case numbers.
   */
  private long lfdRange;
  private String expiry;
  private boolean reload;

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setSuccess(boolean success)
  {
    this.success = success;
  }

  public final void setLicensee(String licensee)
  {
    this.licensee = licensee;
  }

  public final void setLfdRange(long lfdRange)
  {
    this.lfdRange = lfdRange;
  }

  public final void setExpiry(String expiry)
  {
    this.expiry = expiry;
  }

  public final void setReload(boolean reload)
  {
    this.reload = reload;
  }
}
