/*
 * Carries a client's request for one screen of a case. The survey goes to the RequestFrame
 * constructor; the case id and the screen name are filled in through the setters.
 */
package de.jalvivan.webcati;

import quabedex.base.json.model.http.RequestFrame;

/** Request for one screen of a case, rendered for post-edit.
  */
public final class GetScreenRequestFrame extends RequestFrame
{
  private String caseId;
  private String screen;
  
  /**
   * The case id and the screen stay null until they are set.
   */
  public GetScreenRequestFrame(String survey)
  {
    super(survey);
  }
  
  public String getCaseId()
  {
    return caseId;
  }
  
  public void setCaseId(String caseId)
  {
    this.caseId = caseId;
  }
  
  public String getScreen()
  {
    return screen;
  }
  
  public void setScreen(String screen)
  {
    this.screen = screen;
  }
}
