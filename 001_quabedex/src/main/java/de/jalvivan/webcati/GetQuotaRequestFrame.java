package de.jalvivan.webcati;

import quabedex.base.Sorting;
import quabedex.base.json.model.http.RequestFrame;

/** Request for one page of a survey's quotas, filtered by search text and state (open, closed)
  * and sorted by the given sort keys; pages count from 1.
  */
public final class GetQuotaRequestFrame extends RequestFrame
{
  private String searchText;
  private String state;
  /**
   * Integer rather than int, so an absent page or count stays null and can be told apart from 0.
   */
  private Integer page;
  private Integer count;
  /**
   * Null when the request sends no sort keys.
   */
  private Sorting[] sortings;
  
  public String getSearchText()
  {
    return searchText;
  }
  
  public String getState()
  {
    return state;
  }
  
  public Integer getPage()
  {
    return page;
  }
  
  public Integer getCount()
  {
    return count;
  }
  
  public Sorting[] getSortings()
  {
    return sortings;
  }
}
