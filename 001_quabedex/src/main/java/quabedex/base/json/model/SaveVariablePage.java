/*
 * Setters fill the message, flag, variable name and value of a change to a stored case; of these,
 * only the success flag can be read back.
 */
package quabedex.base.json.model;

import java.io.Serializable;

/**
 * Result of changing one variable of a stored case.
 */
public class SaveVariablePage implements Serializable
{

  private static final long serialVersionUID = -6187233700993425913L;

  private String msg;
  /**
   * False by default, so a result that was never set reads as failed.
   */
  private boolean success;
  private String variable;
  private String value;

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

  public final void setVariable(String variable)
  {
    this.variable = variable;
  }

  public final void setValue(String value)
  {
    this.value = value;
  }
}
