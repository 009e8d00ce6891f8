package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * What one user sees in the reporting of a survey: the overview, the statistics, the tables
 * (made from the table file tabFile) and the quotas. A new filter shows all quotas and nothing
 * else.
 */
public class ReportingUserFilter implements Serializable
{

  private static final long serialVersionUID = 4604431624367016728L;

  private boolean showOverview;
  private boolean showStats;
  private boolean showTables;
  private String tabFile;
  /**
   * names of the quotas shown, separated by commas or white space; null shows all quotas, an
   * empty text none
   */
  private String quota;

  public final void setShowOverview(boolean showOverview)
  {
    this.showOverview = showOverview;
  }

  public final void setShowStats(boolean showStats)
  {
    this.showStats = showStats;
  }

  public final void setShowTables(boolean showTables)
  {
    this.showTables = showTables;
  }

  public final void setTabFile(String tabFile)
  {
    this.tabFile = tabFile;
  }

  public final String getTabFile()
  {
    return tabFile;
  }

  /**
   * @param quota names of the quotas shown, separated by commas or white space; null for all
   *          quotas
   */
  public final void setQuota(String quota)
  {
    this.quota = quota;
  }

  /**
   * @return the names of the quotas shown, null for all quotas
   */
  public final List<String> getQuotas()
  {
    // Null stays apart from an empty text, because null means every quota.
    if (quota == null)
      return null;
    List<String> names = new LinkedList<String>();
    // Trimming and dropping empty parts make a blank text give an empty list, which means no
    // quotas. For example, " a, b " gives a and b, and ",a" gives just a.
    for (String name : quota.trim().split("[,;\\s]+"))
      if (!name.isEmpty())
        names.add(name);
    return names;
  }

  public final boolean hasOverview()
  {
    return showOverview;
  }

  public final boolean hasStatistics()
  {
    return showStats;
  }

  public final boolean hasTables()
  {
    return showTables;
  }

  /**
   * @return true if the user sees quotas: all of them, or at least one named
   */
  public final boolean hasQuota()
  {
    List<String> names = getQuotas();
    // A null list means all quotas, so it counts as having some. A text of only separators counts
    // as none.
    return names == null || !names.isEmpty();
  }
}
