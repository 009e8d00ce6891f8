package quabedex.base.json.model.http;

/**
 * JSON body of a web CATI request; names the survey the request is about.
 */
public class RequestFrame
{
  private String survey;

  /**
   * Used when a body is parsed; survey stays null if the body lacks it.
   */
  public RequestFrame()
  {
  }

  public RequestFrame(String survey)
  {
    this.survey = survey;
  }

  public final String getSurvey()
  {
    return survey;
  }
}
