package quabedex.base.json.model;

import java.io.Serializable;
import java.util.List;

/**
 * Page model for creating a survey from a model: the models offered, the values entered and the
 * result.
 */
public class NewSurveyPage implements Serializable
{

  /**
   * The id is fixed so that pages already serialized stay readable after fields are added.
   */
  private static final long serialVersionUID = -6743315790346707373L;

  /**
   * Fields without a getter still reach the page, since Gson reads and writes fields directly.
   */
  private String msg;
  /** true if surveys can be created here (a workspace is set) */
  private boolean creatable;
  /** true if surveys can be taken from the archive (an archive is set) */
  private boolean transferable;
  private String creationInfo;
  private SurveySettings creationSettings;
  /**
   * The list is kept as passed, not copied, so later changes to it show in the page.
   */
  private List<String> models;
  private String model;
  private String name;
  private String title;
  private boolean created;

  public final void setMessage(String msg)
  {
    this.msg = msg;
  }

  public final void setCreatable(boolean creatable)
  {
    this.creatable = creatable;
  }

  public final void setTransferable(boolean transferable)
  {
    this.transferable = transferable;
  }

  public final void setCreationInfo(String creationInfo)
  {
    this.creationInfo = creationInfo;
  }

  public final void setCreationSettings(SurveySettings creationSettings)
  {
    this.creationSettings = creationSettings;
  }

  public final void setModels(List<String> models)
  {
    this.models = models;
  }

  public final List<String> getModels()
  {
    return models;
  }

  public final void setModel(String model)
  {
    this.model = model;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final void setCreated(boolean created)
  {
    this.created = created;
  }

  /**
   * This is the only read-back of the outcome; a page carrying just a message has created false.
   */
  public final boolean isCreated()
  {
    return created;
  }
}
