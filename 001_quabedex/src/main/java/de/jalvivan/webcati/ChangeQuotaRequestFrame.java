package de.jalvivan.webcati;

import de.jalvivan.q.webcati.model.Quota;

import java.util.List;

import quabedex.base.json.model.http.RequestFrame;

/** Request to set new targets for quotas of a survey, named in the quota list.
  */
public final class ChangeQuotaRequestFrame extends RequestFrame
{
  /**
   * There is no setter. Quotas in the list are matched by name, and their targets play no part in
   * equality.
   */
  private List<Quota> quotas;
  
  public List<Quota> getQuotas()
  {
    return quotas;
  }
}
