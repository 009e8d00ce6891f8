package quabedex.base.json.model;

import java.io.Serializable;

import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.VarIncSettings;

/**
 * Page model for the var.inc of a survey: its lines, the settings it is built with and
 * the name of the temporary file offered for download.
 */
public class EditVarIncPage implements Serializable
{

  private static final long serialVersionUID = 8153650915425711294L;

  private String[] lines;
  private boolean export;
  private String fileName;
  private String msg;
  private MSG_TYPE messageType;
  private VarIncSettings settings;

  /**
   * @param lines the lines of the var.inc, null if there is none
   */
  public EditVarIncPage(String[] lines)
  {
    this.lines = lines;
    // Messages show as information unless setMessageType changes this.
    messageType = MSG_TYPE.INFO;
  }

  public final void setExport(boolean export)
  {
    this.export = export;
  }

  public final void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public final void setLines(String[] lines)
  {
    this.lines = lines;
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setMessageType(MSG_TYPE messageType)
  {
    this.messageType = messageType;
  }

  public final void setSettings(VarIncSettings settings)
  {
    // Stays null until set. The object is kept, not copied, so later changes to it still reach the
    // page.
    this.settings = settings;
  }
}
