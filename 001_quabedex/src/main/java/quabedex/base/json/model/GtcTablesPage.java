package quabedex.base.json.model;

import java.io.Serializable;
import java.util.List;

/**
 * Page model for the GTC tables of a survey: the table files made and the messages of the run.
 */
public class GtcTablesPage implements Serializable
{

  private static final long serialVersionUID = -7313004616417300541L;

  private String survey;
  private List<String> tables;
  private List<String> messages;

  public GtcTablesPage(String survey)
  {
    this.survey = survey;
  }

  /**
   * Stays null until set; the list is kept as passed, not copied.
   */
  public final void setTables(List<String> tables)
  {
    this.tables = tables;
  }

  public final void setMessages(List<String> messages)
  {
    this.messages = messages;
  }
}
