package quabedex.base.json.model;

import java.io.Serializable;

/**
 * Answer to a respondent who sent feedback during an interview.
 */
public class FeedbackResponse implements Serializable
{

  private static final long serialVersionUID = 3786317566406218001L;

  private String msg;
  /**
   * Starts false, so a response never marked reads as a failure.
   */
  private boolean success;

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setSuccess(boolean success)
  {
    this.success = success;
  }
}
