package quabedex.base.json.model;

import java.io.Serializable;

/**
 * One survey on an Android device, as listed in {@link AndroidDevice}: its name and the numbers
 * of completed and cancelled cases on the device that are not yet imported. The fields are set
 * from JSON and written to the page as JSON; there are no accessors.
 */
public class Survey implements Serializable
{

  private static final long serialVersionUID = 6020541381244862301L;

  /**
   * A count missing from the JSON stays 0.
   */
  private String name;
  private int completed;
  private int cancelled;

}
