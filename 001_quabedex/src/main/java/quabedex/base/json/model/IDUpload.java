package quabedex.base.json.model;

import java.io.Serializable;

/**
 * Respondent ids sent by the browser to be added to a survey, e.g.
 * <code>{"ids":["a17","a18"]}</code>.
 */
public class IDUpload implements Serializable
{

  private static final long serialVersionUID = -1650207420153770427L;

  private String[] ids;

  /**
   * Only filled from the JSON; null if the body has no "ids".
   */
  public final String[] getIds()
  {
    return ids;
  }
}
