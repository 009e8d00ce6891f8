package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.QuotaEntity;

/**
 * Page model for changing the targets of chosen quotas of a survey.
 */
public class ChangeQuotaPage implements Serializable
{

  private static final long serialVersionUID = 6309962521734780183L;

  private String quotaName;
  /** true when the page was called from the quota summary */
  private boolean summary;
  private List<QuotaEntity> quotas;

  public ChangeQuotaPage()
  {
    // The list is made here, so getQuotas never returns null and callers can add to it at once.
    quotas = new LinkedList<QuotaEntity>();
  }

  public final void setQuotaName(String quotaName)
  {
    this.quotaName = quotaName;
  }

  public final void setSummary(boolean summary)
  {
    this.summary = summary;
  }

  /**
   * @return the live list of the quotas shown; callers add to it
   */
  public final List<QuotaEntity> getQuotas()
  {
    return quotas;
  }
}
