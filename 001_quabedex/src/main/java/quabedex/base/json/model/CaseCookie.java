package quabedex.base.json.model;

import java.io.Serializable;
import java.util.Objects;

import javax.servlet.http.Cookie;

/**
 * The cookie that ties a browser to its case of a survey when the survey uses cookies. It holds
 * the survey, the case number (lfd), the respondent id and the time the cookie was made; its value
 * is these four, separated by colons, e.g. <code>mysurvey:1234:5678:1700000000000</code>.
 */
public class CaseCookie implements Serializable
{

  private static final long serialVersionUID = -2650398718451347155L;

  /** name of the cookie in the browser */
  public static final String COOKIE_NAME = "GESSQ_CASE_COOKIE";

  /**
   * The value is split on this separator, so a colon inside survey or lfd makes the cookie
   * unreadable.
   */
  private static final String SEPARATOR = ":";

  private String survey;
  private String lfd;
  private long respId;
  /** when the cookie was made, in ms */
  public long timestamp;

  public CaseCookie(String survey, String lfd, long respId)
  {
    // The current time is part of equality, so two cookies made for the same case at different
    // milliseconds differ.
    this(survey, lfd, respId, System.currentTimeMillis());
  }

  private CaseCookie(String survey, String lfd, long respId, long timestamp)
  {
    this.survey = survey;
    this.lfd = lfd;
    this.respId = respId;
    this.timestamp = timestamp;
  }

  /**
   * @return the case cookie the browser sent, null if the cookie is not one of this kind or its
   *         value can't be read
   */
  public static CaseCookie fromCookie(Cookie cookie)
  {
    if (cookie == null || !COOKIE_NAME.equals(cookie.getName()) || cookie.getValue() == null)
      return null;

    // split drops trailing empty parts, so a value ending in a colon has fewer than four parts and
    // is rejected.
    String[] parts = cookie.getValue().split(SEPARATOR);
    if (parts.length != 4)
      return null;

    try
    {
      // survey and lfd are taken as text without checks; only respId and timestamp must parse as
      // numbers.
      return new CaseCookie(parts[0], parts[1], Long.parseLong(parts[2]), Long.parseLong(parts[3]));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * @return the cookie to send to the browser
   */
  public final Cookie toCookie()
  {
    // respId and timestamp are written in decimal, the form fromCookie parses back.
    return new Cookie(COOKIE_NAME, survey + SEPARATOR + lfd + SEPARATOR + respId + SEPARATOR + timestamp);
  }

  /**
   * Two cookies are equal if survey, case, respondent id and time are.
   */
  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof CaseCookie))
      return false;
    CaseCookie other = (CaseCookie) o;
    return respId == other.respId && timestamp == other.timestamp && Objects.equals(survey, other.survey)
        && Objects.equals(lfd, other.lfd);
  }

  @Override
  public int hashCode()
  {
    // Uses the same four fields as equals; keep both in step.
    return Objects.hash(survey, lfd, respId, timestamp);
  }
}
