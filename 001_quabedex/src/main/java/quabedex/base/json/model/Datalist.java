package quabedex.base.json.model;

import java.io.Serializable;
import java.util.List;

/**
 * The setting of a numeric question that offers its answers from data lists (script command
 * <code>datalist = "{json}"</code>), e.g. <code>{"resources":["cities.json"]}</code>: the data
 * list files of the survey the question searches. The lists themselves are read as
 * {@link quabedex.html.server.Datalist}.
 */
public class Datalist implements Serializable
{

  private static final long serialVersionUID = 1938113506497214180L;

  /**
   * There is no setter; this is only filled when the setting is read from JSON, and stays null
   * without "resources".
   */
  private List<String> resources;

  /**
   * @return the names of the data list files, null if none are given
   */
  public final List<String> getResources()
  {
    return resources;
  }
}
