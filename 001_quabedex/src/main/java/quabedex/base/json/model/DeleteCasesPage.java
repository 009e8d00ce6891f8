/*
 * Result model for deleting cases. The three add methods sort each case ID into a deleted, failed
 * or unknown list, alongside a message and a success flag. The lists start empty, keep insertion
 * order and accept duplicates.
 */
package quabedex.base.json.model;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.UI_PAGE;

public class DeleteCasesPage extends Base
{

  private static final long serialVersionUID = -3912323304995331435L;

  private final String txtDeleted = "Deleted";  
  private final String txtFailed = "Failed";
  private final String txtUnknown = "Unknown";
  private final String txtSummary = "Summary";
  private String msg;
  private List<String> deleted;
  private List<String> failed;
  private List<String> unknown;
  private boolean success;

  /** constructor */
  public DeleteCasesPage()
  {
    super(UI_PAGE.deletecases);
    deleted = new LinkedList<String>();
    failed = new LinkedList<String>();
    unknown = new LinkedList<String>();
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setSuccess(boolean success)
  {
    this.success = success;
  }

  /**
   * There is no check for null or repeated IDs, so the same ID added twice is listed twice.
   */
  public final void addDeleted(String caseId)
  {
    deleted.add(caseId);
  }

  public final void addFailed(String caseId)
  {
    failed.add(caseId);
  }

  public final void addUnknown(String caseId)
  {
    unknown.add(caseId);
  }

  /**
   * Returns the page's own list, so changes made by the caller change this page.
   */
  public final List<String> getFailed()
  {
    return failed;
  }

  public final List<String> getUnknown()
  {
    return unknown;
  }
}
