/*
 * Model for the page that lists a survey's deleted datasets and offers to recover them. It holds
 * English labels set in the constructor, a message and a map of datasets. Unlike the edit-data
 * page, addDataset stores each identifier unchanged, keyed by its plain lfd.
 */
package quabedex.base.json.model;

import java.util.HashMap;
import java.util.Map;

import quabedex.base.DataIdentifier;
import quabedex.base.enums.UI_PAGE;

public class EditDeletedDataPage extends Base
{

  private static final long serialVersionUID = -3912323304995331435L;

  private String mainHeader;

  private String survey;
  private String msg;

  private Map<String, DataIdentifier> datasets;

  private String txtCase;

  private String txtBreaks;
  
  private String txtClose;
  private String txtConfirm;
  private String txtRecover;
  private String txtRecoverCase;
  private String txtRecoverCaseRequest;

  private String txtNoDataAvailable;

  private String txtRespid;

  private String txtSave;
  private String txtSearch;
  private String txtStart;
  private String txtStatus;

  private String title;
 
  /** constructor */
  public EditDeletedDataPage(String survey)
  {
    super(UI_PAGE.editdeleteddata);
    mainHeader = "Edit deleted data";
    txtBreaks = "Breaks";    
    txtCase = "Case";
    // The close button shows the cancel wording here.
    txtClose = "Cancel";
    
    txtConfirm = "Yes, I'm sure.";

    txtRecover = "Recover";
    txtRecoverCase = "Recover case";
    txtRecoverCaseRequest = "Do you really want to recover this case?<br>This includes recovering logging entries (statistics) and quota.";

    txtNoDataAvailable = "Available datasets";
    txtRespid = "RespID";

    txtSave = "Save";
    txtSearch = "Search";
    txtStart = "Start";
    txtStatus = "Status";

    this.survey = survey;
    datasets = new HashMap<String, DataIdentifier>();
   }

  public final void addDataset(DataIdentifier id)
  {
    // A later dataset with the same lfd replaces the earlier one, and a null lfd is accepted as a
    // HashMap key.
    datasets.put(id.lfd, id);
  }

}
