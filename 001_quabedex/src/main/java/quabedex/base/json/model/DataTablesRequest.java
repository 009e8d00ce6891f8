package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.enums.IDSTATE;

/**
 * A server-side request of the DataTables table of the respondent ids, and its answer. The request
 * parameters are those DataTables sends (<code>draw</code>, <code>start</code>,
 * <code>length</code>, <code>search[value]</code>) and the filters of the id page:
 * <code>state</code> (an {@link IDSTATE} name; empty for all states), <code>single</code> and
 * <code>multi</code> ("true" or "false", default "true") for single and multi use ids. The
 * answer written as JSON holds <code>draw</code>, <code>recordsTotal</code>,
 * <code>recordsFiltered</code> and the rows in <code>data</code>.
 */
public class DataTablesRequest implements Serializable
{

  private static final long serialVersionUID = 8112154045891766052L;

  /**
   * Sent back unchanged so DataTables can match the answer to its request.
   */
  private int draw;
  private int recordsTotal;
  private int recordsFiltered;
  private List<String[]> data;

  /**
   * Transient: these are request parameters; only draw, the counts and data go into the answer.
   */
  private transient int start;
  private transient int length;
  private transient String searchValue;
  private transient IDSTATE stateFilter;
  private transient boolean includeSingle;
  private transient boolean includeMulti;

  /**
   * @param params the parameters of the request
   */
  public DataTablesRequest(Map<String, String[]> params)
  {
    data = new LinkedList<String[]>();
    draw = parseInt(first(params, "draw"), 0);
    // A negative start is raised to 0, and a missing or unreadable start becomes 0.
    start = Math.max(0, parseInt(first(params, "start"), 0));
    // DataTables asks for all rows with a length of -1
    length = parseInt(first(params, "length"), -1);
    // Any negative length, and a missing or unreadable one, means all rows.
    if (length < 0)
      length = Integer.MAX_VALUE;
    searchValue = first(params, "search[value]");
    String state = first(params, "state");
    // An empty state leaves the filter null (all states), and so does an unknown state name.
    if (state != null && !state.isEmpty())
    {
      try
      {
        stateFilter = IDSTATE.valueOf(state);
      }
      catch (IllegalArgumentException e)
      {
        stateFilter = null;
      }
    }
    // Only the exact text "false" excludes. A missing parameter or any other value, e.g. "FALSE",
    // includes.
    includeSingle = !"false".equals(first(params, "single"));
    includeMulti = !"false".equals(first(params, "multi"));
  }

  private static String first(Map<String, String[]> params, String name)
  {
    String[] values = params == null ? null : params.get(name);
    // Only the first value of a repeated parameter counts. A missing or empty parameter gives
    // null.
    return values == null || values.length == 0 ? null : values[0];
  }

  private static int parseInt(String value, int fallback)
  {
    try
    {
      // Surrounding spaces are allowed: " 10 " parses as 10.
      return value == null ? fallback : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      return fallback;
    }
  }

  /**
   * @return the text searched for, null if none
   */
  public final String getSearchValue()
  {
    return searchValue;
  }

  /**
   * @return the state the ids must have, null for all states
   */
  public final IDSTATE getStateFilter()
  {
    return stateFilter;
  }

  public final boolean isIncludeSingle()
  {
    return includeSingle;
  }

  public final boolean isIncludeMulti()
  {
    return includeMulti;
  }

  /**
   * @return the index of the first row asked for
   */
  public final int getStart()
  {
    return start;
  }

  /**
   * @return the number of rows asked for
   */
  public final int getLength()
  {
    return length;
  }

  public final void setRecordsTotal(int recordsTotal)
  {
    this.recordsTotal = recordsTotal;
  }

  public final void setRecordsFiltered(int recordsFiltered)
  {
    this.recordsFiltered = recordsFiltered;
  }

  /**
   * Adds the row of an id: the id, its state, "multi" or "single", then its preload value of each
   * column (empty where it has none).
   * 
   * @param columns the preload columns, null for none
   */
  public final void fillRow(String[] columns, IDEntry entry)
  {
    int count = columns == null ? 0 : columns.length;
    // Three fixed cells, then one per preload column; with 2 columns a row has 5 cells.
    String[] row = new String[3 + count];
    row[0] = entry.id;
    row[1] = entry.state == null ? "" : entry.state.name();
    row[2] = entry.isMulti() ? "multi" : "single";
    Map<String, String> preloads = entry.getPreloads();
    for (int i = 0; i < count; i++)
    {
      // A missing preload gives an empty cell, so every row has the same width.
      String value = preloads == null ? null : preloads.get(columns[i]);
      row[3 + i] = value == null ? "" : value;
    }
    data.add(row);
  }
}
