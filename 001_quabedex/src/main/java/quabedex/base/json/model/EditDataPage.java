/*
 * Model for the edit-data page of one survey: fixed English labels, a message, a print flag and a
 * map of datasets. The constructor sets every label and copies the close label from the cancel
 * label. It enables printing only when BuildConfig.isLocalOrClient() returns true. Datasets enter
 * through addDataset, which replaces each identifier's lfd with a value encoded against the survey
 * name before storing it.
 */
package quabedex.base.json.model;

import java.util.HashMap;
import java.util.Map;

import quabedex.base.BuildConfig;
import quabedex.base.DataIdentifier;
import quabedex.base.enums.UI_PAGE;
import quabedex.base.misc.StringCrypto;

public class EditDataPage extends Base
{

  private static final long serialVersionUID = -3912323304995331435L;

  private String mainHeader;

  private String survey;
  private String msg;

  private Map<String, DataIdentifier> datasets;

  private String txtCase;

  private String txtBreaks;
  private String txtCancel;
  private String txtClose;
  private String txtConfirm;
  private String txtDelete;
  private String txtDeleteCase;
  private String txtDeleteCaseRequest;

  private String txtEdit;
  private String txtNoDataAvailable;

  private String txtMultiDelete;
  private String txtMultiDeleteInfo;

  private String txtPrint;
  private String txtRespid;

  private String txtSave;
  private String txtSearch;
  private String txtStart;
  private String txtStatus;

  private String txtView;

  private String title;
 
  private boolean offerPrint;

  /** constructor */
  public EditDataPage(String survey)
  {
    super(UI_PAGE.editdata);
    mainHeader = "Edit data";
    txtBreaks = "Breaks";
    txtCancel = "Cancel";
    txtCase = "Case";
    // The close button reuses the cancel wording, so both read "Cancel".
    txtClose = txtCancel;
    txtConfirm = "Yes, I'm sure.";

    txtDelete = "Delete";
    txtDeleteCase = "Delete case";
    txtDeleteCaseRequest = "Do you really want to delete this case?<br>This includes logging entries (statistics) and affects quota.";

    txtEdit = "Edit";
    txtNoDataAvailable = "Available datasets";
    txtMultiDelete = "Multi delete";
    txtMultiDeleteInfo = "Here you can delete a list of datasets by it's caseid. Please insert one caseid per row.";

    txtPrint = "Print";
    txtRespid = "RespID";
    txtSave = "Save";
    txtSearch = "Search";
    txtStart = "Start";
    txtStatus = "Status";
    txtView = "View";
    // The print offer is fixed once, when the page is built.
    offerPrint = BuildConfig.isLocalOrClient();
    this.survey = survey;
    datasets = new HashMap<String, DataIdentifier>();
   }

  public final void addDataset(DataIdentifier id)
  {
    // The raw value is saved first because the next line overwrites the field on the caller's own
    // object, which is changed in place. A null id fails here. A second dataset with the same raw
    // lfd replaces the first in the map.
    String rawId = id.lfd;
    id.lfd = quabedex.base.misc.StringCrypto.encode(id.lfd, survey);
    // keyed by the original lfd, while the entry carries the encoded one
    datasets.put(rawId, id);
  }

}
