package quabedex.base.json.data;

import java.io.Serializable;

import quabedex.base.enums.DATATYPE;

/**
 * One value of a case in the JSON data: the name of a data column, its type (s single value, m one
 * answer of a multiple choice, t text) and the value as text, <code>null</code> for no value.
 */
public final class JsonDataEntity implements Serializable
{
  /**
   * Fixed, so serialized objects stay readable while the fields stay compatible. The enum type is
   * serialized by its constant name, so renaming a DATATYPE constant breaks stored objects.
   */
  private static final long serialVersionUID = 3410275586149306718L;

  private DATATYPE type;
  private String name;
  private String value;

  public JsonDataEntity(DATATYPE type, String name, String value)
  {
    this.type = type;
    this.name = name;
    this.value = value;
  }

  public DATATYPE getType()
  {
    return type;
  }

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }
}
