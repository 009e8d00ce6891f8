package quabedex.base.json.model;

import java.io.Serializable;

/**
 * A jump the interview took: after the screen the interview goes on at the target screen instead
 * of the next one. The jumps of a case are kept with its state, so a restored case jumps the
 * same way. Jumps with equal screen and target are equal.
 */
public class NextScreenJump implements Serializable
{

  private static final long serialVersionUID = 4418330356620431209L;

  private String screen;
  private String target;

  public NextScreenJump(String screen, String target)
  {
    this.screen = screen;
    this.target = target;
  }

  public final String getScreen()
  {
    return screen;
  }

  public final String getTarget()
  {
    return target;
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof NextScreenJump))
      return false;
    NextScreenJump other = (NextScreenJump) o;
    // Two null screens or two null targets count as equal, so a jump with a missing part still
    // matches its copy.
    return (screen == null ? other.screen == null : screen.equals(other.screen))
        && (target == null ? other.target == null : target.equals(other.target));
  }

  @Override
  public int hashCode()
  {
    // Uses the same parts as equals, so equal jumps hash alike; two nulls give 0.
    return (screen == null ? 0 : screen.hashCode()) * 31 + (target == null ? 0 : target.hashCode());
  }
}
