/*
 * Snapshot of one HTTP request taken when it arrives. The constructor copies the creation time,
 * session id, URL, parameter map, protocol and method from the servlet request, and draws an id
 * from a counter shared by every instance. toString turns the snapshot into one tab-separated log
 * line.
 */
package quabedex.html.server.requestlog;

public final class RequestEntry
{
  private static java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
      "yyyy/MM/dd HH:mm:ss");

  private static long nextId = 0;

  private java.util.Date created;
  private long duration;
  private boolean done;
  private long id;
  private String sessionId;
  private String url;
  private String parameters;
  private String protocol;
  private String httpMethod;


  public RequestEntry(javax.servlet.http.HttpServletRequest httpRequestA)
  {
    created = new java.util.Date();

    // Ids start at 0 and rise by one per entry, so they follow construction order.
    id = nextId++;

    sessionId = httpRequestA.getSession().getId();
    url = httpRequestA.getRequestURL().toString();
    parameters = httpRequestA.getParameterMap().toString();
    protocol = httpRequestA.getProtocol();
    httpMethod = httpRequestA.getMethod();
    duration = 0;
  }


  public long getId2()
  {
    return id;
  }


  public boolean getDone()
  {
    return done;
  }


  public void setDone(boolean done2)
  {
    done = true;
  }


  public void setDuration(long duration2)
  {
    duration = duration2;
  }


  @Override
  public String toString()
  {
    // Duration prints as 0 unless setDuration was called before formatting.
    return java.lang.String.format("%d\t%s\t%d\t%s\t%s\t%s\t%s\t%s", id,
        dateFormat.format(created), duration, protocol, httpMethod, sessionId, url,
        parameters);
  }
}
