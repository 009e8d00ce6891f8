package quabedex.base.json.model;

import de.jalvivan.q.translation.model.NativeText;

import java.io.Serializable;
import java.util.List;

/**
 * Page model for the native texts of a survey in the translation database, and the name of the
 * temporary language file offered for download.
 */
public class EditNativeLangPage implements Serializable
{

  private static final long serialVersionUID = -5110316549612102646L;

  private List<NativeText> texts;
  private boolean export;
  private String fileName;
  private String msg;

  /**
   * @param texts the native texts, null if the survey is not in the translation database
   */
  public EditNativeLangPage(List<NativeText> texts)
  {
    // Kept as passed; there is no setter, and null tells the page the survey is not in the
    // translation database.
    this.texts = texts;
  }

  public final void setExport(boolean export)
  {
    this.export = export;
  }

  public final void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }
}
