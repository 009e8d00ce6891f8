package quabedex.base.json.model;

import java.io.Serializable;

/**
 * An error message sent instead of a page.
 */
public class ErrorPage implements Serializable
{

  private static final long serialVersionUID = -2227467357367838931L;

  /**
   * Stays null until setMessage is called.
   */
  private String msg;

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }
}
