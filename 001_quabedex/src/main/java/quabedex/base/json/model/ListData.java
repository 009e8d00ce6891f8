package quabedex.base.json.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

/**
 * One entry of a data list file of a survey (a JSON list of these entries): its number (label),
 * its text and further values by key, each a text or a list of texts, e.g.
 * <code>{"label":1,"text":"Berlin","values":{"zip":"10115","districts":["Mitte","Wedding"]}}</code>.
 * The entries found by a search are sent to the browser as they are.
 */
public class ListData implements Serializable
{

  private static final long serialVersionUID = -3386858061524536407L;

  /**
   * A primitive int, so an entry without a label reads as 0.
   */
  private int label;
  private String text;
  private Map<String, JsonElement> values;

  public final int getLabel()
  {
    return label;
  }

  public final String getText()
  {
    return text;
  }

  /**
   * @return the value of the key if it is a single value, else null
   */
  public final String getValue(String key)
  {
    JsonElement value = values == null ? null : values.get(key);
    // A missing key, a list or an object under the key all give null.
    if (value == null || !value.isJsonPrimitive())
      return null;
    return value.getAsString();
  }

  /**
   * @return the values of the key if it holds a list, else null
   */
  public final List<String> getValues(String key)
  {
    JsonElement value = values == null ? null : values.get(key);
    if (value == null || !value.isJsonArray())
      return null;
    List<String> result = new LinkedList<String>();
    // List items that are not single values, e.g. nested lists, are skipped. An empty list gives
    // an empty result, not null.
    for (JsonElement item : value.getAsJsonArray())
      if (item.isJsonPrimitive())
        result.add(item.getAsString());
    return result;
  }
}
