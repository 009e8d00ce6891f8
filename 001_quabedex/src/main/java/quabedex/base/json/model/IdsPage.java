package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.IDUploadResult;

/**
 * Page model for the respondent ids of a survey: the id columns, the result of the last id action
 * and, after a validation, the ids whose stored state differs from what the data show.
 */
public class IdsPage implements Serializable
{

  private static final long serialVersionUID = 5527563591011358262L;

  private String survey;
  private String[] columns;
  private List<IDEntry> entries;
  private List<IDUploadResult> uploadResults;
  private String msg;
  private boolean success;
  /** result of a state change */
  private boolean result;
  /** result of removing an id */
  private boolean removed;
  /** true when the entries are the result of a validation */
  private boolean validated;

  public IdsPage(String survey)
  {
    this.survey = survey;
    // success starts true, and entries and upload results start as empty lists, so neither list is
    // ever null.
    success = true;
    entries = new LinkedList<IDEntry>();
    uploadResults = new LinkedList<IDUploadResult>();
  }

  public final void setColumns(String[] columns)
  {
    this.columns = columns;
  }

  public final void addEntry(IDEntry entry)
  {
    // Entries keep the order they are added in; duplicates are kept.
    entries.add(entry);
  }

  public final void addUploadResult(IDUploadResult upload)
  {
    uploadResults.add(upload);
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setSuccess(boolean success)
  {
    this.success = success;
  }

  public final void setResult(boolean result)
  {
    this.result = result;
  }

  public final void setRemoved(boolean removed)
  {
    this.removed = removed;
  }

  public final void setValidated(boolean validated)
  {
    this.validated = validated;
  }
}
