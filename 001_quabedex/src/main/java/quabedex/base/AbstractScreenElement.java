/*
 * Models one element of a screen tree, linked upward through parent, holding its text, optional
 * JSON text, a display rule with variable groups, and several state flags. The text blocks come
 * from SurveyScript.createTextElement, keyed by getKeyName(). evaluate() works out matched from
 * the rule and then from the variable groups, and collectInto() later uses that flag to filter
 * elements. setEnabledRecursive and setStatusRecursive push a value down through ContainerItem
 * children, while getDepth and getFullName walk up through parent.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 *  Basic screen item. Provide text output and rule evaluation.
 */
public abstract class AbstractScreenElement implements Labeled
{
  /**
   * Null for the root element; getDepth and getFullName climb this chain.
   */
  protected AbstractScreenElement parent;
  protected String name;
  // text information
  protected TextBlock text;
  /**
   * Stays null until loadJson receives non-null input, and getJsonText returns "" in that case.
   */
  private TextBlock jsonData;
  protected int type;
  /** dynamic state */
  protected boolean matched;

  /** static state */
  protected boolean enabled=false;
  protected boolean forced=false;
  protected boolean locked=false;
  private boolean hidden=false;
  /**
   * Only markModified sets this, and no method here resets it to false.
   */
  private boolean modified;

  /**
   * Assigned only when the element is a StatusHolder, so other elements keep null.
   */
  private EntityStatus status=null;
  protected ConditionExpression rule=null;
  protected String label=null;

  /** variable group for rule */
  private List<Variable[]> variableGroups=null;
  private int index;

  abstract protected String getKeyName();

  //no rule yet
  AbstractScreenElement(AbstractScreenElement parent, String name)
  {
    this.parent=parent;
    this.name=name;
  }


  /**
   * Takes flags, rule, label, variable groups and index from duplicate, but not name, text or
   * jsonData; rule and variableGroups point to the same objects as in duplicate, and matched
   * starts as true.
   */
  AbstractScreenElement(AbstractScreenElement parent, AbstractScreenElement duplicate)
  {
    enabled=duplicate.enabled;
    forced=duplicate.forced;
    locked=duplicate.locked;
    hidden=duplicate.hidden;
    status=duplicate.status;
    matched=true;
    rule=duplicate.rule;
    this.parent=parent;
    type=duplicate.type;
    modified=duplicate.modified;
    label=duplicate.label;
    variableGroups=duplicate.variableGroups;
    index=duplicate.index;
  }

  public AbstractScreenElement()
  {
  }

  /**
   * Children whose type is 4 keep their own state, and their subtrees are not visited; an element
   * that is not a ContainerItem only sets its own flag.
   */
  public void setEnabledRecursive(boolean state, boolean recursive)
  {
    enabled=state;
    if (recursive&&this instanceof ContainerItem)
    {
      for (AbstractScreenElement child : ((ContainerItem)this).getItems(false))
      {
        if (child.type!=4)
        {
          child.setEnabledRecursive(state,recursive);
        }
      }
    }
  }

  public final void setEnabled (boolean state)
  {
    this.enabled = state;
  }

  public final void markForced (boolean forced)
  {
    this.forced = true; //no state
  }

  public final void markHidden (boolean hidden)
  {
    this.hidden = true; //no state
  }

  public final void markLocked (boolean locked)
  {
    this.locked = true; //no state
  }

  public final void markModified()
  {
    this.modified = true; //no state
  }


  /**
   * Unlike setEnabledRecursive, every child is visited; children that are not StatusHolders ignore
   * the value but still pass it on to their own children.
   */
  public final void setStatusRecursive (EntityStatus status, boolean recursive)
  {
    setStatus(status);
    if (recursive&&this instanceof ContainerItem)
    {
      for (AbstractScreenElement child : ((ContainerItem)this).getItems(false))
      {
        child.setStatusRecursive(status,recursive);
      }
    }
  }

  public final void setStatus (EntityStatus status)
  {
    if (this instanceof StatusHolder)
    {
      this.status = status;
    }
  }


  public final void setRule (Token tokens[])
  {
    rule=new ConditionExpression(tokens);
  }

  public final void setVariableGroups (Token []tokens, SurveyScript ctx)
  {
    // Each parsed group holds the one or two variables that evaluate() compares with the variable
    // rule.
    variableGroups=ComputeParser.parseTokenList(tokens,ctx,false);
  }

  public final ConditionExpression getRule()
  {
    return rule;
  }

  public final void setLabel (String label)
  {
    this.label = label;
  }

  @Override
  public final String getLabel()
  {
    return label;
  }

  public final void loadJson(String inval, SurveyScript context)
  {
    if (inval!=null)
    {
      // For a key name of "q1" the text element is registered as "json.q1"; null input leaves any
      // earlier jsonData in place.
      String name="json."+getKeyName();
      jsonData=context.createTextElement(name,inval);
      // mark as not modifiable
      jsonData.setTranslatable(false);
    }
  }

  public final String getJsonText(boolean compact)
  {
    if (jsonData==null) {
      return "";
    }
    // Compact output uses getText(), otherwise toString(); a null from either becomes "".
    String retval = compact? jsonData.getText() : jsonData.toString();
    if (retval==null)
    {
      retval="";
    }
    return retval;
  }


  public final int getType()
  {
    return type;
  }

  public final String getText()
  {
    // Needs loadText to have run first, because text is dereferenced without a null check.
    return text.toString();
  }

  public final TextBlock getTextObject()
  {
    return text;
  }

  public void collectInto (LinkedList<AbstractScreenElement> collection, boolean ignoreFilter, int lines)
  {
    // lines limits the total size of the shared collection, not the number this element adds.
    if (collection.size()>=lines)
    {
      return;
    }
    // When ignoreFilter is false, unmatched elements are skipped; when it is true, everything under
    // the limit is added.
    if (ignoreFilter==false&&matched==false)
    {
      return;
    }
    collection.add(this);
  }

  public void applyRule(SurveyScript context)
  {
    if (rule!=null)
    {
      rule.init(context);
    }
  }

  public int getDepth()
  {
    // The root returns -1 and every child returns one more than its parent's value.
    return (parent==null) ? -1 : parent.getDepth()+1;
  }

  public final void setIndex (int index)
  {
    this.index=index;
  }

  public final int getIndex()
  {
    return index;
  }

  protected final void loadText(String text, SurveyScript context)
  {
    this.text=context.createTextElement(getKeyName(),text);
  }

  /**
   * evaluates the rule and the variable groups, returns 1 if matched, else 0
   */
  public int evaluate(ConditionExpression variableRule)
  {
    // Example: with group [a,b] the variable rule compares a's value with b's, and with [a] it
    // compares a with itself; empty groups are skipped. If no group matches, matched ends false
    // even when the rule held.
    matched=true;
    if (rule!=null)
    {
      matched=rule.evaluate();
    }
    if (matched&&variableGroups!=null&&variableRule!=null)
    {
      // iterate over all possibilities until a match is found (or not)
      boolean anyMatched=false;
      for (Variable[] group : variableGroups)
      {
        Variable varA=null;
        Variable varB=null;
        if (group.length>0)
        {
          varA=group[0];
          varB=group[0];
          if (group.length==2)
          {
            varB=group[1];
          }
          NumericValue valueA=varA.getValue();
          NumericValue valueB=varB.getValue();
          anyMatched=(anyMatched||variableRule.evaluate(valueA,valueB));
        }
        // exits if set true (matched), continues with false
        if (anyMatched)
        {
          break;
        }
      }
      //use result of dynamic elements
      matched=anyMatched;
    }
    return (matched) ? 1 : 0;
  }

  /**
   * Example: an element named "q1" under a parent whose full name is "main" gives "main.q1"; an
   * element without a name gives null.
   */
  protected final String getFullName()
  {
    String retval=null;
    if (name!=null)
    {
      retval=name.toString();
      if (parent!=null)
      {
        // With a parent the result is the parent's full name followed by the element's own name.
        retval=parent.getFullName()+"."+retval;
      }
    }
    return retval;
  }

  public int getPriority()
  {
    return 0;
  }

  public void collectStrings(LinkedList<TextSink> sinks)
  {
    text.appendTo(sinks);
  }

  public void processText(SurveyScript context)
  {
    // A null text is skipped here, whereas getText and collectStrings dereference it directly.
    if (text!=null)
      text.resolve(context);
  }

  public void handleInput(String input)
  {
    // redefined in inherited classes
  }

  public void writeExtra(LineFile file, String fieldName)
  {
    // redefined in inherited classes
  }

  public final boolean isModified()
  {
    return modified;
  }

  public final EntityStatus getStatus()
  {
    return status;
  }

  public final boolean isHidden() {
    return hidden;
  }


  public final boolean isEnabled () {
    return enabled;
  }


  public final boolean isForced () {
    return forced;
  }


  public final boolean isLocked() {
    return locked;
  }

}
