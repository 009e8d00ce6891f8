package quabedex.base;

import de.jalvivan.q.webcati.model.CatiSysVariables;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import quabedex.base.misc.JsonParser;

/**
 * Wraps the parameters of a servlet request.
 */
public final class RequestParams {
  /**
   * Map taking info from request object.
   */
  private Map<String, String[]> parameterMap;
  
  /**
   * Holds link to system variables.
   */
  private CatiSysVariables sysVariables;

  /**
   * @param source mandatory servlet request
   */
  public RequestParams(HttpServletRequest source) {
    request = source;
    source.getServerName();
    source.getRequestedSessionId();
    
    // The map comes from the servlet request. getParameter returns the first value, or null if the
    // name is missing or has no values.
    parameterMap = source.getParameterMap();

    // a case started from the CATI front end carries the CATI header as JSON
    final String header = source.getParameter("catiheader");
    // Without a catiheader parameter, sysVariables stays null.
    if (header != null)
      sysVariables = JsonParser.fromJson(header, CatiSysVariables.class);
  }
  
  /**
   * Used when not running in servlet context.
   * 
   * @param gsid
   * @param gsname
   * @param defaults parameter values
   */
  public RequestParams(String gsid, String gsname, ReplaceMap defaults) {
    // Outside a servlet, request and sysVariables stay null; each key's lines become that
    // parameter's values, the first line serving getParameter.
    parameterMap = new HashMap<String, String[]>();
    
    for (String key: defaults.getKeys()) {
      final LineFile content = defaults.getLines(key);
      parameterMap.put(key, content.getLines());
    }
  }
  
  /**
   * @param name request parameter to get
   * @return value or null
   */
  public final String getParameter(String name) {
    final String [] content = parameterMap.get(name);
    return (content == null || content.length == 0) ? null : content[0]; 
  }
  
  public final String[] getParameterValues(String name) {
    return parameterMap.get(name); 
  }
  
  public final Set<String> getParameterNames() {
    return parameterMap.keySet(); 
  }

  /**
   * @return any data or null
   */
  public final CatiSysVariables getSysVariables() {
    return sysVariables;
  }
 
  /**
   * Marks that a fresh interview was started on this request, whose break count the start sets
   * to 0.
   */
  public final void lockBreakCount() {
    breakCountLocked = true;
  }

  /**
   * @return the servlet request or null
   */
  public final HttpServletRequest getRequest() {
    return request;
  }

  /**
   * Holds the servlet request object.
   */
  private HttpServletRequest request;

  /**
   * Set by {@link #lockBreakCount()}.
   */
  private boolean breakCountLocked;
}
