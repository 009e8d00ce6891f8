/*
 * Model for the customer feedback page of one survey: fixed English labels, a list of feedback
 * entries, a message and a success flag. The constructor sets the header and starts with an empty
 * list. setList then swaps in the caller's own list.
 */
package quabedex.base.json.model;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.UI_PAGE;

public class FeedbackPage extends Base
{

  private static final long serialVersionUID = -6598217851967814947L;

  private String mainHeader;

  private List<Feedback> list;
  private String msg;
  private String survey;

  private final String txtCancel = "Cancel";
  private final String txtCase = "Case";
  private final String txtDescription = "Description";  
  private final String txtDate = "Date";
  private final String txtDone = "Done";
  private final String txtEditFeedback = "Edit feedback";
  private final String txtErrorReport = "Error report";
  private final String txtPrint = "Print";  
  private final String txtResolution = "Resolution";
  private final String txtResponse = "Response";
  private final String txtSave = "Save";
  private final String txtScreen = "Screen";
  private final String txtScreenshot = "Screenshot";
  private final String txtSystem = "System";
  private final String txtYourResponse = "Your response:";

  private boolean success;

  /**
   * constructor
   */
  public FeedbackPage(String survey)
  {
    super(UI_PAGE.feedback);
    mainHeader = "Edit customer feedback";
    this.survey = survey;
    // Starts empty, so the page has a list even if setList is never called.
    this.list = new LinkedList<Feedback>();
  }

  public final void setList(List<Feedback> list)
  {
    // Keeps the caller's list object. Passing null leaves the list null and discards the empty
    // default.
    this.list = list;
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setSuccess(boolean b)
  {
    this.success = b;
  }
}
