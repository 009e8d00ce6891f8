package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The reporting setup of a survey (reporting.json): the filter of each user, the respondent ids
 * left out of the counts, the labels of the counts and the finish codes counted under each
 * description. Finish codes are whole numbers, several separated by commas or white space,
 * e.g. "1, 2 5".
 */
public class ReportingConfig implements Serializable
{

  private static final long serialVersionUID = -3870385606590787112L;

  /**
   * Commas, semicolons and white space separate codes in any mix, and a run of them counts as one,
   * e.g. "1,; 2" gives 1 and 2.
   */
  private static final String CODE_SEPARATORS = "[,;\\s]+";

  /** the filter of each user by user name */
  private Map<String, ReportingUserFilter> users;
  private List<String> ignoredIds;
  private String totalLabel;
  private String currentLabel;
  private String cancelledLabel;
  /** finish codes by description, in the order entered */
  private Map<String, String> finishCodes;

  /* labels of the statistics taken from an older surveystats.cfg */
  private String completed;
  private String started;
  private String aborted;
  private String total;
  private String summary;

  /**
   * The maps keep insertion order, so users and finish codes come back in the order they were
   * entered.
   */
  public ReportingConfig()
  {
    users = new LinkedHashMap<String, ReportingUserFilter>();
    ignoredIds = new LinkedList<String>();
    finishCodes = new LinkedHashMap<String, String>();
  }

  /**
   * @return true if the text holds one or more finish codes and nothing else
   */
  public static boolean isValidCodes(String codes)
  {
    // The whole text must match: a number first, optionally after blanks, then more numbers each
    // after separators, and separators may trail. "1, 2 5," passes; "" and "1,a" fail.
    return codes != null && codes.matches("\\s*\\d+(" + CODE_SEPARATORS + "\\d+)*[,;\\s]*");
  }

  /**
   * @return the finish codes of an entry; codes that are not numbers are left out
   */
  public static List<Integer> parseEntry(String codes)
  {
    List<Integer> result = new LinkedList<Integer>();
    if (codes == null)
      return result;
    // Trimming first keeps leading blanks from giving an empty first part. An empty text still
    // gives one empty part, which the catch drops, so the result is an empty list.
    for (String code : codes.trim().split(CODE_SEPARATORS))
    {
      try
      {
        // A number beyond int range also throws and is left out, e.g. "99999999999".
        result.add(Integer.valueOf(code));
      }
      catch (NumberFormatException e)
      {
        // not a code
      }
    }
    return result;
  }

  /**
   * @return the live map of the user filters by user name
   */
  public final Map<String, ReportingUserFilter> getUsers()
  {
    return users;
  }

  public final List<String> getIgnoredIds()
  {
    return ignoredIds;
  }

  public final void setIgnoredIds(List<String> ignoredIds)
  {
    this.ignoredIds = ignoredIds;
  }

  public final void setTotalLabel(String totalLabel)
  {
    this.totalLabel = totalLabel;
  }

  public final void setCurrentLabel(String currentLabel)
  {
    this.currentLabel = currentLabel;
  }

  public final void setCancelledLabel(String cancelledLabel)
  {
    this.cancelledLabel = cancelledLabel;
  }

  public final Map<String, String> getFinishCodes()
  {
    return finishCodes;
  }

  public final void setFinishCodes(Map<String, String> finishCodes)
  {
    this.finishCodes = finishCodes;
  }

  public final void setCompleted(String completed)
  {
    this.completed = completed;
  }

  public final void setStarted(String started)
  {
    this.started = started;
  }

  public final void setAborted(String aborted)
  {
    this.aborted = aborted;
  }

  public final void setTotal(String total)
  {
    this.total = total;
  }

  public final void setSummary(String summary)
  {
    this.summary = summary;
  }
}
