package de.jalvivan.webcati;

import java.util.Comparator;

import quabedex.base.QuotaEntity;
import quabedex.base.Sorting;

/** Compares quotas by a list of sort attributes.
  */
final class SortingComparator implements Comparator
{
  private final Sorting[] sortings;
  
  SortingComparator(WebcatiRequestHandler handler, Sorting[] sorting)
  {
    this.sortings = sorting;
  }
  
  @Override
  public final int compare(Object arg0, Object arg1)
  {
    QuotaEntity quota0 = (QuotaEntity)arg0;
    QuotaEntity quota1 = (QuotaEntity)arg1;
    // loop through sort attributes and check for differences
    for (int i = 0; i < sortings.length; i++)
    {
      int result = quota0.compareTo(quota1, sortings[i]);
      if (result != 0)
        return result;
    }
    return 0;
  }
}
