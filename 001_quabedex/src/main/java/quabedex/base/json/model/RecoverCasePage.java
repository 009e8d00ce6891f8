/*
 * Setters fill the message, flag and lfd of a recovery's outcome; only the success flag can be
 * read back in code.
 */
package quabedex.base.json.model;

import java.io.Serializable;

/**
 * Result of recovering one deleted case.
 */
public class RecoverCasePage implements Serializable
{

  private static final long serialVersionUID = 7709624386624018455L;

  private String msg;
  /**
   * False by default, so an outcome that was never set reads as a failure.
   */
  private boolean success;
  private String lfd;

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setSuccess(boolean success)
  {
    this.success = success;
  }

  public final boolean isSuccess()
  {
    return success;
  }

  public final void setLfd(String lfd)
  {
    this.lfd = lfd;
  }
}
