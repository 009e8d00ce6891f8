package de.jalvivan.webcati;

import quabedex.base.json.model.http.RequestFrame;

/** Request for the screens of a case's script, optionally only the visible and/or editable ones.
  */
public final class GetScreenlistRequestFrame extends RequestFrame
{
  private String caseId;
  /**
   * Primitive flags, so a request without them reads them as false.
   */
  private boolean onlyVisible;
  private boolean onlyEditable;
  
  public String getCaseId()
  {
    return caseId;
  }
  
  public boolean isOnlyVisible()
  {
    return onlyVisible;
  }
  
  public boolean isOnlyEditable()
  {
    return onlyEditable;
  }
}
