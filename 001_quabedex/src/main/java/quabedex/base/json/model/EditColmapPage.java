package quabedex.base.json.model;

import java.io.Serializable;
import java.util.List;

import quabedex.base.Ressources.MSG_TYPE;

/**
 * Page model for the column map (colmap.lst) of a survey: its lines, the log of a rebuild and the
 * name of the temporary file offered for download.
 */
public class EditColmapPage implements Serializable
{

  private static final long serialVersionUID = -3004640987021335385L;

  private String[] lines;
  private boolean export;
  private String fileName;
  private List<String> log;
  private String msg;
  private MSG_TYPE messageType;

  /**
   * @param lines the lines of the column map, null if there is none
   */
  public EditColmapPage(String[] lines)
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

  public final void setLog(List<String> log)
  {
    // The list is kept, not copied, so lines added to it later still reach the page.
    this.log = log;
  }

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setMessageType(MSG_TYPE messageType)
  {
    this.messageType = messageType;
  }
}
