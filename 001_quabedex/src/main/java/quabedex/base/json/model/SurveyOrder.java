package quabedex.base.json.model;

import java.util.HashMap;
import java.util.Map;

/**
 * When each user last opened each survey (surveyaccess.json): user name to survey name to time
 * in ms. The menu lists a user's surveys most recent first.
 */
public class SurveyOrder extends HashMap<String, Map<String, Long>>
{

  /**
   * Neither level keeps order; the most recent first order has to come from the times.
   */
  private static final long serialVersionUID = -2474574416003211047L;

}
