package quabedex.base.json.model;

import java.io.Serializable;

import quabedex.base.enums.UI_PAGE;

/**
 * Superclass of the page models of the admin user interface. Each page is written to the browser
 * as JSON; the field <code>page</code> names the page, so the browser knows how to show it.
 */
public abstract class Base implements Serializable
{

  private static final long serialVersionUID = 2284460167315236771L;

  /**
   * Final and set only by the constructor, so a page model never changes the page it names.
   */
  private final UI_PAGE page;

  protected Base(UI_PAGE page)
  {
    this.page = page;
  }

  public final UI_PAGE getPage()
  {
    return page;
  }
}
