package quabedex.base.json.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Feedback a respondent sent from a screen of an interview, with a screenshot. The feedback of a
 * survey is kept as a JSON list in feedback/feedback.json, the screenshot beside it under
 * fileName. The time it was stored identifies it; the survey's staff mark it done and comment on
 * it.
 */
public class Feedback implements Serializable
{

  private static final long serialVersionUID = -2799911591656367093L;

  private String survey;
  private String caseId;
  private String screen;
  private String resolution;
  private String message;
  private String userAgent;
  private String fileName;
  private Date date;
  /** the time of date in ms */
  private long timestamp;
  private boolean checked;
  private String comment;

  public final void setSurvey(String survey)
  {
    this.survey = survey;
  }

  public final String getSurveyName()
  {
    return survey;
  }

  public final void setCaseId(String caseId)
  {
    this.caseId = caseId;
  }

  public final void setScreen(String screen)
  {
    this.screen = screen;
  }

  /**
   * @param resolution the screen size of the respondent's browser
   */
  public final void setResolution(String resolution)
  {
    this.resolution = resolution;
  }

  public final void setMessage(String message)
  {
    this.message = message;
  }

  public final void setUserAgent(String userAgent)
  {
    this.userAgent = userAgent;
  }

  public final void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  /**
   * Sets the time the feedback was stored, which also becomes its timestamp.
   */
  public final void setDate(Date date)
  {
    this.date = date;
    // Date and timestamp are set together here so they match. A null date gives 0; a date 1.5 s
    // after the epoch gives 1500.
    this.timestamp = date == null ? 0L : date.getTime();
  }

  public final long getTimestamp()
  {
    return timestamp;
  }

  public final void setChecked(boolean checked)
  {
    // True once the survey's staff have marked the feedback done.
    this.checked = checked;
  }

  public final void setComment(String comment)
  {
    this.comment = comment;
  }
}
