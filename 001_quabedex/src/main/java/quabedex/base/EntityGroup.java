package quabedex.base;

import java.util.LinkedList;

/**
 * Groups several events that share one target<br>
 */
public final class EntityGroup implements NamedEntry
{
  private int type;
  private int value;
  private String target;
  private String eventName;
  /**
   * Type, value and argument follow the most recent event, while the target and event name stay
   * from the first one.
   */
  private String argument; //...of last event in list
  private LinkedList <ScriptEvent> events;

  /**
   * The group is keyed by this first event's target, which getName returns.
   */
  public EntityGroup (ScriptEvent event)
  {
    events=new LinkedList<ScriptEvent>();
    events.add(event);
    target=event.getTarget();
    type=event.getType();
    value=event.getValue();
    eventName=event.getName();
    argument=event.getArgument();
  }

  /** add other event to construct evalution entry */
  public void addEvent (ScriptEvent event)
  {
    events.add(event);
    // always take last type/value, not first
    type=event.getType();
    value=event.getValue();
    // and last argument as well
    argument=event.getArgument();
  }

  @Override
  public String getName()
  {
    return target;
  }

  public String getEventName()
  {
    return eventName;
  }

  @Override
  public String toString()
  {
    String alias = target+" ("+events.size();
    // Shows the count and the last event's value and argument, for example "t (3 / 2 / x)".
    alias+=" / "+events.getLast().getValue()+" / "+events.getLast().getArgument()+")";
    return alias;
  }

  public int getType()
  {
    return type;
  }

  public int getValue()
  {
    return value;
  }

  public String getArgument()
  {
    return argument;
  }
}
