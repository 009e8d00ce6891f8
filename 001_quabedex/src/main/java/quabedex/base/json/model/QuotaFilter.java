package quabedex.base.json.model;

import java.io.Serializable;

/**
 * One entry of the older quotafilter.json of a survey: the quotas a user sees in the reporting,
 * as they are taken into the user's {@link ReportingUserFilter}.
 */
@Deprecated
public class QuotaFilter implements Serializable
{

  private static final long serialVersionUID = -5540567466006155497L;

  private String userName;
  /** names of the quotas, see {@link ReportingUserFilter#setQuota(String)} */
  private String quota;

  /**
   * There are no setters, so values arrive only when the file is parsed as JSON.
   */
  public final String getUserName()
  {
    return userName;
  }

  public final String getQuota()
  {
    return quota;
  }
}
