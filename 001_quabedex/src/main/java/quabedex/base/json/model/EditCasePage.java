package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Page model for viewing and editing the variables of one case.
 */
public class EditCasePage implements Serializable
{

  private static final long serialVersionUID = 2651360418549838096L;

  private String survey;
  private String lfd;
  private boolean editable;
  private String msg;
  private boolean success;
  /** the values of the case by variable name, in the order of the case */
  private Map<String, String> variables;

  public EditCasePage(String survey, String lfd)
  {
    this.survey = survey;
    this.lfd = lfd;
    // Starts true, so the page shows a failure only after setSuccess(false).
    success = true;
    variables = new LinkedHashMap<String, String>();
  }

  public final void setEditable(boolean editable)
  {
    this.editable = editable;
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setSuccess(boolean success)
  {
    this.success = success;
  }

  public final void addVariable(String name, String value)
  {
    // A name added twice keeps its first position and takes the later value.
    variables.put(name, value);
  }
}
