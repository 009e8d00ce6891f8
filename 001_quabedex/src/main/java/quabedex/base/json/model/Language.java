package quabedex.base.json.model;

import java.io.Serializable;

/**
 * A language switch of a survey: the code of a language file (e.g. "en" for en.lrs), the name
 * shown for it and whether the file exists. Equal codes are the same language; languages sort
 * by code.
 */
public class Language implements Serializable, Comparable<Language>
{

  private static final long serialVersionUID = 8270612417262340658L;

  private String code;
  private String name;
  private boolean lrsStatus;

  public final void setCode(String code)
  {
    this.code = code;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  /**
   * @param lrsStatus true if the language file exists
   */
  public final void setLrsStatus(boolean lrsStatus)
  {
    this.lrsStatus = lrsStatus;
  }

  @Override
  public int compareTo(Language other)
  {
    // A null code sorts as the empty string, before every other code.
    String mine = code == null ? "" : code;
    String theirs = other.code == null ? "" : other.code;
    return mine.compareTo(theirs);
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof Language))
      return false;
    Language other = (Language) o;
    // Only the code counts: entries with the same code but different names are equal.
    return code == null ? other.code == null : code.equals(other.code);
  }

  @Override
  public int hashCode()
  {
    // Based on the code alone, matching equals.
    return code == null ? 0 : code.hashCode();
  }
}
