/*
 * One respondent ID entry, built either empty for mapping or from a text line split by
 * Token.tokenize. The tokens are read by position: ID, state, then the deprecated lfd, question
 * and duration. getDisplayId adds the state name for some states. Three more fields mark multi-use
 * IDs, hold a state derived from data and hold preload key/value pairs, and these are set only
 * through their setters.
 */
package quabedex.base.json.model;

import java.util.Map;

import quabedex.base.enums.IDSTATE;
import quabedex.base.tokenizer.Token;

public class IDEntry
{
  /** respondent ID */
  public String id;
  /** internal number */
  @Deprecated
  public Long lfd;
  /** runtime */
  @Deprecated
  public Integer duration;
  /** question ID */
  @Deprecated
  public String question;
  /** state */
  public IDSTATE state = IDSTATE.undef;
  /** flag for multiple use IDs */
  private boolean isMulti;
  /** ID-state determined from data */
  private IDSTATE stateByData;
  /** Map with preloadkey/value pairs */
  private Map<String, String> preloads;
  
  public IDEntry()
  {
    // default constructor for mapping
  }

  public IDEntry(final String input)
  {
    id = "";
    Token[] tokens;
    // Empty input leaves id as "" and state undef. With one token the ID counts as fresh. With two
    // or more, the second token is parsed as a state, and tokens three to five fill lfd, question
    // and duration. Example: tokens A17, active, 42 give id A17, state active and lfd 42. A
    // non-numeric lfd or duration throws NumberFormatException.
    if ((tokens = Token.tokenize(input)).length > 0)
    {
      id = tokens[0].getText();
      if (tokens.length == 1)
      {
        state = IDSTATE.fresh;
        return;
      }
      state = parseState(tokens[1].getText());

      if (tokens.length > 2)
      {
        lfd = Long.parseLong(tokens[2].getText());
        if (tokens.length > 3)
        {
          question = tokens[3].getText();
          if (tokens.length > 4)
          {
            duration = Integer.parseInt(tokens[4].getText());
          }
        }
      }
    }
  }
  
  public final String getDisplayId()
  {
    // The states undef, active, finished and cancelled are shown after the ID, separated by a
    // space. Any other state, such as fresh, shows the ID alone. A null state throws in the
    // switch, and a null id prints as "null".
    switch (state)
    {
      case undef:
      case active:
      case finished:
      case cancelled:
        {
          return id + " " + state.name();
        }
      default:
        return ""+id;
    }
  }

  private static IDSTATE parseState(final String s)
  {
    try
    {
      // valueOf is case-sensitive and throws on an unknown or null name. Both cases fall back to
      // undef instead of failing the parse.
      return IDSTATE.valueOf(s);
    }
    catch (final Exception e)
    {
      return IDSTATE.undef;
    }
  }
  
  public final boolean isMulti()
  {
    return isMulti;
  }

  public final void setMulti(boolean isMulti)
  {
    this.isMulti = isMulti;
  }
  
  public final IDSTATE getStateByData()
  {
    return stateByData;
  }

  public final void setStateByData(IDSTATE stateByData)
  {
    this.stateByData = stateByData;
  }
  
  public final Map<String, String> getPreloads()
  {
    return preloads;
  }

  public final void setPreloads(Map<String, String> preloads)
  {
    this.preloads = preloads;
  }
  
}
