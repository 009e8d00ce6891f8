package quabedex.base.json.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Page model for starting an interview of a survey from the admin menu: the parameters of the
 * start request.
 */
public class StartInterviewPage implements Serializable
{

  private static final long serialVersionUID = 6675081119768693108L;

  private String survey;
  private String title;
  private Map<String, String> startParameters;

  public StartInterviewPage(String survey, String title)
  {
    this.survey = survey;
    this.title = title;
  }

  public final void setStartParameters(Map<String, String> startParameters)
  {
    // The map is kept, not copied, so later changes to it show when the page is written.
    this.startParameters = startParameters;
  }
}
