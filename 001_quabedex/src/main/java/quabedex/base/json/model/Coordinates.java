package quabedex.base.json.model;

import java.io.Serializable;

/**
 * One point that a respondent marked on a picture of an open question with coordinates. The
 * answer of such a question is a JSON list of these points, e.g.
 * <code>[{"x":12,"y":40},{"x":80,"y":7}]</code>.
 */
public class Coordinates implements Serializable
{

  private static final long serialVersionUID = -4217093870683530614L;

  /**
   * Integer rather than int, so a point missing a coordinate reads as null, not 0.
   */
  private Integer x;
  private Integer y;

  public final Integer getX()
  {
    return x;
  }

  public final Integer getY()
  {
    return y;
  }
}
